/*
 * Drives the screen shown when no homes are mapped. The view observes two LiveData streams: a
 * one-shot event that shows the background overlay, and the container visibility, which starts as
 * VISIBLE.
 */
package com.telmetia.leopard.view_model.map

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel

/**
 *   Livedata containing [Event] with a [Boolean] value is emitted
 *   to show the background overlay.
 * */
class NoMappedHomesViewModel : BaseViewModel() {
    private val _showBackgroundOverlayEvent = MutableLiveData<Event<Boolean>>()
    private val _containerVisibility = MutableLiveData(View.VISIBLE)

    fun observeShowBackgroundOverlayEvent(): LiveData<Event<Boolean>> {
        return _showBackgroundOverlayEvent
    }

    fun observeContainerVisibility(): LiveData<Int> {
        return _containerVisibility
    }

    /**
     * Only sets the container visibility to GONE. No method here sets it back to VISIBLE.
     */
    fun hideOverlay() {
        _containerVisibility.value = View.GONE
    }

    fun showBackgroundOverlay() {
        _showBackgroundOverlayEvent.value = Event(true)
    }

}
