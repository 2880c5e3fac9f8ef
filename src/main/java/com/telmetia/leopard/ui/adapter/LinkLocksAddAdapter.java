/*
 * Lists candidate locks in a RecyclerView, one row per device labelled with its lock name, and
 * reports a tapped row's device to a listener. The adapter stores the list reference it is given,
 * so clear and removeLock change the caller's list, while setLocks swaps in another list. Each of
 * these then calls notifyDataSetChanged to redraw every row.
 */
package com.telmetia.leopard.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmetia.leopard.R;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.utilities.sense_device_utilities.SenseDeviceUtilityKt;

import java.util.ArrayList;
import java.util.List;

public class LinkLocksAddAdapter extends RecyclerView.Adapter<LinkLocksAddAdapter.ListItemViewHolder> {
    private List<SenseDevice> mSenseDevices = new ArrayList<SenseDevice>();
    private final OnItemClickListener mItemClickListener;

    public LinkLocksAddAdapter(List<SenseDevice> locks, OnItemClickListener itemClickListener) {
        mSenseDevices = locks;
        mItemClickListener = itemClickListener;
    }

    public void clear() {
        if (mSenseDevices != null) {
            mSenseDevices.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mSenseDevices.size();
    }

    @Override
    public void onBindViewHolder(final LinkLocksAddAdapter.ListItemViewHolder holder, int position) {
        final SenseDevice elem = mSenseDevices.get(position);
        String lockName = SenseDeviceUtilityKt.getLockName(elem, "SENSE");
        holder.name.setText(lockName);
        // A new listener is set on every bind and captures this row's device, so a recycled holder
        // reports the device it currently shows. The stored listener may be null, in which case
        // taps do nothing.
        holder.mView.setOnClickListener((v) -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(elem);
            }
        });
    }

    @Override
    public LinkLocksAddAdapter.ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutResource = R.layout.list_row_add_refreshed;
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutResource, parent, false);
        return new LinkLocksAddAdapter.ListItemViewHolder(v);
    }

    public void removeLock(SenseDevice elem) {
        // List.remove uses the elements' equals and drops only the first match. Removing a device
        // that is not in the list leaves the list as it was but still redraws everything.
        mSenseDevices.remove(elem);
        notifyDataSetChanged();
    }

    public void setLocks(List<SenseDevice> locks) {
        mSenseDevices = locks;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(SenseDevice element);
    }

    protected final class ListItemViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView name;

        private ListItemViewHolder(View view) {
            super(view);
            mView = view;
            name = (TextView) view.findViewById(R.id.textDeviceTitle);
        }
    }

}
