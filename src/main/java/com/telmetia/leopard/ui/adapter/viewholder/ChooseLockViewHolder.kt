/*
 * Shows one selectable lock with its name, its home and entryway label and its radio state, and
 * reports taps on the item layout to an optional listener. bind stores the list position in
 * currentPosition. A later tap passes that stored value to onItemSelected; the position is not
 * looked up again at click time.
 */
package com.telmetia.leopard.ui.adapter.viewholder

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.telmetia.leopard.R
import com.telmetia.leopard.model.lock.ui.ChooseLockUIModel
import com.telmetia.leopard.ui.fragments.listener.OnChooseLockItemClickListener

/**
 * View holder for Choose Lock list item layout.
 *
 * @property onChooseLockItemClickListener Click listener for Choose Lock list item.
 */
class ChooseLockViewHolder(
    itemView: View,
    private val onChooseLockItemClickListener: OnChooseLockItemClickListener?
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    /**
     * Views
     */
    val lockName: TextView = itemView.findViewById(R.id.choose_lock_item_lock_name_tv)
    val lockAssociationInfo: TextView = itemView.findViewById(R.id.choose_lock_item_associated_home_entryway_tv)
    val lockSelectedRadioButton: RadioButton = itemView.findViewById(R.id.choose_lock_item_radio_button_rb)

    val lockItemLayout: ConstraintLayout = itemView.findViewById(R.id.choose_lock_item_layout_cl)
    /**
     * Stays RecyclerView.NO_POSITION until bind runs, so a tap before binding reports that value.
     */
    private var currentPosition: Int = RecyclerView.NO_POSITION

    init {
        lockItemLayout.setOnClickListener(this)
    }

    /**
     * Invoked when the lock item is clicked. It informs the listener of the position of the clicked lock.
     */
    private fun onClickLockItemLayout() {
        onChooseLockItemClickListener?.onItemSelected(currentPosition)
    }

    fun bind(chooseLockUIModel: ChooseLockUIModel, position: Int) {
        this.currentPosition = position

        lockName.text = chooseLockUIModel.lockName
        lockAssociationInfo.text = chooseLockUIModel.homeEntrywayLabel

        lockSelectedRadioButton.isChecked = chooseLockUIModel.isChecked
    }

    override fun onClick(v: View?) {
        // Only the item layout registers this holder as its click listener. When the listener is
        // null, the tap does nothing.
        when (v?.id) {
            R.id.choose_lock_item_layout_cl -> onClickLockItemLayout()
        }
    }
}
