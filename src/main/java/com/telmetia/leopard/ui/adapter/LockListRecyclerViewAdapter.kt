/*
 * Lists lock choices in a RecyclerView backed by a replaceable list. setLockList swaps the whole
 * list and redraws all rows, and each bind passes the model and its position to
 * ChooseLockViewHolder, which also receives the optional click listener.
 */
package com.telmetia.leopard.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telmetia.leopard.R
import com.telmetia.leopard.model.lock.ui.ChooseLockUIModel
import com.telmetia.leopard.ui.adapter.viewholder.ChooseLockViewHolder
import com.telmetia.leopard.ui.fragments.listener.OnChooseLockItemClickListener

class LockListRecyclerViewAdapter(
    private var chooseLockUIModelList: List<ChooseLockUIModel>,
    private val onChooseLockItemClickListener: OnChooseLockItemClickListener?
) : RecyclerView.Adapter<ChooseLockViewHolder>() {

    override fun getItemCount() = chooseLockUIModelList.size

    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: ChooseLockViewHolder, position: Int) {
        holder.bind(chooseLockUIModelList[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseLockViewHolder {
        return ChooseLockViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.choose_lock_item, parent, false),
            onChooseLockItemClickListener
        )
    }

    fun setLockList(lockList: List<ChooseLockUIModel>) {
        // notifyDataSetChanged rebinds every row instead of diffing, so any replacement redraws
        // everything, even an identical list.
        chooseLockUIModelList = lockList
        notifyDataSetChanged()
    }
}
