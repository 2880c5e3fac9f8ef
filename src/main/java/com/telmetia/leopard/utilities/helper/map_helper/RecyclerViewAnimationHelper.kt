/*
 * Exposes the list's visibility, vertical offset and slide animation requests as LiveData for a
 * view to observe and apply. Visibility starts INVISIBLE; animateUpRecyclerView and
 * animateDownRecyclerView each post one animation event whose end action records the final offset.
 * Neither method sets VISIBLE, so a caller must call setRecyclerViewVisibility before sliding the
 * list up.
 */
package com.telmetia.leopard.utilities.helper.map_helper

import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.utilities.ViewPropertyAnimatorParams

class RecyclerViewAnimationHelper {

    // Backing fields to expose as properties to consumers
    private val _recyclerViewVisibility = MutableLiveData<Int>(View.INVISIBLE)
    private val _animateRecyclerViewEvent = MutableLiveData<Event<ViewPropertyAnimatorParams>>()
    private val _homeRecyclerViewTranslationY = MutableLiveData<Float>()

    /**
     * Until this is set, animateDownRecyclerView slides by 0f. The value is read both when the
     * event is built and again in its end action.
     */
    var recyclerViewHeight: Int = 0

    fun observeRecyclerViewVisibility(): LiveData<Int> = _recyclerViewVisibility
    fun observeAnimateRecyclerViewEvent(): LiveData<Event<ViewPropertyAnimatorParams>> = _animateRecyclerViewEvent
    fun observeHomeRecyclerViewTranslationY(): LiveData<Float> = _homeRecyclerViewTranslationY

    /**
     * Stays true from construction until someone sets VISIBLE.
     */
    fun shouldReturnBeforePuttingIndex(): Boolean = !isRecyclerViewVisible()

    fun animateUpRecyclerView() {
        _animateRecyclerViewEvent.value= Event(ViewPropertyAnimatorParams(
            translationY = 0f,
            alpha = ALPHA_HIGH_END,
            withEndAction = {
                setHomeRecyclerViewTranslationY(0f)
            })
        )
    }

    fun animateDownRecyclerView() {
        // The end action hides the list after it fades to ALPHA_LOW_END and stores the offset,
        // e.g. 400 for a height of 400.
        _animateRecyclerViewEvent.value = Event(
            ViewPropertyAnimatorParams(
                translationY = recyclerViewHeight.toFloat(),
                alpha = ALPHA_LOW_END,
                withEndAction = {
                    setRecyclerViewVisibility(View.INVISIBLE)
                    setHomeRecyclerViewTranslationY(recyclerViewHeight.toFloat())
                })
        )
    }

    /**
     * A null value counts as not visible.
     */
    fun isRecyclerViewVisible(): Boolean = _recyclerViewVisibility.value != null && _recyclerViewVisibility.value == View.VISIBLE

    fun setHomeRecyclerViewTranslationY(translationY: Float) {
        _homeRecyclerViewTranslationY.value = translationY
    }

    fun setRecyclerViewVisibility(visibility: Int) {
        _recyclerViewVisibility.value = visibility
    }

    companion object {
        const val ALPHA_HIGH_END = 1.0f
        const val ALPHA_LOW_END = 0.3f
        const val RECYCLER_VIEW_SHOW_HIDE_ANIMATION_DURATION = 500L
    }

}
