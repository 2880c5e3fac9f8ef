/*
 * Backs a draggable list of SenseDevice rows for reordering, built on the DragItemAdapter from the
 * draglistview library. Each row shows the device branding, and dragging starts only from the sort
 * handle.
 */
package com.telmetia.leopard.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.List;

public class SortDeviceAdapter extends DragItemAdapter<SenseDevice, SortDeviceAdapter.ListDeviceViewHolder> {

    public SortDeviceAdapter(List<SenseDevice> devices) {
        setItemList(devices);
    }

    @Override
    public long getUniqueItemId(int position) {
        // A stable id for drag tracking, taken from the serial number's hash. Devices without a
        // serial number all hash the empty string and therefore share one id.
        return ((String) mItemList.get(position).serialNumber().or("")).hashCode();
    }

    @Override
    public ListDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_sort, parent, false);
        return new ListDeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ListDeviceViewHolder holder, int position) {
        // Lets DragItemAdapter do its own binding for the row before the text and tag are set.
        super.onBindViewHolder(holder, position);
        SenseDevice device = mItemList.get(position);
        holder.name.setText(device.branding().or("SENSE"));
        // Stores the device on the row view so other code can read it back from the view.
        holder.itemView.setTag(device);
    }

    public final class ListDeviceViewHolder extends DragItemAdapter.ViewHolder {
        public final TextView name;

        ListDeviceViewHolder(View itemView) {
            // Passing false disables drag on long press, so only the sort_handle view starts a
            // drag.
            super(itemView, R.id.sort_handle, false);
            name = itemView.findViewById(R.id.textDeviceTitle);
        }
    }
}
