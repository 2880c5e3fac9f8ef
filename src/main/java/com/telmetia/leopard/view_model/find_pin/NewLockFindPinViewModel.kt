/*
 * Feeds the first step of the new-lock find-pin screen by pushing values into LiveData streams the
 * view observes, with every choice branched on whether deviceType.isSenseLock() holds.
 * onViewCreated sets the title, image, prompt and the visibility of the my-lock-looks-different
 * button in one pass. continueCommissioning is called later and fires one of two boolean streams,
 * so the view learns the next flow from which stream fires, not from the value. deviceType is
 * fixed at construction, so all branches agree for the life of the ViewModel.
 */
package com.telmetia.leopard.view_model.find_pin

import android.view.View

import androidx.lifecycle.MutableLiveData

import com.telmetia.leopard.R
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.utilities.sense_device_utilities.isSenseLock
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel

class NewLockFindPinViewModel(val deviceType: SenseDevice.DeviceType) :
    BaseViewModel() {

    private val loadImage = MutableLiveData<Event<Int>>()
    val listenToLoadImageEvent: MutableLiveData<Event<Int>> = loadImage

    private val loadPrompt = MutableLiveData<Event<Int>>()
    val listenToLoadPromptEvent: MutableLiveData<Event<Int>> = loadPrompt

    /**
     * The Int carried here is a View visibility constant (GONE or VISIBLE), not a resource id.
     */
    private val myLockLooksDifferentButtonVisibility = MutableLiveData<Event<Int>>()
    val listenToMyLockLooksDifferentButtonVisibilityEvent: MutableLiveData<Event<Int>> =
        myLockLooksDifferentButtonVisibility

    /**
     * Only ever set to true; which of this and the encode stream fires is the whole signal.
     */
    private val continueCommissioningForSense = MutableLiveData<Event<Boolean>>()
    val listenToContinueCommissioningForSenseEvent: MutableLiveData<Event<Boolean>> =
        continueCommissioningForSense

    private val continueCommissioningForEncode = MutableLiveData<Event<Boolean>>()
    val listenToContinueCommissioningForEncodeEvent: MutableLiveData<Event<Boolean>> =
        continueCommissioningForEncode


    /**
     * Sense lock gives the sense image, location_instructions and a GONE button; any other type
     * gives the all-locks image, the refreshed encode prompt and a VISIBLE button.
     */
    override fun onViewCreated() {
        super.onViewCreated()
        sendSetTitleEvent(Text {
            it.getString(R.string.stepone)
        })
        sendLoadImageEvent(getPairingGuildLockImageStep1())
        sendLoadPromptEvent(
            if (deviceType.isSenseLock())
                R.string.location_instructions
            else
                R.string.encode_location_instructions_refreshed
        )
        sendMyLockLooksDifferentButtonVisibilityEvent(if (deviceType.isSenseLock()) View.GONE else View.VISIBLE)
    }

    fun continueCommissioning() {
        if (deviceType.isSenseLock()) {
            sendContinueCommissioningForSenseEvent()
        } else {
            sendContinueCommissioningForEncodeEvent()
        }
    }


    private fun getPairingGuildLockImageStep1(): Int {
        return if (deviceType.isSenseLock()) {
            R.drawable.pairing_find_code_sense
        } else {
            R.drawable.pairing_find_code_for_all_locks
        }
    }

    private fun sendContinueCommissioningForEncodeEvent() {
        continueCommissioningForEncode.value = Event(true)
    }

    private fun sendContinueCommissioningForSenseEvent() {
        continueCommissioningForSense.value = Event(true)
    }

    /**
     * These senders assign value rather than postValue, so they must run on the main thread, as
     * LiveData requires for setValue.
     */
    private fun sendLoadImageEvent(resID: Int) {
        loadImage.value = Event(resID)
    }

    private fun sendLoadPromptEvent(resID: Int) {
        loadPrompt.value = Event(resID)
    }

    private fun sendMyLockLooksDifferentButtonVisibilityEvent(resID: Int) {
        myLockLooksDifferentButtonVisibility.value = Event(resID)
    }


}
