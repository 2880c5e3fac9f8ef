package com.telmetia.leopard.ui.adapter.decorator

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.telmetia.leopard.R

class DefaultHomeViewListSpacingDecoration : RecyclerView.ItemDecoration() {

    var space = 0
        private set

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Re-read per call; stays 0 until the first item is laid out.
        space =
            view.context.resources.getDimensionPixelSize(R.dimen.spacing_12)

        outRect.left = space
        outRect.right = space
        outRect.top = space

        // Add bottom margin only for the last item to avoid double space between items
        if (parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1) {
            outRect.bottom = space
        }
        // Use a smaller top margin for the first item of the list
        if (parent.getChildAdapterPosition(view) == 0) {
            // Overrides the default top set above; a single-item list gets this top and the bottom
            // space.
            outRect.top = view.context.resources.getDimensionPixelSize(R.dimen.spacing_4)
        }
    }
}
