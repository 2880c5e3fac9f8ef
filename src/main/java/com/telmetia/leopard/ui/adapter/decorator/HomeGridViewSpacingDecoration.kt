/*
 * Gives each grid cell its spacing based on the base view type that HomesGridAdapter reports for
 * the cell's layout position. Types 0 and 1 get only a bottom gap. Type 3 cells also share a
 * horizontal gap between two columns. Every other type gets no offsets.
 */
package com.telmetia.leopard.ui.adapter.decorator

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.telmetia.leopard.R
import com.telmetia.leopard.ui.adapter.HomesGridAdapter

import app.logging.core.Logger

class HomeGridViewSpacingDecoration(private val spanCount: Int) : RecyclerView.ItemDecoration() {
    private fun isColumnLeftMost(column: Int): Boolean {
        return column == 0
    }

    private fun isColumnRightMost(column: Int): Boolean {
        return column == 1
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State
    ) {

        val position = parent.getChildLayoutPosition(view)
        // If resolving the view type throws, the exception is logged and -1 matches no branch, so
        // the cell keeps the offsets it was given.
        val baseViewType = try {
            HomesGridAdapter.getBaseViewType(parent.adapter?.getItemViewType(position))
        } catch (e: Exception) {
            Logger.e(e)
            -1
        }
        when (baseViewType) {
            0, 1 -> {
                val margin =
                    view.context.resources.getDimensionPixelSize(R.dimen.margin_10)

                outRect.bottom = margin
            }

            3 -> {
                val margin =
                    view.context.resources.getDimensionPixelSize(R.dimen.margin_10)

                // Split the gap between the two columns
                val mod = (position - 1) % spanCount
                // Position 1 maps to column 0. For example, with spanCount 2 and a 10 px margin,
                // position 3 gives (3-1)%2 = 0, so right = 5, and position 4 gives 1, so left = 5,
                // which makes a 10 px gap between them. Position 0 gives -1 and gets no side
                // offset.
                if (isColumnLeftMost(mod)) {
                    outRect.right = margin / 2
                } else if (isColumnRightMost(mod)) {
                    outRect.left = margin / 2
                }
                // Add matching spacing at the bottom for the items
                outRect.bottom = margin
            }
        }
    }
}
