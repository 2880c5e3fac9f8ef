/*
 * Feeds a RecyclerView with Wi-Fi networks a lock can join, and when a Context is given it appends
 * one extra entry whose SSID is the lock_wifi_item_other_network label. Each bound row shows the
 * SSID, or a generic unknown label when it is empty. It then shows one of three things: a signal
 * icon worked out from the RSSI, the raw RSSI in parentheses with a caret in advanced mode, or
 * only a caret for the other-network entry. Taps go to the optional OnItemClickListener with the
 * network bound to that row.
 */
package com.telmetia.leopard.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetia.leopard.R;
import com.telmetia.leopard.model.bridge.AccessPoint;

import java.util.ArrayList;
import java.util.List;

public class SelectLockWifiNetworkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //<-----------------------------------------------RSSI to Signal Level Mapping----------------------------------------------->

    private static final int RSSI_LEVEL_0 = -70;
    /**
     * There is no level-1 threshold: level 1 covers any RSSI above RSSI_LEVEL_0 that is still
     * below RSSI_LEVEL_2.
     */
    private static final int RSSI_LEVEL_2 = -65;
    private static final int RSSI_LEVEL_3 = -60;
    private static final int RSSI_LEVEL_4 = -55;
    private static final int SIGNAL_LEVEL_0 = 0;
    private static final int SIGNAL_LEVEL_1 = 1;
    private static final int SIGNAL_LEVEL_2 = 2;
    private static final int SIGNAL_LEVEL_3 = 3;
    private static final int SIGNAL_LEVEL_4 = 4;

    /**
     * Read during each bind only, so toggling it changes rows as they are next bound.
     */
    private boolean showAdvancedRssi = false;
    private Context mContext;
    /**
     * Built on first use and then reused; its keys 0 to 4 are the levels that
     * calculateSignalLevelFromRssi returns.
     */
    private SparseIntArray mSignalLevelImages = null;
    /**
     * Holds the caller's list itself, not a copy, so the appended entry and removeAllItems also
     * change the caller's list.
     */
    private final List<AccessPoint.AvailableNetwork> mAvailableNetworks;

    private final OnItemClickListener mItemClickListener;


    /**
     * The list is assigned before addDefaultWifiNetwork runs because that method appends to it;
     * with a null context nothing is appended.
     */
    public SelectLockWifiNetworkAdapter(@Nullable final List<AccessPoint.AvailableNetwork> availableNetworks,
                                        @Nullable final OnItemClickListener listener, Context context) {
        if (null != availableNetworks) {
            mAvailableNetworks = availableNetworks;
        } else {
            mAvailableNetworks = new ArrayList<>();
        }
        mItemClickListener = listener;
        mContext = context;
        addDefaultWifiNetwork();
    }

    /**
     * Later code recognises this entry only by comparing its SSID with the same localized string.
     */
    private void addDefaultWifiNetwork() {
        if (mContext != null) {
            AccessPoint.AvailableNetwork availableNetwork = new AccessPoint().createAvailableNetworkInstance();
            availableNetwork.ssid(mContext.getString(R.string.lock_wifi_item_other_network));
            mAvailableNetworks.add(availableNetwork);
        }

    }

    private int getLayout() {
        return R.layout.fragment_lock_wifi_network_item_refreshed;
    }


    // <---------------------------------------------Signal Strength related Functions----------------------------------------------->
    private SparseIntArray getSignalLevelImages() {
        if (mSignalLevelImages != null) {
            return mSignalLevelImages;
        }
        return createMapForImages();
    }

    /**
     * Stores the table in mSignalLevelImages, so every later getSignalLevelImages call returns
     * this same instance.
     */
    private SparseIntArray createMapForImages() {
        mSignalLevelImages = new SparseIntArray();
        mSignalLevelImages.put(0, R.drawable.ic_wifi_icon_stage_1_refreshed);
        mSignalLevelImages.put(1, R.drawable.ic_wifi_icon_stage_2_refreshed);
        mSignalLevelImages.put(2, R.drawable.ic_wifi_icon_stage_3_refreshed);
        mSignalLevelImages.put(3, R.drawable.ic_wifi_icon_stage_4_refreshed);
        mSignalLevelImages.put(4, R.drawable.ic_wifi_icon_stage_5_refreshed);

        return mSignalLevelImages;
    }

    /**
     * Checks the strongest threshold first and returns at the first one the RSSI reaches. For
     * example, -58 misses -55 but meets -60 and gives 3, -65 gives 2, and -68 is above -70 and
     * gives 1. Exactly -70, or anything lower, gives 0.
     */
    private int calculateSignalLevelFromRssi(int rssi) {
        if (rssi >= RSSI_LEVEL_4) return SIGNAL_LEVEL_4;
        if (rssi >= RSSI_LEVEL_3) return SIGNAL_LEVEL_3;
        if (rssi >= RSSI_LEVEL_2) return SIGNAL_LEVEL_2;
        if (rssi > RSSI_LEVEL_0) return SIGNAL_LEVEL_1;
        return SIGNAL_LEVEL_0;
    }

    /**
     * Every branch sets the visibility of all three trailing views, because a recycled holder
     * keeps whatever visibility its previous row left behind.
     */
    private void updateWifiSignalStrengthViewRefreshed(@NonNull final AvailableLockWifiViewHolder holder) {
        if (holder.mAvailableNetwork != null) {
            AccessPoint.AvailableNetwork accessPoint = holder.mAvailableNetwork;
            if (mContext != null
                    && mContext.getString(R.string.lock_wifi_item_other_network).equals(accessPoint.ssid())) {
                holder.mSignalStrengthView.setVisibility(View.GONE);
                holder.rssiValueView.setVisibility(View.GONE);
                holder.mRightArrowCaret.setVisibility(View.VISIBLE);
            } else {
                if (showAdvancedRssi) {
                    holder.mSignalStrengthView.setVisibility(View.GONE);
                    holder.rssiValueView.setVisibility(View.VISIBLE);
                    holder.mRightArrowCaret.setVisibility(View.VISIBLE);
                    String RssiText = "(" + accessPoint.rssi() + ")";
                    holder.rssiValueView.setText(RssiText);
                } else {
                    holder.rssiValueView.setVisibility(View.GONE);
                    holder.mRightArrowCaret.setVisibility(View.GONE);
                    holder.mSignalStrengthView.setVisibility(View.VISIBLE);
                    // The level is always one of the table's five keys, so get returns a drawable
                    // id and not SparseIntArray's default of 0.
                    holder.mSignalStrengthView.setImageResource(getSignalLevelImages().get(calculateSignalLevelFromRssi(accessPoint.rssi())));
                }
            }
        }
    }

    /**
     * Used to remove the items list. For refreshing the list data.
     */
    public void removeAllItems() {
        // This also drops the other-network entry, which is only added in the constructor.
        mAvailableNetworks.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayout(), parent, false);
        return new AvailableLockWifiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        AvailableLockWifiViewHolder holder = (AvailableLockWifiViewHolder) viewHolder;
        // Stored on the holder so the click lambda and the signal update read the network for this
        // position.
        holder.mAvailableNetwork = mAvailableNetworks.get(position);
        String ssid = holder.mAvailableNetwork.ssid();
        // The unknown label is for display only; the holder keeps the original network, and that
        // is what the listener receives.
        if (TextUtils.isEmpty(ssid) && mContext != null) {
            ssid = mContext.getString(R.string.generic_unknown);
        }
        holder.mSsidTextView.setText(ssid);

        //Set onClickWifiListener to the internal View and send the press action to the external listener.
        holder.mView.setOnClickListener(v -> {
            if (null != mItemClickListener) {
                mItemClickListener.onItemClick(holder.mAvailableNetwork);
            }
        });

        updateWifiSignalStrengthViewRefreshed(holder);
    }

    @Override
    public int getItemCount() {
        return mAvailableNetworks.size();
    }

    /**
     * Only stores the flag and notifies nothing, so rows already on screen keep their look until
     * they are rebound.
     */
    public void showAdvancedRssi(boolean showAdvancedRssi) {
        this.showAdvancedRssi = showAdvancedRssi;
    }

    public boolean isShowingRssiValue() {
        return showAdvancedRssi;
    }

    /**
     * Interface to handle submitting click events.
     */
    public interface OnItemClickListener {

        /**
         * Invoked when an item is clicked.
         *
         * @param accessPoint The network item that was clicked.
         */
        void onItemClick(@NonNull final AccessPoint.AvailableNetwork accessPoint);
    }

    /**
     * Static inner class that holds the necessary fields to update for the list of available networks.
     */
    public static class AvailableLockWifiViewHolder extends RecyclerView.ViewHolder {
        final View mView;

        final TextView mSsidTextView;
        final ImageView mSignalStrengthView;
        final TextView rssiValueView;
        final ImageView mRightArrowCaret;
        /**
         * Assigned on every bind and null before the first one, which is why
         * updateWifiSignalStrengthViewRefreshed checks it.
         */
        AccessPoint.AvailableNetwork mAvailableNetwork;

        public AvailableLockWifiViewHolder(@NonNull final View view) {
            super(view);
            mView = view;
            mSsidTextView = view.findViewById(R.id.lock_wifi_name);
            mSignalStrengthView = view.findViewById(R.id.lock_wifi_strength);
            rssiValueView = view.findViewById(R.id.advanced_rssi);
            mRightArrowCaret = view.findViewById(R.id.right_arrow_view);
        }

        @Override
        public String toString() {
            return super.toString() + " " +
                    "'" + "Network SSID:" + mSsidTextView.getText() + "'";
        }
    }
}
