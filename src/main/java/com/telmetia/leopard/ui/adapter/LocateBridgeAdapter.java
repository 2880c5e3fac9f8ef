/*
 * Lists Wi-Fi scan results by network name so one can be picked, and passes the tapped ScanResult
 * to a listener. Rows are inflated with the context given at construction. Each bind sets the name
 * text, its colour and a fresh click listener.
 */
package com.telmetia.leopard.ui.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetia.leopard.R;

import java.util.List;

public class LocateBridgeAdapter extends RecyclerView.Adapter<LocateBridgeAdapter.ListItemViewHolder> {
    private Context context;
    private List<ScanResult> scanResults;
    private OnItemClickListener itemClickListener;

    public LocateBridgeAdapter(Context context, List<ScanResult> scanResults, OnItemClickListener itemClickListener) {
        this.context = context;
        this.scanResults = scanResults;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ListItemViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(this.context).inflate(R.layout.list_row_add, parent, false);
        return new ListItemViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return scanResults.size();
    }

    @Override
    public void onBindViewHolder(ListItemViewHolder holder, int position) {
        final ScanResult scanResult = scanResults.get(position);

        // The colour is set on each bind, so a recycled row never keeps a different text colour.
        holder.name.setTextColor(ContextCompat.getColor(context, R.color.black));
        // String.valueOf turns a null SSID into the text "null" instead of throwing.
        String name = String.valueOf(scanResult.SSID);
        holder.name.setText(name);
        // The listener captures this bind's ScanResult, so a recycled row reports the result it
        // currently shows. A tap calls itemClickListener directly, so the adapter must be given a
        // non-null listener.
        holder.itemView.setOnClickListener(view -> {
            itemClickListener.onClick(scanResult);
        });

    }

    public interface OnItemClickListener {
        void onClick(ScanResult scanResult);
    }

    public final class ListItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public ListItemViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.textDeviceTitle);
        }
    }
}
