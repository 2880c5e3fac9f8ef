package com.telmetia.leopard.ui.adapter.decorator

import android.graphics.Rect
import android.util.TypedValue
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Even spacing around the cells of the sort-homes grid: [spacingDp] between columns and rows and
 * at the outer edges, for a grid of [spanCount] columns.
 */
class SortHomeGridItemSpacingDecoration(
    private val spanCount: Int,
    private val spacingDp: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return

        val spacing = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, spacingDp.toFloat(), view.resources.displayMetrics
        ).toInt()
        val column = position % spanCount

        // Each column gives up the same share of the gaps, so all cells keep the same width.
        outRect.left = spacing - column * spacing / spanCount
        outRect.right = (column + 1) * spacing / spanCount
        if (position < spanCount) {
            outRect.top = spacing
        }
        outRect.bottom = spacing
    }
}
