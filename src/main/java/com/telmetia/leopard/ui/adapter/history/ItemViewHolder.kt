/*
 * Binds one history entry to a row of the lock history list, setting its padding, time, duration,
 * icon, title, description and the connector line below it. bind sets the padding first, then text
 * and visibility, then hands off to updateActivityName, updateTextView, updateDescription and,
 * outside filtered mode, updateBottomLine. The isFilteredHistoryLog flag is fixed at construction
 * and changes several steps: in filtered mode the first child gets larger top padding, the elapsed
 * duration is never shown and the bottom line is always hidden. Every branch sets both the shown
 * and the hidden state of a view, because a reused holder keeps whatever the previous item left
 * behind.
 */
package com.telmetia.leopard.ui.adapter.history

import android.content.Context
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.telmetia.leopard.R
import com.telmetia.leopard.databinding.LockHistoryListHeaderItemsBinding
import com.telmetia.leopard.enums.LineType
import com.telmetia.leopard.model.history.HistoryItemDataModel
import com.telmetia.leopard.utilities.extension.toPixel
import extensions.constraintSet

class ItemViewHolder(
    private val lockHistoryListHeaderItemsBinding: LockHistoryListHeaderItemsBinding,
    private val context: Context,
    private val isFilteredHistoryLog: Boolean,
) :
    RecyclerView.ViewHolder(lockHistoryListHeaderItemsBinding.root) {
    fun bind(
        historyListItems: HistoryItemDataModel,
        isFirstChildEvent: Boolean,
        canShowBottomSpacing: Boolean = false,
    ) {
        // Only the top padding changes here; left, right and bottom are read back from the layout,
        // so they stay as they are. A first child gets 20.toPixel() in filtered mode and
        // 8.toPixel() otherwise; any other row gets 0.toPixel().
        if (isFirstChildEvent) {
            lockHistoryListHeaderItemsBinding.historyItemLayout.setPadding(
                lockHistoryListHeaderItemsBinding.historyItemLayout.paddingLeft,
                if (isFilteredHistoryLog) 20.toPixel() else 8.toPixel(),
                lockHistoryListHeaderItemsBinding.historyItemLayout.paddingRight,
                lockHistoryListHeaderItemsBinding.historyItemLayout.paddingBottom
            )
        } else {
            lockHistoryListHeaderItemsBinding.historyItemLayout.setPadding(
                lockHistoryListHeaderItemsBinding.historyItemLayout.paddingLeft,
                0.toPixel(),
                lockHistoryListHeaderItemsBinding.historyItemLayout.paddingRight,
                lockHistoryListHeaderItemsBinding.historyItemLayout.paddingBottom
            )
        }

        // Bottom padding is 20.toPixel() when extra spacing is requested and 0.toPixel()
        // otherwise. The top value set by the step above is read back through paddingTop, so it is
        // kept.
        if (canShowBottomSpacing) {
            lockHistoryListHeaderItemsBinding.historyItemLayout.setPadding(
                lockHistoryListHeaderItemsBinding.historyItemLayout.paddingLeft,
                lockHistoryListHeaderItemsBinding.historyItemLayout.paddingTop,
                lockHistoryListHeaderItemsBinding.historyItemLayout.paddingRight,
                20.toPixel()
            )
        } else {
            lockHistoryListHeaderItemsBinding.historyItemLayout.setPadding(
                lockHistoryListHeaderItemsBinding.historyItemLayout.paddingLeft,
                lockHistoryListHeaderItemsBinding.historyItemLayout.paddingTop,
                lockHistoryListHeaderItemsBinding.historyItemLayout.paddingRight,
                0.toPixel()
            )
        }
        lockHistoryListHeaderItemsBinding.eventTime.text = historyListItems.displayTime

        // The elapsed duration appears only when the item asks for it and the list is not
        // filtered; in every other case the view is hidden, not just left empty.
        if(historyListItems.showDuration && !isFilteredHistoryLog){
            lockHistoryListHeaderItemsBinding.eventTimeElapsed.visibility = View.VISIBLE
            lockHistoryListHeaderItemsBinding.eventTimeElapsed.text = historyListItems.duration
        }else{
            lockHistoryListHeaderItemsBinding.eventTimeElapsed.visibility = View.GONE
        }

        // The safe call skips this step when the binding has no eventStateIcon view; the drawable
        // comes from the item's resource id.
        lockHistoryListHeaderItemsBinding.eventStateIcon?.setImageDrawable(
            context.getDrawable(
                historyListItems.eventTypeImageResourceId
            )
        )

        updateActivityName(historyListItems)

        updateTextView(historyListItems)

        updateDescription(historyListItems)

        if (!isFilteredHistoryLog) {
            updateBottomLine(historyListItems)
        }
        else{
            lockHistoryListHeaderItemsBinding.bottomLine.visibility = View.GONE
        }
    }

    private fun updateActivityName(listItem: HistoryItemDataModel) {
        // A two-line event stacks the description under a visible activityName, which shows
        // listItem.description. A single-line event hides the name and pins the description's top
        // to the icon's top, with a 0.45 vertical bias.
        if(listItem.twoLineEvent) {
            lockHistoryListHeaderItemsBinding.historyItemLayout.constraintSet { set ->
                set.connect(R.id.activityDescription,ConstraintSet.TOP,R.id.activityName,ConstraintSet.BOTTOM)
            }
            lockHistoryListHeaderItemsBinding.activityName.visibility = View.VISIBLE
            lockHistoryListHeaderItemsBinding.activityName.text = listItem.description
        }
        else{
            lockHistoryListHeaderItemsBinding.historyItemLayout.constraintSet { set ->
                set.connect(R.id.activityDescription,ConstraintSet.TOP, R.id.eventStateIcon, ConstraintSet.TOP)
                set.setVerticalBias(R.id.activityDescription, 0.45F)
            }
            lockHistoryListHeaderItemsBinding.activityName.visibility = View.GONE
        }
    }

    private fun updateBottomLine(listItem: HistoryItemDataModel) {
        // DASHED draws the line with a drawable background, SOLID draws it with a color resolved
        // against the context theme, and any other type hides the line.
        when (listItem.bottomLineType) {
            LineType.DASHED -> {
                val dashedLine = R.drawable.vertical_dashed_line_refreshed
                lockHistoryListHeaderItemsBinding.bottomLine.visibility = View.VISIBLE
                lockHistoryListHeaderItemsBinding.bottomLine.setBackgroundResource(dashedLine)
            }

            LineType.SOLID -> {
                lockHistoryListHeaderItemsBinding.bottomLine.visibility = View.VISIBLE
                lockHistoryListHeaderItemsBinding.bottomLine.setBackgroundColor(
                    context.resources.getColor(
                        R.color.black_light_2,
                        context.theme
                    )
                )
            }

            else -> {
                lockHistoryListHeaderItemsBinding.bottomLine.visibility = View.GONE
            }
        }
    }

    // Passage mode events are shown with localized text instead of the raw description.
    private fun updateDescription(listItem: HistoryItemDataModel) {
        // Visibility is reset first because the empty-text branch hides the view, and a reused
        // holder would otherwise stay hidden. Branch order matters: empty text with keypadDisabled
        // shows the invalid-code string before the plain empty check can hide the view. The
        // passage checks are case-sensitive substring matches, and "Passage mode deactivated" does
        // not contain the activated constant, so the two cases never overlap.
        lockHistoryListHeaderItemsBinding.activityDescription.visibility = View.VISIBLE

        when {
            listItem.descriptionText.isEmpty() && listItem.keypadDisabled -> {
                lockHistoryListHeaderItemsBinding.activityDescription.text =
                    context.getString(R.string.invalid_code)
            }

            listItem.descriptionText.isEmpty() -> {
                lockHistoryListHeaderItemsBinding.activityDescription.visibility = View.GONE
            }

            listItem.descriptionText.contains(PASSAGE_MODE_ACTIVATED) -> {
                lockHistoryListHeaderItemsBinding.activityDescription.text =
                    context.getString(R.string.passage_mode_activated)
            }

            listItem.descriptionText.contains(PASSAGE_MODE_DEACTIVATED) -> {
                lockHistoryListHeaderItemsBinding.activityDescription.text =
                    context.getString(R.string.passage_mode_deactivated)
            }

            else -> {
                lockHistoryListHeaderItemsBinding.activityDescription.text = listItem.descriptionText
            }
        }
    }

    private fun updateTextView(listItem: HistoryItemDataModel) {
        // The text size is applied in sp units, the typeface is loaded from the item's font
        // resource id, and maxLines limits how far the description wraps.
        lockHistoryListHeaderItemsBinding.activityDescription.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            listItem.descriptionTextSize
        )
        lockHistoryListHeaderItemsBinding.activityDescription.typeface =
            ResourcesCompat.getFont(context, listItem.descriptionFontFamily)
        lockHistoryListHeaderItemsBinding.activityDescription.maxLines = listItem.maxLine
    }

    companion object {
        private const val PASSAGE_MODE_ACTIVATED = "Passage mode activated"
        private const val PASSAGE_MODE_DEACTIVATED = "Passage mode deactivated"
    }
}
