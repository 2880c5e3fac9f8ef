/*
 * Holds the eleven dependencies of MapViewModel and passes them to its constructor when a
 * ViewModelProvider asks for that class. A request for any unrelated class throws.
 */
package com.telmetia.leopard.view_model.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telmetia.leopard.analytics.mapview.MapViewAnalytics
import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.utilities.LockActionFactory
import com.telmetia.leopard.utilities.OperationQueueByLock
import com.telmetia.leopard.utilities.Settings
import com.telmetia.leopard.utilities.helper.map_helper.MapHelpers
import com.telmetia.leopard.utilities.permission.BlePermissionManager
import com.telmetia.leopard.utilities.permission.LocationPermissionManager
import com.telmetia.leopard.utilities.permission.NotificationPermissionManager

class MapViewModelFactory(
    private val homeRepository: IHomeRepository,
    private val operationQueueByLock: OperationQueueByLock,
    private val settings: Settings,
    private val blePermissionManager: BlePermissionManager,
    private val locationPermissionManager: LocationPermissionManager,
    private val blePermissionExceptionKey: String,
    private val lockActionFactory: LockActionFactory,
    private val alreadyFetchedLocks: MutableSet<String>,
    private val notificationPermissionManager: NotificationPermissionManager,
    private val analytics: MapViewAnalytics,
    private val mapHelpers: MapHelpers
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(MapViewModel::class.java)) {
            // The arguments are positional, so their order must match MapViewModel's parameter
            // list. Each argument has a different type, so swapping two of them fails to compile
            // instead of passing a value to the wrong parameter.
            return MapViewModel(
                homeRepository,
                operationQueueByLock,
                settings,
                blePermissionManager,
                locationPermissionManager,
                blePermissionExceptionKey,
                lockActionFactory,
                alreadyFetchedLocks,
                notificationPermissionManager,
                analytics,
                mapHelpers
            ) as T
        } else {
            throw IllegalArgumentException("Cannot instantiate $modelClass")
        }
    }
}
