/*
 * Shows one selectable option row with left and right text and a radio button, and turns a tap on
 * the row container into a choice by index. bind copies the option's texts and checked state onto
 * the views and keeps the model's position. The click listener, set once in init, reports that
 * position to the optional OnChooseOptionListener. The radio button's checked state here comes
 * from the model on each bind.
 */
package com.telmetia.leopard.ui.adapter.viewholder

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.telmetia.leopard.R
import com.telmetia.leopard.model.chooseoption.ChooseOptionUIModel
import com.telmetia.leopard.ui.fragments.listener.OnChooseOptionListener

/**
 * View Holder Class for a single line option with a radio button
 */
class SingleLineOptionViewHolder(
    itemView: View,
    private val onChooseOptionListener: OnChooseOptionListener?
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    /**
     * This comes from the model, not from the holder's adapter position. It stays -1 until the
     * first bind, so a tap before binding reports -1.
     */
    private var position: Int = -1

    private val singleLineOptionContainerConstraintLayout: ConstraintLayout = itemView.findViewById(R.id.single_line_option_container)
    private val singleLineOptionLeftTextView: TextView = itemView.findViewById(R.id.single_line_option_left_text_view)
    private val singleLineOptionRightTextView: TextView = itemView.findViewById(R.id.single_line_option_right_text_view)
    private val singleLineOptionRadioButton: AppCompatRadioButton = itemView.findViewById(R.id.single_line_option_radio_button)

    init {
        singleLineOptionContainerConstraintLayout.setOnClickListener(this)
    }

    fun bind(chooseOptionUIModel: ChooseOptionUIModel) {
        position = chooseOptionUIModel.position
        singleLineOptionLeftTextView.text = chooseOptionUIModel.primaryText
        singleLineOptionRightTextView.text = chooseOptionUIModel.secondaryText
        singleLineOptionRadioButton.isChecked = chooseOptionUIModel.isOptionChecked
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.single_line_option_container -> {
                // The stored index is sent without a range check. The receiver must map it back to
                // an option.
                onChooseOptionListener?.chooseOption(position)
            }
        }
    }
}
