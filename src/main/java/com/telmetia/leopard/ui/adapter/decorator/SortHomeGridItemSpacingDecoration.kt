package com.telmetia.leopard.ui.adapter.decorator

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps of spacingDp around the cells of a grid with spanCount columns: each cell takes its
 * share of the gaps between columns, and the first row also gets a gap above.
 */
class SortHomeGridItemSpacingDecoration(private val spanCount: Int, private val spacingDp: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spacing = (spacingDp * view.resources.displayMetrics.density).toInt()
        val column = position % spanCount
        outRect.left = spacing - column * spacing / spanCount
        outRect.right = (column + 1) * spacing / spanCount
        if (position < spanCount) {
            outRect.top = spacing
        }
        outRect.bottom = spacing
    }
}
