/*
 * Supplies LockFobUserListViewModel to the lifecycle ViewModelProvider, built from the context,
 * device and operation queue passed in here. Any other requested class throws
 * IllegalArgumentException.
 */
package com.telmetia.leopard.view_model.access_codes

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.utilities.OperationQueue

@Suppress("UNCHECKED_CAST")
class LockFobUserViewModelFactory(private val applicationContext: Context,
                                  private val senseDevice: SenseDevice,
                                  private val operationQueue: OperationQueue
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check passes when the requested class is LockFobUserListViewModel or a supertype of
        // it, so the cast to T holds for the object returned.
        return if (modelClass.isAssignableFrom(LockFobUserListViewModel::class.java)) {
            LockFobUserListViewModel(applicationContext, senseDevice, operationQueue) as T
        } else {
            throw IllegalArgumentException("Cannot instantiate $modelClass")
        }
    }
}
