/*
 * Abstract base for view models that hand permission work to their view through three one-shot
 * LiveData event streams: check-then-request a set of permissions, ask whether a rationale should
 * be shown for one permission string, or request permissions directly. Subclasses push into these
 * streams with the protected send methods, each wrapping its payload through
 * EventFactory.createEvent. The outcomes come back through the two abstract callbacks, which also
 * receive the FragmentHandler so the subclass can react with navigation.
 */
package com.telmetia.leopard.view_model.base_viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.reflect.EventFactory
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.model.enums.PermissionResult
import com.telmetia.leopard.model.generic.RequestPermissionParams
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler

abstract class PermissionRequestViewModel: BaseViewModel() {

    /**
     * Private mutable sources, exposed read-only through the observe methods so only this class
     * and its subclasses can emit.
     */
    private val _requestPermissionEvent = MutableLiveData<Event<RequestPermissionParams>>()

    private val _checkAndRequestPermissionEvent = MutableLiveData<Event<RequestPermissionParams>>()

    private val _checkShouldShowRequestPermissionRationaleEvent = MutableLiveData<Event<String>>()

    fun observeCheckAndRequestPermissionEvent(): LiveData<Event<RequestPermissionParams>> = _checkAndRequestPermissionEvent

    fun observeCheckShouldShowRequestPermissionRationaleEvent(): LiveData<Event<String>> = _checkShouldShowRequestPermissionRationaleEvent

    fun observeRequestPermissionEvent(): LiveData<Event<RequestPermissionParams>> = _requestPermissionEvent

    abstract fun onCheckAndRequestPermission(
        permissionResult: PermissionResult,
        fragmentHandler: FragmentHandler
    )

    protected fun sendCheckAndRequestPermissionEvent(permissions: RequestPermissionParams){
        // Assigning value uses LiveData.setValue, so every send method must run on the main
        // thread.
        _checkAndRequestPermissionEvent.value = EventFactory.createEvent(permissions)
    }

    protected fun sendCheckShouldShowRequestPermissionRationale(permission: String){
        _checkShouldShowRequestPermissionRationaleEvent.value =
            EventFactory.createEvent(permission)
    }

    protected fun sendRequestPermissionEvent(permissions: RequestPermissionParams){
        _requestPermissionEvent.value = EventFactory.createEvent(permissions)
    }

    /**
     * Receives the request code with parallel arrays, where each grant result belongs to the
     * permission at the same index.
     */
    abstract fun onRequestPermissionResult(
        requestCode: Int, permissionsList: Array<String>,
        permissionGrantResults: IntArray,
        fragmentHandler: FragmentHandler
    )

}
