package com.telmetia.leopard.utilities.listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telmetia.leopard.interfaces.RecyclerViewPagerStateListener
import com.telmetia.leopard.utilities.custom_views.PagerSnapHelperVerbose

/**
 * maxPages is only forwarded to PagerSnapScrollListener.
 */
class RecyclerViewPagerSnapHelperListenable(
    private val maxPages: Int = 3
) : RecyclerView.OnScrollListener() {

    /**
     * Both fields stay null until attachToRecyclerView, so detaching before that does nothing.
     */
    private var pagerSnapHelperVerbose: PagerSnapHelperVerbose? = null
    private var pagerSnapScrollListener: PagerSnapScrollListener? = null

    /**
     * Assert that the [RecyclerView] is currently an instance of a LinearLayoutManager
     * with horizontal orientation, throwing [IllegalArgumentException] if the requirement does not pass.
     *
     * @param recyclerView The RecyclerView to validate to an internally defined parameter (i.e. PagerSnapHelper)
     */
    protected fun assertRecyclerViewSetup(recyclerView: RecyclerView) {
        // A missing layout manager also fails here, so it must be set before attaching.
        if (recyclerView.layoutManager !is LinearLayoutManager) {
            throw IllegalArgumentException("RecyclerViewPagerSnapHelperListenable can only work with LinearLayoutManager")
        }

        (recyclerView.layoutManager as LinearLayoutManager).apply {
            if (orientation != LinearLayoutManager.HORIZONTAL) {
                throw IllegalArgumentException("RecyclerViewPagerSnapHelperListenable can only work with horizontal orientation")
            }
        }
    }

    /**
     * This is the function that starts emitting state changes for the RecyclerView whenever
     * fling or drag actions are performed.
     *
     * @param recyclerView A horizontal [RecyclerView] with a [LinearLayoutManager] layout manager
     * @param recyclerViewPagerStateListener A wrapped listener that emits state changes (i.e.
     * whether or not the RecyclerView is current animated or what page the list is curretly on)
     */
    fun attachToRecyclerView(recyclerView: RecyclerView, recyclerViewPagerStateListener: RecyclerViewPagerStateListener) {
        // Validation runs first, so a bad setup throws before any helper is created or attached.
        assertRecyclerViewSetup(recyclerView)
        setupSnapHelper(recyclerView, recyclerViewPagerStateListener)
        setupScrollListener(recyclerView, recyclerViewPagerStateListener)
    }

    /**
     * Removes the scroll listener and detaches the snap helper from the RecyclerView.
     */
    fun detachRecyclerView() {
        // The fields are not cleared. attachToRecyclerView replaces them without detaching the
        // previous ones, so detach first before attaching to another RecyclerView.
        pagerSnapScrollListener?.let { it.removeAddOneScrollListener() }
        pagerSnapHelperVerbose?.attachToRecyclerView(null)
    }

    protected fun setupScrollListener(
        recyclerView: RecyclerView,
        recyclerViewPagerStateListener: RecyclerViewPagerStateListener
    ) {
        pagerSnapScrollListener = PagerSnapScrollListener(recyclerView, recyclerViewPagerStateListener, maxPages)
    }

    protected fun setupSnapHelper(recyclerView: RecyclerView, recyclerViewPagerStateListener: RecyclerViewPagerStateListener) {
        pagerSnapHelperVerbose = PagerSnapHelperVerbose(recyclerView, recyclerViewPagerStateListener)
        // Assigned on the line above, so it is non-null here.
        pagerSnapHelperVerbose!!.attachToRecyclerView(recyclerView)
    }
}
