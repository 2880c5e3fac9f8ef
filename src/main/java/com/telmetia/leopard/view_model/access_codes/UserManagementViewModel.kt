/*
 * Backs a screen that switches between access code, virtual key and fob lists for one lock. Each
 * option handler posts an Event to its own stream and sets a matching screen title. onViewCreated
 * decides whether the key fob option is visible.
 */
package com.telmetia.leopard.view_model.access_codes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.telmetia.leopard.R
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.utilities.sense_device_utilities.isSeleneLock
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel

class UserManagementViewModel(
    val senseDevice: SenseDevice
) : BaseViewModel() {

    /**
     * The three navigation streams only ever receive Event(true); the flag is never posted as
     * false here.
     */
    private val _showLockAccessCodeUserListFragmentEvent = MutableLiveData<Event<Boolean>>()
    private val _showUserListFragmentEvent = MutableLiveData<Event<Boolean>>()
    private val _showFobListFragmentEvent = MutableLiveData<Event<Boolean>>()
    private val _showKeyFobVisibility = MutableLiveData<Boolean>()

    fun observeShowLockAccessCodeUserListFragmentEvent(): LiveData<Event<Boolean>> {
        return _showLockAccessCodeUserListFragmentEvent
    }

    fun observeShowUserListFragmentEvent(): LiveData<Event<Boolean>> {
        return _showUserListFragmentEvent
    }

    fun observeShowFobListFragmentEvent(): LiveData<Event<Boolean>> {
        return _showFobListFragmentEvent
    }

    fun observeKeyFobVisibility(): LiveData<Boolean> {
        return _showKeyFobVisibility
    }

    /**
     * Every option handler always returns true, and the three differ only in the stream they post
     * to and the title string.
     */
    fun onOptionAccessCodeSelected(): Boolean {
        _showLockAccessCodeUserListFragmentEvent.value = Event(true)
        sendSetTitleEvent(Text {
            it.getString(R.string.lock_access_codes_list_title_refreshed)
        })
        return true
    }

    fun onOptionFobSelected(): Boolean {
        _showFobListFragmentEvent.value = Event(true)
        sendSetTitleEvent(Text {
            it.getString(R.string.lock_fobs_list_title)
        })
        return true
    }

    fun onOptionVirtualKeysSelected(): Boolean {
        _showUserListFragmentEvent.value = Event(true)
        sendSetTitleEvent(Text {
            it.getString(R.string.lock_virtual_keys_list_title_refreshed)
        })
        return true
    }

    /**
     * Fob visibility is set on each onViewCreated from isSeleneLock on the lock given at
     * construction.
     */
    override fun onViewCreated() {
        super.onViewCreated()
        _showKeyFobVisibility.value = senseDevice.isSeleneLock()
    }


}
