package com.telmetia.leopard.ui.adapter.decorator

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.telmetia.leopard.R

/**
 * Spacing of the horizontal home-card list above the map: a gap between the cards and at both ends.
 */
class MapRecyclerViewSpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val space = view.context.resources.getDimensionPixelSize(R.dimen.spacing_8)
        val position = parent.getChildAdapterPosition(view)

        outRect.left = if (position == 0) space * 2 else space / 2
        outRect.right = if (position == (parent.adapter?.itemCount ?: 0) - 1) space * 2 else space / 2
    }
}
