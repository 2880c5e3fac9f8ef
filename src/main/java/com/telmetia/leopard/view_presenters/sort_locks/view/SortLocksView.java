/*
 * Declares what a sort-locks screen offers its presenter: taking and showing a drag-reorderable
 * list of UnassociatedLocksOrder entries, setting its scroll bar, layout manager, adapter and drag
 * direction, removing an entry, leaving when no locks remain, and setting and reading a
 * delete-retry flag.
 */
package com.telmetia.leopard.view_presenters.sort_locks.view;

import com.telmetia.leopard.model.lock.domain.UnassociatedLocksOrder;
import com.telmetia.leopard.ui.adapter.SortDeviceAdapter;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

import java.util.List;

import com.woxthebox.draglistview.DragItemAdapter;

public interface SortLocksView extends BaseView {


    void refreshLocksList();

    void setDragList(List<UnassociatedLocksOrder> dragList);

    void setDragListVerticalScrollBar(boolean shouldEnable);

    void setDragListLayoutManager();

    void setDragListAdapter(SortDeviceAdapter adapter);

    void removeItem(UnassociatedLocksOrder lockWithOrder);

    void setDragHorizontally(boolean horizontal);

    void popFragmentIfNoLocksLeft();

    void setRetryDelete(boolean retryDelete);

    boolean hasDeleteRetry();

    <T extends DragItemAdapter.ViewHolder> DragItemAdapter<UnassociatedLocksOrder, T> getDragListAdapter();
}
