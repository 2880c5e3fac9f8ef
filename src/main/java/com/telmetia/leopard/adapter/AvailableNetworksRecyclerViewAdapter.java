/*
 * Shows a list of available networks, one row per AvailableNetwork, each labelled with its SSID
 * or, when the SSID is empty, a fallback string. The adapter keeps the list it is given instead of
 * copying it, so the caller and the adapter share any later changes; a null list becomes a new
 * empty one. Binding stores each row's network on its holder, and a tap on the row hands that
 * stored network to the optional click listener.
 */
package com.telmetia.leopard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.bridge.commission.model.AccessPoint;

import java.util.ArrayList;
import java.util.List;

public class AvailableNetworksRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public final List<AccessPoint.AvailableNetwork> mAvailableNetworks;
  public final OnItemClickListener mItemClickListener;

  public AvailableNetworksRecyclerViewAdapter(List<AccessPoint.AvailableNetwork> items, OnItemClickListener listener) {
    // Replacing null with an empty ArrayList lets getItemCount, binding and removeAllItems run
    // without null checks.
    if (items != null) {
      this.mAvailableNetworks = items;
    } else {
      this.mAvailableNetworks = new ArrayList<>();
    }
    this.mItemClickListener = listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.fragment_user_access_code_list_item, parent, false);
    return new AvailableNetworksViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    final AvailableNetworksViewHolder holder = (AvailableNetworksViewHolder) viewHolder;
    // The click handler reads the network stored on the holder, so a tap reports the network bound
    // to that row at the time.
    holder.mAvailableNetwork = mAvailableNetworks.get(position);
    holder.mSsidTextView.setText(getAvailableNetworkName(holder.mSsidTextView.getContext(), position));
    // Each bind sets a new listener, replacing the one a recycled holder kept from its earlier
    // position; with no listener a tap does nothing.
    holder.mView.setOnClickListener(v -> {
      if (mItemClickListener != null) {
        mItemClickListener.onItemClick(holder.mAvailableNetwork);
      }
    });
  }

  public void removeAllItems() {
    mAvailableNetworks.clear();
    // Every row goes at once, so the whole data set is marked changed.
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return mAvailableNetworks.size();
  }

  public class AvailableNetworksViewHolder extends RecyclerView.ViewHolder {

    public final View mView;
    public final TextView mSsidTextView;
    public AccessPoint.AvailableNetwork mAvailableNetwork;

    public AvailableNetworksViewHolder(View view) {
      super(view);
      mView = view;
      mSsidTextView = (TextView) view.findViewById(R.id.access_code_name);
    }

    @Override
    public String toString() {
      return super.toString() + " 'Network SSID:" + mSsidTextView.getText() + "'";
    }
  }

  /**
   * TextUtils.isEmpty is true for both null and "", so either SSID shows the unknown-name string,
   * while an SSID such as "Office" is shown as is.
   */
  private String getAvailableNetworkName(Context context, int position) {
    String ssid = mAvailableNetworks.get(position).ssid();
    if (TextUtils.isEmpty(ssid)) {
      return context.getString(R.string.unknown_mobile_user_name);
    }

    return ssid;
  }

  public interface OnItemClickListener {
    void onItemClick(AccessPoint.AvailableNetwork network);
  }
}
