/*
 * Shows linked devices as read-only rows. Each row has the device name and, when the device's
 * attributes carry a last-talked time, a status label and that time in local form. The
 * reachability flag is fixed at construction and colours the text of every row black or grey. The
 * stored context is only used to read the device's 24-hour clock setting.
 */
package com.telmetia.leopard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.utilities.DateUtility;
import com.telmetia.leopard.utilities.Lists;
import com.android.tools.r8.GeneratedOutlineSupport;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class LinkedLocksMainPageAdapter extends RecyclerView.Adapter<LinkedLocksMainPageAdapter.ListItemViewHolder> {
    public final List<SenseDevice> senseDevices;
    public final Context context;
    public final boolean isReachable;

    public LinkedLocksMainPageAdapter(Context context, List<SenseDevice> devices, boolean isReachable) {
        // Keeping the application context means the adapter does not hold on to the Activity or
        // other context that created it.
        this.context = context.getApplicationContext();
        senseDevices = Lists.emptyIfNull(devices);
        this.isReachable = isReachable;
    }

    @Override
    public int getItemCount() {
        return senseDevices.size();
    }

    @Override
    public void onBindViewHolder(ListItemViewHolder holder, int position) {
        final SenseDevice senseDevice = senseDevices.get(position);
        holder.name.setText((CharSequence) GeneratedOutlineSupport.outline16(senseDevice, "SENSE"));
        // Without attributes, the time and status views are hidden.
        holder.lastUpdated.setVisibility(View.INVISIBLE);
        holder.status.setVisibility(View.INVISIBLE);
        // Because both views are hidden first, a recycled holder whose last row showed a time does
        // not keep that stale time when this device has no attributes.
        senseDevice.attributes().ifPresent(attributes -> {
            // A missing last-talked time becomes "" via or(""), so it takes the same hidden branch
            // as an empty one.
            String lastUpdated = attributes.lastTalkedTime().or("").get();
            if (TextUtils.isEmpty(lastUpdated)) {
                holder.lastUpdated.setVisibility(View.INVISIBLE);
                holder.status.setVisibility(View.INVISIBLE);
            } else {
                // The pattern expects the stored time with a literal trailing Z, as in ISO-8601
                // UTC timestamps.
                Date date = DateUtility.getDate(lastUpdated, "yyyy-MM-dd'T'HH:mm:ss'Z'");
                // With the 24-hour setting on, an afternoon hour prints as 14 with "HH:mm"; with
                // it off, it prints as 02 followed by an AM/PM marker.
                String format = DateFormat.is24HourFormat(context) ? "M-d-yyyy HH:mm" : "M-d-yyyy hh:mm a";

                holder.lastUpdated.setVisibility(View.VISIBLE);
                holder.status.setVisibility(View.VISIBLE);
                // The parsed date is shown in the device's default time zone.
                holder.lastUpdated.setText(DateUtility
                        .getDateString(date,format, TimeZone.getDefault()));
            }
        });
        // The colours are set on every bind, whether or not there are attributes, so recycled rows
        // always match the current reachability.
        holder.name.setTextColor(isReachable ? Color.BLACK : Color.GRAY);
        holder.status.setTextColor(isReachable ? Color.BLACK : Color.GRAY);
        holder.lastUpdated.setTextColor(isReachable ? Color.BLACK : Color.GRAY);
    }

    @Override
    public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_linked_locks_main_page, parent, false);

        return new ListItemViewHolder(view);
    }

    public final class ListItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView status;
        public final TextView lastUpdated;

        public ListItemViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.bridge_name);
            status = view.findViewById(R.id.status);
            lastUpdated = view.findViewById(R.id.last_updated);
        }
    }
}
