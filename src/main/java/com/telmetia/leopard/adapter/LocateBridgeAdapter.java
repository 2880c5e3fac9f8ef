/*
 * Lists Wi-Fi scan results by SSID; a tap on a row passes that ScanResult to the listener. The
 * adapter keeps the given list and context without copying. Rows are inflated with the stored
 * context rather than the parent's.
 */
package com.telmetia.leopard.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmetia.leopard.R;

import java.util.List;

public class LocateBridgeAdapter extends RecyclerView.Adapter<LocateBridgeAdapter.ListItemViewHolder> {
    public Context context;
    public List<ScanResult> scanResults;
    public OnItemClickListener itemClickListener;

    public LocateBridgeAdapter(Context c, List<ScanResult> results, OnItemClickListener listener) {
        context = c;
        scanResults = results;
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return scanResults.size();
    }

    @Override
    public void onBindViewHolder(ListItemViewHolder holder, int position) {
        final ScanResult result = scanResults.get(position);

        // SSID is a String, so String.valueOf picks the Object overload and shows a null SSID as
        // the text "null".
        holder.name.setText(String.valueOf(result.SSID));

        // itemView is RecyclerView.ViewHolder's own field, so this holder needs no separate view
        // reference for the click target.
        holder.itemView.setOnClickListener(view -> {
            // The listener is called without a null check, so the constructor must be given a
            // non-null listener.
            itemClickListener.onClick(result);
        });
    }

    @Override
    public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
            LayoutInflater.from(context)
                .inflate(R.layout.list_row_add, parent, false);

        return new ListItemViewHolder(view);
    }

    public interface OnItemClickListener {
        void onClick(ScanResult result);
    }

    public final class ListItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public ListItemViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.textDeviceTitle);
        }
    }
}
