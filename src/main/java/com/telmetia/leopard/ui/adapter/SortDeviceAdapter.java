/*
 * Backs a drag-to-reorder list of unassociated locks on the draglistview library's
 * DragItemAdapter, with each lock's name shown in a list_row_sort_refreshed row. The constructor's
 * list becomes the adapter's item list. Each row's stable id is derived from its lock id.
 */
package com.telmetia.leopard.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmetia.leopard.R;
import com.telmetia.leopard.model.lock.domain.UnassociatedLocksOrder;

import java.util.List;

import com.woxthebox.draglistview.DragItemAdapter;

public class SortDeviceAdapter extends DragItemAdapter<UnassociatedLocksOrder, SortDeviceAdapter.ListDeviceViewHolder> {

    public SortDeviceAdapter(List<UnassociatedLocksOrder> unassociatedLocksOrders) {
        setItemList(unassociatedLocksOrders);
    }

    @Override
    public ListDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.list_row_sort_refreshed, parent, false);

        return new ListDeviceViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(ListDeviceViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);

        UnassociatedLocksOrder item = mItemList.get(position);

        viewHolder.name.setText(item.getLockName());

        // Tagging the row with its item lets code that holds only the view reach the lock it
        // shows.
        viewHolder.itemView.setTag(item);
    }

    @Override
    public long getUniqueItemId(int position) {
        // Hashing the lock id ties the id to the lock rather than to its position, so it follows
        // the row through drags.
        return mItemList.get(position).getLockId().hashCode();
    }

    protected static final class ListDeviceViewHolder extends DragItemAdapter.ViewHolder {
        public final TextView name;


        private ListDeviceViewHolder(View itemView) {
            // sort_handle is the view that starts a drag; false means dragging does not wait for a
            // long press.
            super(itemView, R.id.sort_handle, false);

            name = itemView.findViewById(R.id.textDeviceTitle);

        }
    }
}
