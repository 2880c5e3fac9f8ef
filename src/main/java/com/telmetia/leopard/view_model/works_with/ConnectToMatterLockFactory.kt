/*
 * Builds ConnectIntegrationViewModel for a ViewModelProvider, passing it the context, operation
 * queue and both permission managers this factory holds. create accepts any class that
 * ConnectIntegrationViewModel can be assigned to and throws IllegalArgumentException for any other
 * class.
 */
package com.telmetia.leopard.view_model.works_with

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telmetia.leopard.utilities.OperationQueue
import com.telmetia.leopard.utilities.permission.BlePermissionManager
import com.telmetia.leopard.utilities.permission.LocationPermissionManager

class ConnectToMatterLockFactory(
    private val applicationContext: Context,
    private val operationQueue: OperationQueue,
    private val blePermissionManager: BlePermissionManager,
    private val locationPermissionManager: LocationPermissionManager) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom is also true when modelClass is a supertype, so a request for ViewModel
        // itself gets this view model too.
        if (modelClass.isAssignableFrom(ConnectIntegrationViewModel::class.java)) {
            return ConnectIntegrationViewModel(applicationContext,
                    operationQueue,
                    blePermissionManager,
                    locationPermissionManager) as T
        }
        throw IllegalArgumentException("Cannot instantiate $modelClass")
    }
}
