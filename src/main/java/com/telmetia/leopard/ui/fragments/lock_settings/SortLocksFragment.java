/*
 * Shows the presenter's lock orders in a DragListView, where the user reorders them by dragging
 * vertically and deletes one by swiping it sideways. The presenter does most of the work. onCreate
 * hands it this view and the home repository taken from the hosting MainActivity. onViewCreated
 * lets it prepare, installs the listeners and its adapter, then asks it to fetch data. A drag only
 * reports analytics; the new order is written when the fragment pauses, first through the
 * presenter and then the repository. The retry-delete flag is state that the presenter reads back
 * through hasDeleteRetry.
 */
package com.telmetia.leopard.ui.fragments.lock_settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.reflect.SortLocksInflater;

import com.telmetia.leopard.R;
import com.telmetia.leopard.data_store.repository.home.IHomeRepository;
import com.telmetia.leopard.databinding.FragmentSortLocksBinding;
import com.telmetia.leopard.model.lock.domain.UnassociatedLocksOrder;
import com.telmetia.leopard.ui.activities.MainActivity;
import com.telmetia.leopard.ui.adapter.SortDeviceAdapter;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.OperationQueue;
import com.telmetia.leopard.utilities.sense_device_utilities.SenseDeviceUtilityKt;
import com.telmetia.leopard.view_presenters.sort_locks.presenter.SortLocksPresenter;
import com.telmetia.leopard.view_presenters.sort_locks.view.SortLocksView;

import java.util.List;
import java.util.Objects;

import com.woxthebox.draglistview.DragListView;
import com.woxthebox.draglistview.swipe.ListSwipeItem;
import com.woxthebox.draglistview.swipe.ListSwipeHelper;
import com.woxthebox.draglistview.DragItemAdapter;

/**
 * A fragment for sorting locks
 */
public class SortLocksFragment extends Hilt_SortLocksFragment<SortLocksPresenter> implements SortLocksView {

    /**
     * Static and shared, so the presenter built in newInstance and the one rebuilt in
     * presenterFrom run on the same queue instance.
     */
    private static OperationQueue mOperationQueue = OperationQueue.getInstance();

    private FragmentSortLocksBinding binding;

    private SortDeviceAdapter mSortDeviceAdapter;
    private IHomeRepository mHomeRepository;

    /**
     * Set through setRetryDelete and read by the presenter via hasDeleteRetry; a swipe clears it
     * to false before it requests a delete.
     */
    public boolean hasRetryDelete = false;

    public static SortLocksFragment newInstance(final FragmentHandler fragmentHandler) {
        // Sets the presenter directly here; presenterFrom builds one the same way and ignores its
        // bundle.
        final SortLocksFragment fragment = (SortLocksFragment) new SortLocksFragment().withFragmentHandler(fragmentHandler);
        fragment.setPresenter(SortLocksPresenter.from(mOperationQueue));
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends DragItemAdapter.ViewHolder> DragItemAdapter<UnassociatedLocksOrder, T> getDragListAdapter() {
        // Casts the list's adapter to one over UnassociatedLocksOrder items, with T chosen by the
        // caller; the cast is unchecked, so the adapter installed through setDragListAdapter must
        // hold that item type. onPause checks the result for null before it saves anything.
        return (DragItemAdapter<UnassociatedLocksOrder, T>) binding.sortLocksList.getAdapter();
    }

    @Override
    public boolean hasDeleteRetry() {
        return hasRetryDelete;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter().onCreate(savedInstanceState, this);

        // Casts the host to MainActivity, so hosting this fragment in another activity throws
        // ClassCastException; the repository is kept in a field as well because the swipe handler
        // searches its lock list.
        mHomeRepository = ((MainActivity)getActivity()).getHomeRepository();
        presenter().setHomeRepository(mHomeRepository);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view setter below uses this stored binding, so none of them may run before this
        // method.
        binding = SortLocksInflater.inflateSortLocks(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Saves the sort order when the fragment loses focus.
     */
    @Override
    public void onPause() {
        super.onPause();
        // With no adapter there is no order to save, so the pause does nothing more.
        if (getDragListAdapter() == null) {
            return;
        }
        // The presenter writes the order first, and the repository then re-sorts its cached
        // unassociated locks.
        presenter().setOrderedLocks();
        mHomeRepository.sortUnassociatedLocksAndUpdateCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter prepares first, the list then gets its listeners and the presenter's
        // adapter, and only after that is data fetched, so results land in an adapter that is
        // already attached.
        presenter().onViewCreated();
        setupDragListView();
        presenter().fetchAndUpdateData();
    }

    /**
     * Pop the Sort Locks fragment if there are no more orphan locks to sort
     */
    @Override
    public void popFragmentIfNoLocksLeft() {
        // Pops only when the adapter holds no items; while items are left, the fragment stays.
        if (mSortDeviceAdapter.getItemCount() <= 0)
            fragmentHandler().pop(requireActivity());
    }

    @Override
    public SortLocksPresenter presenterFrom(Bundle bundle) {
        return SortLocksPresenter.from(mOperationQueue);
    }

    @Override
    public void refreshLocksList() {
        // Rebuilds the listeners and adapter, then picks a view by item count: zero items makes
        // emptyView VISIBLE and the list layout GONE, and one or more items does the reverse.
        setupDragListView();
        if (getDragListAdapter().getItemList().isEmpty()) {
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.layoutSortLocksList.setVisibility(View.GONE);
        } else {
            binding.emptyView.setVisibility(View.GONE);
            binding.layoutSortLocksList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void removeItem(final UnassociatedLocksOrder unassociatedLocksOrder) {
        // Finds the item's row in the adapter, then removes that row.
        final int itemPosition = getDragListAdapter().getPositionForItem(unassociatedLocksOrder);
        getDragListAdapter().removeItem(itemPosition);
    }

    @Override
    public void setDragHorizontally(boolean isDragHorizontally) {
        binding.sortLocksList.setCanDragHorizontally(isDragHorizontally);
    }

    @Override
    public void setDragList(List<UnassociatedLocksOrder> list) {
        mSortDeviceAdapter.setItemList(list);
    }

    @Override
    public void setDragListAdapter(SortDeviceAdapter adapter) {
        mSortDeviceAdapter = adapter;
        // The adapter is kept so that setDragList and popFragmentIfNoLocksLeft use it directly;
        // the true argument tells DragListView the items have a fixed size.
        binding.sortLocksList.setAdapter(adapter, true);
    }

    @Override
    public void setDragListLayoutManager() {
        binding.sortLocksList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void setDragListVerticalScrollBar(boolean isVerticalScrollBarEnabled) {
        binding.sortLocksList.setVerticalScrollBarEnabled(isVerticalScrollBarEnabled);
    }

    @Override
    public void setRetryDelete(boolean hasRetryDelete) {
        this.hasRetryDelete = hasRetryDelete;
    }

    public void setupDragListView() {
        binding.lockSortDragMessage.setText(getStringSafely(R.string.manage_unassigned_locks_sort_hint));

        // Only the end of a left or right swipe does anything; the swiping and swipe-started
        // callbacks are empty.
        binding.sortLocksList.setSwipeListener(new ListSwipeHelper.OnSwipeListener() {
            @Override
            public void onItemSwipeEnded(ListSwipeItem item, ListSwipeItem.SwipeDirection swipedDirection) {
                // A left or right swipe removes the item and deletes its lock
                if (swipedDirection == ListSwipeItem.SwipeDirection.LEFT || swipedDirection == ListSwipeItem.SwipeDirection.RIGHT) {
                    // Relies on the swiped row carrying its UnassociatedLocksOrder as its tag.
                    final UnassociatedLocksOrder itemData = (UnassociatedLocksOrder) item.getTag();
                    removeItem(itemData);
                    setRetryDelete(false);
                    // Compares each repository lock entry's device id with the row's lock id and
                    // deletes only the first match. If nothing matches, the row is still removed
                    // from the list but no delete is requested. An entry whose lock is null throws
                    // at requireNonNull.
                    mHomeRepository.getLocksListDataSubject().stream().filter(lockEntry -> SenseDeviceUtilityKt.getDeviceId(Objects.requireNonNull(lockEntry.getLock())).equals(itemData.getLockId())).findFirst().ifPresent(lockEntry -> presenter().deleteLock(lockEntry.getLock()));
                }
            }

            @Override
            public void onItemSwiping(ListSwipeItem item, float swipedDirection) {
            }

            @Override
            public void onItemSwipeStarted(ListSwipeItem item) {
            }
        });
        binding.sortLocksList.setDragListListener(new DragListView.DragListListener() {
            @Override
            public void onItemDragEnded(int fromPosition, int toPosition) {
                presenter().sendAnalytics(fromPosition, toPosition);
                // Fragment is paused when it loses focus, meaning database update happens there
            }

            @Override
            public void onItemDragging(int itemPosition, float x, float y) {
            }

            @Override
            public void onItemDragStarted(int position) {
            }
        });

        // Uses a vertical linear layout with a scroll bar, and turns off horizontal dragging so
        // drags only move items up or down.
        setDragListLayoutManager();
        setDragListAdapter(presenter().getAdapter());
        setDragListVerticalScrollBar(true);
        setDragHorizontally(false);
    }
}
