/*
 * Callback for a paged recycler view, reporting visible page states while scrolling, the selected
 * index and scroll-state changes.
 */
package com.telmetia.leopard.interfaces

import com.telmetia.leopard.model.home.ui.VisiblePageState

interface RecyclerViewPagerStateListener {
    fun onPageScroll(pagesState: List<VisiblePageState>)
    fun onPageSelected(index: Int)
    fun onScrollStateChanged()
}
