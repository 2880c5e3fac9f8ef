/*
 * Screen that lists the locks linked to one Wi-Fi bridge and lets the user unlink or add them.
 * LinkedLocksPresenter holds the bridge and the logic. This fragment forwards lifecycle calls,
 * menu taps, the empty-state button and swipes to it. The presenter calls back through
 * LinkedLocksView to show the list, the empty view or a hint. The presenter must exist before
 * onCreate: update creates it when newInstance builds the fragment.
 */
package com.telmetia.leopard.ui.fragments.wfa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.reflect.LinkedLocksInflater;
import app.reflect.ListEmptyIfNullCaller;

import com.telmetia.leopard.R;
import com.telmetia.leopard.databinding.FragmentLinkedLocksRefreshedBinding;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.ui.adapter.SortWFAAdapter;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.view_presenters.manage_wifi_adapter.presenter.LinkedLocksPresenter;
import com.telmetia.leopard.view_presenters.manage_wifi_adapter.view.LinkedLocksView;

import java.util.List;

import com.woxthebox.draglistview.swipe.ListSwipeHelper;
import com.woxthebox.draglistview.swipe.ListSwipeItem;

public class LinkedLocksFragment extends Hilt_LinkedLocksFragment<LinkedLocksPresenter> implements LinkedLocksView, View.OnClickListener {

    /**
     * Assigned in onCreateView. The view callbacks below assume the presenter calls them only
     * after that point.
     */
    private FragmentLinkedLocksRefreshedBinding binding;
    ConstraintLayout emptyView;
    Button emptyViewPairLockButton;

    /**
     * withFragmentHandler is inherited, so the result is cast back to this type.
     */
    public static LinkedLocksFragment newInstance(FragmentHandler manager, WebBridge bridge) {
        return (LinkedLocksFragment) new LinkedLocksFragment()
                .update(bridge)
                .withFragmentHandler(manager);
    }

    private void setupDragListView() {
        binding.linkedLocksList.setSwipeListener(new ListSwipeHelper.OnSwipeListenerAdapter() {
            @Override
            public void onItemSwipeEnded(ListSwipeItem item, ListSwipeItem.SwipeDirection swipeDirection) {
                // A swipe in either horizontal direction unlinks. The row leaves the adapter
                // before the presenter is asked, so the list changes at once whatever the
                // presenter later does.
                if (swipeDirection == ListSwipeItem.SwipeDirection.LEFT || swipeDirection == ListSwipeItem.SwipeDirection.RIGHT) {
                    // The cast relies on each swiped item's tag holding its SenseDevice.
                    SenseDevice senseDevice = (SenseDevice) item.getTag();
                    binding.linkedLocksList.getAdapter().removeItem(binding.linkedLocksList.getAdapter().getPositionForItem(senseDevice));
                    presenter().unlinkLock(senseDevice);
                }
            }
        });

        binding.linkedLocksList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.linkedLocksList.setVerticalScrollBarEnabled(true);
        // Rows can't be reordered; the list only supports swipe-to-unlink.
        binding.linkedLocksList.setDragEnabled(false);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.empty_view_pair_lock_button) {
            presenter().onClickPairLockButton();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter set up by update receives this fragment as its view.
        presenter().onCreate(savedInstanceState, this);
        // The home repository is handed over only when a main activity is available; otherwise the
        // presenter never receives one.
        if (getMainActivity() != null) {
            presenter().setupHomeRepoInstance(getMainActivity().getHomeRepository());
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (menu != null && inflater !=null) {
            // Clearing first leaves only this screen's menu items.
            menu.clear();
            inflater.inflate(R.menu.menu_fragment_linked_locks_refreshed, menu);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = LinkedLocksInflater.inflateLinkedLocksBinding(inflater, container, false);
        emptyView = binding.emptyView;
        emptyViewPairLockButton = binding.emptyViewPairLockButton;
        // Clicks go to onClick, which checks the view id.
        emptyViewPairLockButton.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.add_linked_lock) {
            presenter().linkLockToAdapter();
        }
        // Every menu item is reported as handled, including ones other than add_linked_lock.
        return true;
    }

    @Override
    public void onUpdateEmptyViewUI() {
        emptyView.setVisibility(View.VISIBLE);
        binding.linkedLocksList.setVisibility(View.GONE);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
        // The list is configured before presenter().onViewCreated, because the presenter may push
        // data into it right away.
        setupDragListView();
        presenter().onViewCreated();
    }

    @Override
    public LinkedLocksPresenter presenterFrom(Bundle savedInstanceState) {
        return LinkedLocksPresenter.from(savedInstanceState);
    }

    @Override
    public void showListOfRelatedDevices(List<SenseDevice> senseDeviceList) {
        emptyView.setVisibility(View.GONE);
        binding.linkedLocksList.setVisibility(View.VISIBLE);
        // A null list is turned into an empty one before it reaches the adapter.
        SortWFAAdapter sortWFAAdapter = new SortWFAAdapter(ListEmptyIfNullCaller.emptyIfNull(senseDeviceList), false);
        binding.linkedLocksList.setAdapter(sortWFAAdapter, true);
    }

    @Override
    public void showLockPairHint(String hint) {
        binding.linkedLocksHint.setText(hint);
    }

    /**
     * The first call creates the presenter for the bridge. Later calls hand the new bridge to the
     * existing presenter. Returns this so it can be chained in newInstance.
     */
    public LinkedLocksFragment update(WebBridge bridge) {
        if (presenter() == null) {
            setPresenter(LinkedLocksPresenter.with(bridge));
        } else {
            presenter().update(bridge);
        }
        return this;

    }
}
