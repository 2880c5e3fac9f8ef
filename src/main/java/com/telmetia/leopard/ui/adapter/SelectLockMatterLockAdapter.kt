package com.telmetia.leopard.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.telmetia.leopard.databinding.ItemviewChooseMatterLockBinding
import com.telmetia.leopard.interfaces.OnChooseWaltonLockItemClickListener
import com.telmetia.leopard.model.SenseDeviceSelected
import com.telmetia.leopard.utilities.sense_device_utilities.getLockName

/**
 * Rows come from lockList, which setLockList replaces whole; a tap reports only the row position,
 * so the listener has to index the same list.
 */
class SelectLockMatterLockAdapter(
    private val context: Context,
    private var lockList: List<SenseDeviceSelected>,
    private val onLockItemSelected: OnChooseWaltonLockItemClickListener
) : RecyclerView.Adapter<SelectLockMatterLockAdapter.ChooseWaltonLockListViewHolder>() {
    /**
     * View binding for the item view of the lock list item.
     */
    private lateinit var chooseLockItemViewBinding: ItemviewChooseMatterLockBinding

    override fun getItemCount(): Int {
        return lockList.size
    }

    override fun onBindViewHolder(holder: ChooseWaltonLockListViewHolder, position: Int) {
        holder.bind(lockList[position])
    }

    /**
     * This function is called when a row needs to be created in the recycler view
     * @param parent is a parent layout of the recycler view
     * @param viewType is a view type of the row, not used here
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseWaltonLockListViewHolder {
        // This field is overwritten on every inflate, so it refers only to the most recently
        // created row; each holder keeps its own binding.
        chooseLockItemViewBinding = ItemviewChooseMatterLockBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ChooseWaltonLockListViewHolder(chooseLockItemViewBinding)
    }

    /**
     * Sets the list of senseDeviceSelected.
     * @param list is the list of locks.
     */
    fun setLockList(list: List<SenseDeviceSelected>) {
        this.lockList = list
        // The whole list is swapped, so every visible row rebinds.
        notifyDataSetChanged()
    }

    /**
     * ViewHolder that holds the item view for the lock list.
     */
    inner class ChooseWaltonLockListViewHolder(
        private val binding: ItemviewChooseMatterLockBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(senseDeviceSelected: SenseDeviceSelected) {
            binding.lockNameText.text = senseDeviceSelected.senseDevice.getLockName("")
            binding.radioButton.isChecked = senseDeviceSelected.isLockSelected

            // A null or empty home name hides the label; the text is still assigned, so a recycled
            // row never shows the previous row's home.
            binding.homeNameText.isVisible = !senseDeviceSelected.homeName.isNullOrEmpty()
            binding.homeNameText.text = senseDeviceSelected.homeName

            binding.constraintLayout.setOnClickListener {
                // The position is read at tap time, not bind time, so it tracks moves; it is
                // RecyclerView.NO_POSITION (-1) while the row is being removed.
                onLockItemSelected.onItemSelected(adapterPosition)
            }
        }
    }

}
