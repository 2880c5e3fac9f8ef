/*
 * Wraps one Material Chip in a chained builder. One of the two create methods must run first to
 * build the chip. The setters then configure it and return the same wrapper, and getChip hands the
 * chip out to be added to a layout. Both click callbacks pass on the chip's Int tag rather than
 * the clicked view.
 */
package com.telmetia.leopard.utilities.custom_views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.telmetia.leopard.R
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable

class ChipView(context: Context) {
    private lateinit var mChip: Chip
    /**
     * Both the disabled and enabled states map to black, so the close icon stays black whether or
     * not the chip is enabled.
     */
    private val closeIconColor: ColorStateList
    private var mContext: Context
    init {
        closeIconColor = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_enabled), intArrayOf(
                    android.R.attr.state_enabled
                )
            ), intArrayOf(Color.BLACK, Color.BLACK)
        )
        mContext = context
    }

    /**
     * Each create call replaces the held chip, so settings made on an earlier chip do not carry
     * over to the new one.
     */
    fun createHistoryFilterChip(): ChipView {
        mChip = Chip(mContext)
        mChip.setChipDrawable(ChipDrawable.createFromAttributes(mContext, null, 0, R.style.HistoryFilterChipStyle))
        return this
    }

    fun createUserFeedbackChip(): ChipView {
        mChip = Chip(mContext)
        val chipDrawable = ChipDrawable.createFromAttributes(mContext, null, 0, R.style.UserFeedbackChipStyle)

        val chipTextColor =
            ContextCompat.getColorStateList(mChip.context,
                R.color.chip_text_color_selector)

        mChip.setTextColor(chipTextColor)
        mChip.setChipDrawable(chipDrawable)
        return this
    }

    /**
     * Calling this before either create method throws, because mChip is lateinit.
     */
    fun getChip(): Chip {
        return mChip
    }

    fun setChipClickedListener(chipClickListener: ChipClickListener): ChipView {
        // The tag is read at click time, so the listener gets whatever setChipTag last stored, in
        // any call order. The tag must be an Int by then.
        mChip.setOnClickListener { view -> chipClickListener.chipClicked(view.tag as Int) }
        return this
    }

    fun setChipIcon(image: Int): ChipView {
        mChip.chipIcon = mContext.getDrawable(image)
        return this
    }

    fun setChipTag(chipTag: Int): ChipView {
        mChip.tag = chipTag
        return this
    }

    fun setChipTitle(title: String): ChipView {
        mChip.text = title
        return this
    }

    fun setCloseIcon(chipClickListener: CloseChipClickListener): ChipView {
        mChip.setOnCloseIconClickListener { v ->
            chipClickListener.closeIconClick(v.tag as Int)
        }
        mChip.closeIcon = ContextCompat.getDrawable(mContext, R.drawable.tour_action_close)
        mChip.closeIconTint = closeIconColor
        // Chip takes this size in pixels, not dp.
        mChip.closeIconSize = 52f
        return this
    }


    interface ChipClickListener {
        fun chipClicked(chipTag: Int)
    }

    interface CloseChipClickListener {
        fun closeIconClick(chipTag: Int)
    }
}
