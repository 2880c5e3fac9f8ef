/*
 * Shows linked locks on the main page, one row per device with its lock name and, when known, the
 * time it last talked. The time string from the device attributes is parsed and then formatted in
 * the device's 12- or 24-hour style. With no time, the time and status fields are hidden. The
 * reachability flag, fixed at construction, picks normal or dimmed colours for every row alike.
 */
package com.telmetia.leopard.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.reflect.DateStringInvoker;
import app.reflect.DateUtilityAccessor;
import app.reflect.ListEmptyIfNullCaller;

import com.telmetia.leopard.R;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.utilities.sense_device_utilities.SenseDeviceUtilityKt;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class LinkedLocksMainPageAdapter extends RecyclerView.Adapter<LinkedLocksMainPageAdapter.ListItemViewHolder> {
    public static final String M_D_YY_HH_MM_A = "M/d/yy, hh:mm a";
    public static final String M_D_YY_HH_MM = "M/d/yy, HH:mm";
    private final Context context;
    private final List<SenseDevice> senseDevices;
    private final boolean isReachable;

    public LinkedLocksMainPageAdapter(Context context, List<SenseDevice> devices, boolean isReachable) {
        // Only the application context is kept, so the adapter does not hold the passed-in
        // context, such as an Activity. It is used for the 24-hour check and for colour lookups.
        this.context = context.getApplicationContext();
        senseDevices = ListEmptyIfNullCaller.emptyIfNull(devices);
        this.isReachable = isReachable;
    }

    private String getFormat() {
        return "M/d/yy, hh:mm a";
    }

    private String get24hoursFormat() {
        return "M/d/yy, HH:mm";
    }

    private void formatLastTalkedTime(String lastTalkedTime, ListItemViewHolder holder) {
        // isEmpty is true for null as well as for an empty string. INVISIBLE rather than GONE
        // keeps the fields' space, so rows with and without a time keep the same layout.
        if (TextUtils.isEmpty(lastTalkedTime)) {
            holder.lastUpdated.setVisibility(View.INVISIBLE);
            holder.status.setVisibility(View.INVISIBLE);
            return;
        }

        // T and Z are quoted in the pattern, which in Java date patterns marks them as literal
        // text rather than fields.
        Date lastTalked = DateUtilityAccessor.getDate(lastTalkedTime, "yyyy-MM-dd'T'HH:mm:ss'Z'");
        // A device set to 24-hour time gets HH:mm, so a time shows as 14:05. Otherwise hh:mm a
        // gives 02:05 PM.
        String date_format = DateFormat.is24HourFormat(context) ? get24hoursFormat() : getFormat();
        // Both fields are made visible again on every bind that has a time, because a recycled
        // holder may have been hidden by an earlier row.
        holder.lastUpdated.setVisibility(View.VISIBLE);
        holder.status.setVisibility(View.VISIBLE);
        holder.lastUpdated.setText(DateStringInvoker.formatDate(lastTalked, date_format, TimeZone.getDefault()));
    }

    @Override
    public ListItemViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_linked_locks_main_page_refreshed, parent, false);
        return new ListItemViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return senseDevices.size();
    }

    @Override
    public void onBindViewHolder(final ListItemViewHolder holder, int position) {
        final SenseDevice senseDevice = senseDevices.get(position);

        String deviceName = SenseDeviceUtilityKt.getLockName(senseDevice, "SENSE");
        holder.name.setText(deviceName);

        // A missing lastTalkedTime, or missing attributes, becomes "", which hides the fields.
        senseDevice.attributes().ifPresent(a -> formatLastTalkedTime(a.lastTalkedTime().or("").get(), holder))
                .ifNotPresent(() -> formatLastTalkedTime("", holder));

        // Colours are set on every bind. Reachable rows use black for the name and the hint colour
        // for status and time, while unreachable rows dim all three to black_light_2.
        holder.name.setTextColor(ContextCompat.getColor(context, isReachable ? R.color.black : R.color.black_light_2));
        holder.status.setTextColor(ContextCompat.getColor(context, isReachable ? R.color.hint_text_color : R.color.black_light_2));
        holder.lastUpdated.setTextColor(ContextCompat.getColor(context, isReachable ? R.color.hint_text_color : R.color.black_light_2));
    }

    protected final class ListItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView status;
        public final TextView lastUpdated;

        private ListItemViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.bridge_name);
            status = (TextView) view.findViewById(R.id.status);
            lastUpdated = (TextView) view.findViewById(R.id.last_updated);
        }
    }
}
