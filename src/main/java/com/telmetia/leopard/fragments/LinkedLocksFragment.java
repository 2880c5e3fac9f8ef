/*
 * Shows the locks linked to one Wi-Fi adapter and lets the user unlink them by swiping. It follows
 * the view/presenter split of MvpBaseFragment. newInstance stores the adapter through update,
 * which creates a LinkedLocksPresenter when none exists and otherwise passes the adapter to the
 * existing one. The fragment forwards lifecycle and menu events to the presenter, which calls back
 * through LinkedLocksView to show the list, the empty state or a hint. A swipe removes the row
 * from the list at once and then asks the presenter to unlink that lock.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.telmetia.leopard.R;
import com.telmetia.leopard.adapter.SortDeviceAdapter;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.api.lock.model.WebBridge;
import com.telmetia.leopard.fragments.generic.MvpBaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.Lists;
import com.telmetia.leopard.view_presenters.wifi_adapter.presenter.LinkedLocksPresenter;
import com.telmetia.leopard.view_presenters.wifi_adapter.view.LinkedLocksView;
import com.woxthebox.draglistview.DragListView;
import com.woxthebox.draglistview.swipe.ListSwipeHelper;
import com.woxthebox.draglistview.swipe.ListSwipeItem;

import java.util.List;

/**
 * {@link LinkedLocksFragment} is used for showing locks which are already paired with certain Wi-Fi adapter.
 * <p>
 * Use the {@link LinkedLocksFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LinkedLocksFragment extends MvpBaseFragment<LinkedLocksPresenter> implements LinkedLocksView {

    @BindView(R.id.linked_locks_list)
    public DragListView mDragListView;
    @BindView(R.id.linked_locks_hint)
    public TextView mPairedLocksHint;
    @BindView(R.id.layout_linked_locks_list)
    public View mPairedLockListLayoutView;
    @BindView(R.id.empty_view)
    public TextView mPairedLocksEmptyView;

    public static LinkedLocksFragment newInstance(FragmentHandler fragmentHandler, WebBridge adapter) {
        LinkedLocksFragment fragment = new LinkedLocksFragment();
        // No presenter exists yet at this point, so update creates one holding the adapter;
        // onCreate later depends on it being set.
        fragment = (LinkedLocksFragment) fragment.update(adapter);
        fragment = (LinkedLocksFragment) fragment.withFragmentHandler(fragmentHandler);
        return fragment;
    }

    public LinkedLocksFragment() {
        // Required empty public constructor
    }

    @Override
    public LinkedLocksPresenter presenterFrom(Bundle savedInstanceState) {
        return LinkedLocksPresenter.from(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter receives this view in onCreate, before onViewCreated asks it to load data.
        presenter().onCreate(savedInstanceState, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_linked_locks, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the add-lock item never appears.
        setHasOptionsMenu(true);
        mDragListView.setSwipeListener(new ListSwipeHelper.OnSwipeListenerAdapter() {
            @Override
            public void onItemSwipeEnded(ListSwipeItem item, ListSwipeItem.SwipeDirection swipedDirection) {
                // Swipe either way to unlink a lock
                if (swipedDirection == ListSwipeItem.SwipeDirection.LEFT || swipedDirection == ListSwipeItem.SwipeDirection.RIGHT) {
                    // Each row's tag is expected to hold its SenseDevice. The row leaves the
                    // adapter before the presenter is asked to unlink it, so the list changes
                    // before any result comes back.
                    SenseDevice lockToDelete = (SenseDevice) (item.getTag());
                    mDragListView.getAdapter().removeItem(mDragListView.getAdapter().getPositionForItem(lockToDelete));
                    presenter().unlinkLock(lockToDelete);
                }
            }
        });
        mDragListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mDragListView.setVerticalScrollBarEnabled(true);
        // Rows are only swiped, not reordered, so dragging is turned off.
        mDragListView.setDragEnabled(false);
        presenter().onViewCreated();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Menu setup is skipped if either argument is null. Otherwise the menu is cleared first so
        // only this fragment's items remain.
        if (menu == null || inflater == null) return;
        menu.clear();
        inflater.inflate(R.menu.menu_fragment_linked_locks, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add_linked_lock) {
            // Add an lock to Wi-Fi adapter
            presenter().linkLockToAdapter();
        }
        // Returns true for every item, not only add_linked_lock, so every selection counts as
        // handled here.
        return true;
    }

    /**
     * Keeps one presenter per fragment: the first call creates it from the adapter and later calls
     * hand it the new adapter. Returns this so calls can be chained.
     */
    public LinkedLocksFragment update(WebBridge adapter) {
        if (presenter() == null) {
            setPresenter(LinkedLocksPresenter.with(adapter));
        } else {
            presenter().update(adapter);
        }
        return this;
    }

    @Override
    public void showListOfRelatedDevices(List<SenseDevice> locks) {
        // Hides the empty view and builds a new SortDeviceAdapter on each call; a null list shows
        // as an empty one.
        mPairedLocksEmptyView.setVisibility(View.GONE);
        mPairedLockListLayoutView.setVisibility(View.VISIBLE);
        SortDeviceAdapter adapter = new SortDeviceAdapter(Lists.emptyIfNull(locks));
        mDragListView.setAdapter(adapter, true);
    }

    @Override
    public void onUpdateEmptyViewUI() {
        mPairedLocksEmptyView.setVisibility(View.VISIBLE);
        mPairedLockListLayoutView.setVisibility(View.GONE);
    }

    @Override
    public void showLockPairHint(String hint) {
        mPairedLocksHint.setText(hint);
    }

}
