/*
 * Lists available networks in a RecyclerView, reusing the row holder from
 * SelectLockWifiNetworkAdapter with the lock Wi-Fi row layout. The list is passed in at
 * construction and kept by reference, and removeAllItems clears it in place before refreshing.
 * Each bound row shows the SSID, hides the signal views and shows the caret. A tap passes that
 * row's network to the optional listener.
 */
package com.telmetia.leopard.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.telmetia.leopard.R
import com.telmetia.leopard.model.bridge.AccessPoint
import com.telmetia.leopard.ui.adapter.SelectLockWifiNetworkAdapter.AvailableLockWifiViewHolder

class AvailableNetworksRecyclerViewAdapter(
    private val mAvailableNetworks: MutableList<AccessPoint.AvailableNetwork> = ArrayList(),
    private val mItemClickListener: OnAvailableNetworkItemClickListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int {
        return mAvailableNetworks.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_lock_wifi_network_item_refreshed, parent, false)
        return AvailableLockWifiViewHolder(view)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = holder as? AvailableLockWifiViewHolder
        item?.mAvailableNetwork = mAvailableNetworks[position]
        val networkName = item?.mAvailableNetwork?.ssid().orEmpty()
        // An empty or null SSID shows the unknown-name string instead.
        item?.mSsidTextView?.text = networkName.ifEmpty { item?.mView?.context?.getString(R.string.unknown_mobile_user_name).orEmpty() }
        item?.rssiValueView?.visibility = View.GONE
        item?.mSignalStrengthView?.visibility = View.GONE
        item?.mRightArrowCaret?.visibility = View.VISIBLE
        if (null != item?.mView) {
            // The listener reads item.mAvailableNetwork at tap time, so it gets the network from
            // the latest bind of this recycled holder.
            item.mView?.setOnClickListener {
                if (null != mItemClickListener) {
                    mItemClickListener.onItemClick(item.mAvailableNetwork!!)
                }
            }
        }
    }



    fun removeAllItems() {
        mAvailableNetworks.clear()
        notifyDataSetChanged()
    }
}
