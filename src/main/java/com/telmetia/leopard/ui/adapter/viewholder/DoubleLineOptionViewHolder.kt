/*
 * Binds a single-select option with a primary line, an optional secondary line and a radio button,
 * and forwards taps on the container to an optional listener. bind copies the position from the
 * model rather than from the adapter, and onClick passes that stored value to chooseOption. When
 * the secondary text is empty, the second line is removed and the first line's bottom is tied to
 * the container instead.
 */
package com.telmetia.leopard.ui.adapter.viewholder

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.telmetia.leopard.R
import com.telmetia.leopard.model.chooseoption.ChooseOptionUIModel
import com.telmetia.leopard.ui.fragments.listener.OnChooseOptionListener
import extensions.constraintSet

/**
 * View holder for 2 line single selectable option layout.
 */
class DoubleLineOptionViewHolder(
    itemView: View,
    private val onChooseOptionListener: OnChooseOptionListener?
) :
    RecyclerView.ViewHolder(itemView),
    View.OnClickListener {

    /**
     * Views
     */
    private val doubleLineOptionContainerConstraintLayout: ConstraintLayout =
        itemView.findViewById(R.id.double_line_option_container)
    private val doubleLineOptionLine1TextView: TextView =
        itemView.findViewById(R.id.double_line_option_line_1_text_view)
    private val doubleLineOptionLine2TextView: TextView =
        itemView.findViewById(R.id.double_line_option_line_2_text_view)
    private val doubleLineOptionRadioButton: AppCompatRadioButton =
        itemView.findViewById(R.id.double_line_option_radio_button)

    /**
     * Holds chooseOptionUIModel.position from the last bind, and NO_POSITION before any bind.
     */
    private var position: Int = RecyclerView.NO_POSITION

    init {
        doubleLineOptionContainerConstraintLayout.setOnClickListener(this)
    }

    fun bind(chooseOptionUIModel: ChooseOptionUIModel) {
        position = chooseOptionUIModel.position

        doubleLineOptionLine1TextView.text = chooseOptionUIModel.primaryText
        doubleLineOptionLine2TextView.text = chooseOptionUIModel.secondaryText
        doubleLineOptionRadioButton.isChecked = chooseOptionUIModel.isOptionChecked

        if (chooseOptionUIModel.secondaryText.isEmpty()) {
            doubleLineOptionLine2TextView.visibility = View.GONE
            doubleLineOptionContainerConstraintLayout.constraintSet { set ->
                set.connect(
                    R.id.double_line_option_line_1_text_view,
                    ConstraintSet.BOTTOM,
                    R.id.double_line_option_container,
                    ConstraintSet.BOTTOM
                )
            }
        } else {
            doubleLineOptionLine2TextView.visibility = View.VISIBLE
            doubleLineOptionContainerConstraintLayout.constraintSet { set ->
                set.connect(
                    R.id.double_line_option_line_1_text_view,
                    ConstraintSet.BOTTOM,
                    R.id.double_line_option_line_2_text_view,
                    ConstraintSet.TOP
                )
            }
        }
    }

    override fun onClick(v: View?) {
        // Only the container is registered for clicks, so this is the only id that reaches the
        // listener. When the listener is null, the tap is ignored.
        when (v?.id) {
            R.id.double_line_option_container -> {
                onChooseOptionListener?.chooseOption(position)
            }
        }
    }
}
