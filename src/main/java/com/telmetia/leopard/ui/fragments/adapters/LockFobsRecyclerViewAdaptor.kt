/*
 * Shows a list of FobsList entries in a RecyclerView, with one row per entry, all built from the
 * same list-item layout. Only FobsBody entries that carry a credential get a name and a click
 * handler, and the handler passes that Credential to the listener. Other entries are bound with
 * nothing. setKeyFobs swaps the whole list and redraws every row, and items exposes the list
 * currently shown.
 */
package com.telmetia.leopard.ui.fragments.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telmetia.leopard.R
import com.telmetia.leopard.model.Credential
import com.telmetia.leopard.model.FobsList

class LockFobsRecyclerViewAdaptor(
    fobs: List<FobsList>?,
    private val mItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(credential: Credential)
    }

    /**
     * A null list passed to the constructor becomes an empty list, so getItemCount returns 0
     * instead of failing.
     */
    private var mFobs: List<FobsList> = fobs.orEmpty()

    override fun getItemCount(): Int {
        return mFobs.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as FobsViewHolder
        // The safe cast yields null for title entries and for bodies without a credential, so
        // those rows skip binding entirely.
        val fob = (mFobs[position] as? FobsList.FobsBody)?.credential
        fob?.let {
            viewHolder.mTitleView.text = fob.name
            viewHolder.mView.setOnClickListener {
                mItemClickListener.onItemClick(fob)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_user_access_code_list_item_refreshed, parent, false)
        return FobsViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        // Title entries map to type 0 and every other entry to 1, while onCreateViewHolder ignores
        // viewType and inflates the same layout for both.
        return if (mFobs[position] is FobsList.FobsTitle) 0 else 1
    }

    val items: List<FobsList>
        get() = mFobs

    fun setKeyFobs(fobs: List<FobsList>) {
        mFobs = fobs
        // This redraws every row because no finer change notification is sent.
        notifyDataSetChanged()
    }

    class FobsViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val mTitleView: TextView = mView.findViewById(R.id.access_code_name)
        override fun toString(): String {
            return super.toString() + " 'Fobs Name:" + mTitleView.text + "'"
        }
    }
}
