package com.telmetia.leopard.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.telmetia.leopard.R
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.ui.fragments.listener.OnChooseOptionListener
import com.telmetia.leopard.utilities.sense_device_utilities.getLockName

/*
* Adapter is a list adapter for displaying entryways
* The first value of each pair is the name of the entryway (ex. Front Door)
* The second value is the lock associated with the entryway, if any
*
* SelectEntrywayDiffCallback diff callback helps check whether the items in the list are the same
* and whether the contents of the items are the same
* */

class SelectEntrywayAdapter(
    private val onSelectEntrywayListener: OnChooseOptionListener
) : ListAdapter<Pair<String, SenseDevice?>, SelectEntrywayAdapter.ViewHolder>(
    SelectEntrywayDiffCallback
) {

    /**
     * Identity is the entryway name. Two entries with the same name count as the same item when
     * lists are diffed.
     */
    object SelectEntrywayDiffCallback : DiffUtil.ItemCallback<Pair<String, SenseDevice?>>() {
        override fun areItemsTheSame(
            oldItem: Pair<String, SenseDevice?>,
            newItem: Pair<String, SenseDevice?>
        ): Boolean {
            return oldItem.first == newItem.first
        }

        override fun areContentsTheSame(
            oldItem: Pair<String, SenseDevice?>,
            newItem: Pair<String, SenseDevice?>
        ): Boolean {
            // A row is redrawn when its lock changes, as decided by SenseDevice equality.
            return (oldItem.first == newItem.first) && (oldItem.second == newItem.second)
        }
    }

    class ViewHolder(itemView: View, onSelectEntrywayListener: OnChooseOptionListener) :
        RecyclerView.ViewHolder(itemView) {
        val entrywayName = itemView.findViewById(R.id.entryway_name_tv) as TextView
        val entrywayLockName = itemView.findViewById(R.id.entryway_lock_name_tv) as TextView
        private val entrywayLayout =
            itemView.findViewById(R.id.entryway_layout_cl) as ConstraintLayout

        /*
        * Listen for click events and pass the position of the clicked item to the listener
        * */
        init {
            entrywayLayout.setOnClickListener {
                // The position is read at tap time, so it follows later list updates. It is
                // RecyclerView.NO_POSITION while an update is still pending layout.
                onSelectEntrywayListener.chooseOption(bindingAdapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.entryway_single_row,
                parent,
                false
            ),
            onSelectEntrywayListener
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.entrywayName.text = getItem(position).first
        // With no lock the lock-name line is hidden.
        if (getItem(position).second == null) {
            holder.entrywayLockName.visibility = View.GONE
        } else {
            // Visibility is set back here because a recycled holder may have been hidden by an
            // earlier row.
            holder.entrywayLockName.visibility = View.VISIBLE
            // The lock name comes from getLockName, which receives the R.string.empty text as its
            // argument.
            holder.entrywayLockName.text = getItem(position).second?.getLockName(
                holder.itemView.context.getString(R.string.empty)
            )
        }
    }
}
