/*
 * Supplies LockAccessCodeUserListViewModel to the lifecycle ViewModelProvider. The list view model
 * is built from the context, device, operation queue and analytics held by this factory, and any
 * other requested class throws IllegalArgumentException.
 */
package com.telmetia.leopard.view_model.access_codes

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.telmetia.leopard.analytics.SchlageHomeAnalytics
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.utilities.OperationQueue

@Suppress("UNCHECKED_CAST")
class LockAccessCodeUserViewModelFactory(
        private val applicationContext: Context,
        private val senseDevice: SenseDevice,
        private val operationQueue: OperationQueue,
        private val analytics: SchlageHomeAnalytics
): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check passes when the requested class is LockAccessCodeUserListViewModel or one of
        // its supertypes, so the new list view model can be returned as T.
        return if (modelClass.isAssignableFrom(LockAccessCodeUserListViewModel::class.java)) {
            LockAccessCodeUserListViewModel(applicationContext = applicationContext,
                    senseDevice = senseDevice,
                    operationQueue = operationQueue,
                    analytics = analytics
            ) as T
        } else throw IllegalArgumentException("Cannot instantiate $modelClass")
    }
}
