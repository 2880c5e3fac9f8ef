package com.telmetia.leopard.ui.adapter.decorator

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telmetia.leopard.R

/**
 * Spacing of the horizontal home cards under the map: the same gap on both sides of every card,
 * so the snapped card sits centred between its neighbours.
 */
class MapRecyclerViewSpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val space = view.context.resources.getDimensionPixelSize(R.dimen.spacing_12)
        outRect.left = space
        outRect.right = space
    }
}
