/*
 * Feeds a RecyclerView with Wi-Fi networks a lock can join, plus a trailing "other network" row
 * that the constructor appends. onCreateViewHolder inflates each row, and onBindViewHolder fills
 * in the SSID, sends taps to the OnItemClickListener, and shows either a signal-strength icon or
 * the raw RSSI in parentheses. The showAdvancedRssi flag chooses between icon and number, and it
 * is read only when a row is bound.
 */
package com.telmetia.leopard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.bridge.commission.model.AccessPoint;
import com.telmetia.leopard.api.bridge.commission.model.AccessPoint.AvailableNetwork;

import java.util.ArrayList;
import java.util.List;

public class SelectLockWifiNetworkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Maps signal levels 0 to 3 to drawable resources. It is static, so every adapter instance
     * shares it, and it is filled the first time a row needs an icon.
     */
    public static SparseIntArray mSignalLevelImages;
    /**
     * Holds the list passed in when it is non-null, not a copy, so the caller's list also receives
     * the appended "other network" entry.
     */
    public final List<AvailableNetwork> mAvailableNetworks;
    public final OnItemClickListener mItemClickListener;
    public Context mContext;
    public boolean showAdvancedRssi = false;

    public SelectLockWifiNetworkAdapter(List<AvailableNetwork> availableNetworks, OnItemClickListener itemClickListener,
                                 Context context) {
        if (availableNetworks != null) {
            mAvailableNetworks = availableNetworks;
        } else {
            mAvailableNetworks = new ArrayList<>();
        }
        mItemClickListener = itemClickListener;
        mContext = context;
        // The "other network" row is added only when a context is available to supply its
        // localized label, so a null context produces a list with no extra row.
        if (mContext != null) {
            AvailableNetwork option = new AccessPoint().createAvailableNetworkInstance();
            option.ssid(mContext.getString(R.string.lock_wifi_item_other_network));
            mAvailableNetworks.add(option);
        }
    }

    @Override
    public int getItemCount() {
        return mAvailableNetworks.size();
    }

    public boolean isShowingRssiValue() {
        return showAdvancedRssi;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every holder came from onCreateViewHolder, which only ever creates
        // AvailableLockWifiViewHolder.
        AvailableLockWifiViewHolder availableLockWifiViewHolder = (AvailableLockWifiViewHolder) holder;
        availableLockWifiViewHolder.mAvailableNetwork = mAvailableNetworks.get(position);
        String itemText = availableLockWifiViewHolder.mAvailableNetwork.ssid();
        // An empty or null SSID falls back to the generic "unknown" text. Without a context the
        // empty value is shown as it is.
        if (TextUtils.isEmpty(itemText)) {
            if(mContext != null) {
                itemText = mContext.getString(R.string.generic_unknown);
            }
        }
        availableLockWifiViewHolder.mSsidTextView.setText(itemText);
        // The listener reads the holder's current network when the tap happens, so it reports
        // whatever network the recycled holder is bound to at that moment.
        availableLockWifiViewHolder.mView.setOnClickListener(v -> {
            if (null != mItemClickListener) {
                mItemClickListener.onItemClick(availableLockWifiViewHolder.mAvailableNetwork);
            }
        });

        AvailableNetwork availableNetwork = availableLockWifiViewHolder.mAvailableNetwork;
        if (availableNetwork != null) {
            // Rows are matched to "other network" by text, so any entry whose SSID equals that
            // localized string hides both the icon and the RSSI number.
            if (mContext != null
                    && mContext.getString(R.string.lock_wifi_item_other_network).equals(availableNetwork.ssid())) {
                // If this network is "other", don't show an image
                availableLockWifiViewHolder.mSignalStrengthView.setVisibility(View.GONE);
                availableLockWifiViewHolder.rssiValueView.setVisibility(View.GONE);
            } else {
                // Both views are set on every bind because holders are recycled, and a view left
                // visible from an earlier row would otherwise stay on screen.
                if (showAdvancedRssi) {
                    availableLockWifiViewHolder.mSignalStrengthView.setVisibility(View.GONE);
                    availableLockWifiViewHolder.rssiValueView.setVisibility(View.VISIBLE);
                    String rssiText = "(" + availableNetwork.rssi() + ")";
                    availableLockWifiViewHolder.rssiValueView.setText(rssiText);
                } else {
                    availableLockWifiViewHolder.rssiValueView.setVisibility(View.GONE);
                    availableLockWifiViewHolder.mSignalStrengthView.setVisibility(View.VISIBLE);
                    // Lazy load signal level images in adapter
                    ImageView signalStrengthIcon = availableLockWifiViewHolder.mSignalStrengthView;
                    if (mSignalLevelImages == null) {
                        mSignalLevelImages = new SparseIntArray();
                        mSignalLevelImages.put(0, R.drawable.ic_wifi_icon_stage_1);
                        mSignalLevelImages.put(1, R.drawable.ic_wifi_icon_stage_2);
                        mSignalLevelImages.put(2, R.drawable.ic_wifi_icon_stage_3);
                        mSignalLevelImages.put(3, R.drawable.ic_wifi_icon_stage_4);
                    }
                    // RSSI is negative value. The closer to zero, the better it is.
                    int signalLevel;
                    final int rssi = availableNetwork.rssi();
                    // Thresholds in dBm: -55 gives level 3, -62 gives level 2 (it is below -60 but
                    // at least -65), -68 gives level 1, and exactly -70 gives level 0 because that
                    // branch uses a strict comparison.
                    if (rssi >= -60) {
                        signalLevel = 3;
                    } else if (rssi >= -65) {
                        signalLevel = 2;
                    } else if (rssi > -70) {
                        signalLevel = 1;
                    } else {
                        signalLevel = 0;
                    }
                    // The level always falls between 0 and 3, so the lookup always finds one of
                    // the four stored drawables.
                    signalStrengthIcon.setImageResource(mSignalLevelImages.get(signalLevel));
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_lock_wifi_network_item, parent, false);
        return new AvailableLockWifiViewHolder(view);
    }

    /**
     * This also removes the "other network" row, and nothing adds it back after the list is
     * cleared.
     */
    public void removeAllItems() {
        mAvailableNetworks.clear();
        notifyDataSetChanged();
    }

    /**
     * This does not request a refresh, so rows already on screen change only when they are bound
     * again.
     */
    public void showAdvancedRssi(boolean show) {
        this.showAdvancedRssi = show;
    }

    public interface OnItemClickListener {
        void onItemClick(AvailableNetwork availableNetwork);
    }

    public class AvailableLockWifiViewHolder extends RecyclerView.ViewHolder {
        public final ImageView mSignalStrengthView;
        public final View mView;
        public final TextView mSsidTextView;
        public AvailableNetwork mAvailableNetwork;
        public final TextView rssiValueView;

        public AvailableLockWifiViewHolder(View view) {
            super(view);
            mView = view;
            mSsidTextView = view.findViewById(R.id.lock_wifi_name);
            mSignalStrengthView = view.findViewById(R.id.lock_wifi_strength);
            rssiValueView = view.findViewById(R.id.advanced_rssi);
        }

        @Override
        public String toString() {
            // Includes the SSID text currently displayed, which makes the holder easy to identify
            // in logs.
            return super.toString() + " 'Network SSID:" + mSsidTextView.getText() + "'";
        }
    }
}
