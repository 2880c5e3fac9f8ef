package com.telmetia.leopard.utilities.listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telmetia.leopard.interfaces.RecyclerViewPagerStateListener
import com.telmetia.leopard.model.home.ui.VisiblePageState

/**
 * Listens to a horizontal paging RecyclerView from its creation on and reports, on each scroll,
 * the state of the first maxPages visible pages: how far each page's centre is from the list's
 * centre, in pixels and in page widths.
 */
class PagerSnapScrollListener(
    private val recyclerView: RecyclerView,
    private val externalListener: RecyclerViewPagerStateListener,
    private val maxPages: Int
) : RecyclerView.OnScrollListener() {

    init {
        recyclerView.addOnScrollListener(this)
    }

    /** Stops listening to the RecyclerView this listener was created for. */
    fun removeAddOneScrollListener() {
        recyclerView.removeOnScrollListener(this)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        externalListener.onScrollStateChanged()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) return
        val listCenterX = recyclerView.width / 2
        val pagesState = (first..layoutManager.findLastVisibleItemPosition()).take(maxPages).mapNotNull { index ->
            layoutManager.findViewByPosition(index)?.let { view ->
                val viewCenterX = (view.left + view.right) / 2
                val distance = viewCenterX - listCenterX
                VisiblePageState(index, view, viewCenterX, distance, if (view.width == 0) 0f else distance.toFloat() / view.width)
            }
        }
        externalListener.onPageScroll(pagesState)
    }
}
