/*
 * Lists devices as tappable rows; a tap passes the row's device to the optional listener. The
 * adapter works on the list it is handed rather than a copy: setLocks swaps in a new list, and
 * clear and removeLock change the current list in place, so the caller's list changes too. Each of
 * these three calls then marks the whole data set changed.
 */
package com.telmetia.leopard.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.android.tools.r8.GeneratedOutlineSupport;

import java.util.ArrayList;
import java.util.List;

public class LinkLocksAddAdapter extends RecyclerView.Adapter<LinkLocksAddAdapter.ListItemViewHolder> {
    /**
     * The empty list from this initializer is replaced at once by the constructor's assignment, so
     * the adapter starts out showing exactly the caller's list.
     */
    public List<SenseDevice> mSenseDevices = new ArrayList<>();
    public final OnItemClickListener mItemClickListener;

    public LinkLocksAddAdapter(List<SenseDevice> devices, OnItemClickListener listener) {
        mSenseDevices = devices;
        mItemClickListener = listener;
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

    public void removeLock(SenseDevice senseDevice) {
        // List.remove(Object) removes the first element equal to the given device and leaves the
        // list unchanged if none matches; the view is refreshed either way.
        mSenseDevices.remove(senseDevice);
        notifyDataSetChanged();
    }

    public void setLocks(List<SenseDevice> senseDevices) {
        // The reference is kept, not copied, so later calls to clear or removeLock change this
        // caller's list.
        mSenseDevices = senseDevices;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ListItemViewHolder holder, int position) {
        // The device is held in a final local so the click lambda captures this row's device
        // rather than reading the list again at tap time.
        final SenseDevice senseDevice = mSenseDevices.get(position);
        // The label is the text GeneratedOutlineSupport.outline16 returns for the device and
        // "SENSE", cast to CharSequence for setText.
        holder.name.setText((CharSequence) GeneratedOutlineSupport.outline16(senseDevice, "SENSE"));

        holder.mView.setOnClickListener(view -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(senseDevice);
            }
        });
    }

    @Override
    public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view =
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_add, parent, false);

        return new ListItemViewHolder(view);
    }

    public final class ListItemViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView name;

        public ListItemViewHolder(View view) {
            super(view);
            mView = view;
            name = (TextView) view.findViewById(R.id.textDeviceTitle);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(SenseDevice senseDevice);
    }
}
