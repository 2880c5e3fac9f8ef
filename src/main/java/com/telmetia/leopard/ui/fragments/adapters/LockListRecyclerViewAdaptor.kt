/*
 * Lists SenseDevice items in a RecyclerView, with one row per device showing its name. Tapping a
 * row passes that device to the listener.
 */
package com.telmetia.leopard.ui.fragments.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telmetia.leopard.R
import com.telmetia.leopard.model.lock.data.SenseDevice

/**
 * The list is fixed when the adapter is built, because nothing here replaces it.
 */
class LockListRecyclerViewAdaptor(
    private val items: List<SenseDevice>,
    private val mItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<LockListRecyclerViewAdaptor.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(senseDevice: SenseDevice)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_user_access_code_list_item_refreshed, parent, false)
        return ViewHolder(view)
    }

    /**
     * This is an inner class so that bind can reach the adapter's click listener.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val tvName: TextView = itemView.findViewById(R.id.access_code_name)

        fun bind(item: SenseDevice) {
            tvName.text = item.name().get()
            // Each bind sets a new handler, so a recycled row reports the device it was last bound
            // to.
            itemView.setOnClickListener { mItemClickListener.onItemClick(item) }
        }
    }
}
