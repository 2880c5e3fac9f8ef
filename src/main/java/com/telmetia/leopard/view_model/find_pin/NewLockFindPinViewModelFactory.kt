/*
 * Builds NewLockFindPinViewModel for ViewModelProvider, passing in the deviceType given to the
 * factory, which the ViewModel needs as a constructor argument.
 */
package com.telmetia.leopard.view_model.find_pin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.telmetia.leopard.model.lock.data.SenseDevice

/**
 * Factory for creating a [NewLockFindPinViewModel] with a constructor that takes a [SenseDevice.DeviceType].
 */
class NewLockFindPinViewModelFactory(val deviceType : SenseDevice.DeviceType) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(NewLockFindPinViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return NewLockFindPinViewModel(deviceType) as T
        }
        // Requests for a class that is neither NewLockFindPinViewModel nor one of its supertypes
        // end here.
        throw IllegalArgumentException("Cannot instantiate $modelClass")
    }
}
