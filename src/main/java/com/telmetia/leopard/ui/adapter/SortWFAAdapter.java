/*
 * Backs a drag-to-reorder list of SenseDevice entries on DragItemAdapter, using the same row
 * layout and drag handle as the lock sorter. Each row shows a name from
 * SenseDeviceUtilityKt.getLockName. Tapping the name reports the device to the OnLockItemClick
 * given through setListener, but only while the constructor flag leaves the name view enabled.
 */
package com.telmetia.leopard.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telmetia.leopard.R;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.utilities.sense_device_utilities.SenseDeviceUtilityKt;

import java.util.List;

import com.woxthebox.draglistview.DragItemAdapter;

public class SortWFAAdapter extends DragItemAdapter<SenseDevice, SortWFAAdapter.ListDeviceViewHolder> {
    /**
     * Applied to every name view on bind; a disabled view delivers no clicks, so this flag decides
     * whether onLockSelected can fire.
     */
    boolean enableClickListenerForLock;
    private OnLockItemClick mOnLockItemClickListener;

    public SortWFAAdapter(List<SenseDevice> senseDevices, boolean enableClickListenerForLocks) {
        setItemList(senseDevices);
        enableClickListenerForLock = enableClickListenerForLocks;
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

        SenseDevice item = mItemList.get(position);

        viewHolder.name.setText(SenseDeviceUtilityKt.getLockName(item, "SENSE"));

        viewHolder.name.setEnabled(enableClickListenerForLock);
        // The listener field is read when the name is tapped, so setListener has to be called
        // before an enabled row is tapped.
        viewHolder.name.setOnClickListener(v -> {
            mOnLockItemClickListener.onLockSelected(item);
        });

        viewHolder.itemView.setTag(item);
    }

    @Override
    public long getUniqueItemId(int position) {
        // The row id is the hash of the device id, or of the fallback value when the device has no
        // id.
        return mItemList.get(position).deviceId().or("").get().hashCode();
    }

    public void setListener(OnLockItemClick onLockItemClick) {
        mOnLockItemClickListener = onLockItemClick;
    }

    protected static final class ListDeviceViewHolder extends DragItemAdapter.ViewHolder {
        public final TextView name;

        private ListDeviceViewHolder(View itemView) {
            super(itemView, R.id.sort_handle, false);

            name = itemView.findViewById(R.id.textDeviceTitle);
        }
    }

    public interface OnLockItemClick {
        void onLockSelected(@NonNull SenseDevice senseDevice);
    }
}
