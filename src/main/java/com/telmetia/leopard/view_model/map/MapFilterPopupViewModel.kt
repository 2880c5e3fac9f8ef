/*
 * Records the filter popup's result when dismissPopup is called and signals the view to hide its
 * overlay. The stored result is sent only when dismissPopupWithParams runs, so the two calls must
 * come in that order.
 */
package com.telmetia.leopard.view_model.map

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.reflect.PopFragmentResultSender
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.model.generic.PopFragmentResultParams
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel

class MapFilterPopupViewModel : BaseViewModel() {

    private val _hideOverlayEvent = MutableLiveData<Event<Boolean>>()
    private lateinit var popFragmentResultParams: PopFragmentResultParams

    fun dismissPopup(requestCode: Int, resultStatus: Int) {
        popFragmentResultParams = PopFragmentResultParams(
            requestCode = requestCode,
            resultStatus = resultStatus,
            bundle = Bundle(),
            key = "filter_result"
        )
        _hideOverlayEvent.value = Event(true)
    }

    /**
     * Must come after dismissPopup, because the lateinit params are unset before then. Reading
     * them earlier throws UninitializedPropertyAccessException.
     */
    fun dismissPopupWithParams() {
        PopFragmentResultSender.send(this, popFragmentResultParams)
    }

    fun observeHideOverlayEvent(): LiveData<Event<Boolean>> {
        return _hideOverlayEvent
    }
}
