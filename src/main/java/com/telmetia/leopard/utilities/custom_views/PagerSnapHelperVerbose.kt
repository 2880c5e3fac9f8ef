/*
 * Adds page-change reporting to a PagerSnapHelper for a RecyclerView. Both snap lookups, the
 * settled snap view and the fling target position, pass the adapter position they find to the
 * external listener. Repeated lookups for the same page are not filtered out, so the listener may
 * receive the same page several times.
 */
package com.telmetia.leopard.utilities.custom_views

import android.view.View

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.telmetia.leopard.interfaces.RecyclerViewPagerStateListener

class PagerSnapHelperVerbose(private val recyclerView: RecyclerView,
                             val externalListener: RecyclerViewPagerStateListener
): PagerSnapHelper() {

    private fun notifyNewPageIfNeeded(page: Int) {
        // Skips views that have no adapter position, such as items that are being removed.
        if (page != RecyclerView.NO_POSITION)
            externalListener.onPageSelected(page)
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        val view = super.findSnapView(layoutManager) ?: return null
        notifyNewPageIfNeeded(recyclerView.getChildAdapterPosition(view))
        return view
    }

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager?,
                                        velocityX: Int,
                                        velocityY: Int): Int {
        val page = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
        val ca = recyclerView.adapter
        // With no adapter the bound is 0, so nothing is reported. NO_POSITION (-1) passes this
        // check but is dropped in notifyNewPageIfNeeded.
        if (page < (ca?.itemCount ?: 0)) {
            notifyNewPageIfNeeded(page)
        }
        return page
    }
}
