/*
 * Supplies HomeGridViewModel to the ViewModelProvider. It holds the repositories, permission
 * managers, analytics, a banner image cache and a dispatcher for banner work, and forwards them
 * all on create. Two AtomicBoolean flags and the fetched-lock set are mutable objects, and the
 * factory passes along exactly the objects it was given rather than new ones.
 */
package com.telmetia.leopard.view_model.home_and_lock

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.telmetia.leopard.analytics.homegrid.AlbumViewAnalytics
import com.telmetia.leopard.data_store.repository.banner_image.IBannerImageCacheRepository
import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.utilities.LockActionFactory
import com.telmetia.leopard.utilities.OperationQueueByLock
import com.telmetia.leopard.utilities.Settings
import com.telmetia.leopard.utilities.permission.BlePermissionManager
import com.telmetia.leopard.utilities.permission.LocationPermissionManager
import com.telmetia.leopard.utilities.permission.NotificationPermissionManager

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The constructor order differs from HomeGridViewModel's parameter order and create reorders the
 * values, so adding a dependency means editing both lists.
 */
class HomeGridViewModelFactory(
    private val homeRepository: IHomeRepository,
    private val operationQueueByLock: OperationQueueByLock,
    private val settings: Settings,
    private val blePermissionManager: BlePermissionManager,
    private val locationPermissionManager: LocationPermissionManager,
    private val notificationPermissionManager: NotificationPermissionManager,
    private val blePermissionExceptionKey: String,
    private val lockActionFactory: LockActionFactory,
    private val alreadyFetchedLocks: MutableSet<String>,
    private val isRequestingPermissionAtLaunch: AtomicBoolean,
    private val analytics: AlbumViewAnalytics,
    private val blePermissionDialogShown: AtomicBoolean,
    private val imageCacheManager: IBannerImageCacheRepository,
    private val bannerDispatcher: CoroutineDispatcher
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // As with any isAssignableFrom check, asking for a supertype such as ViewModel also passes
        // and returns a HomeGridViewModel.
        if (modelClass.isAssignableFrom(HomeGridViewModel::class.java)) {
            // Arguments are positional: settings comes before operationQueueByLock and
            // notificationPermissionManager sits near the end, unlike the constructor above.
            // Swapping two same-typed values, such as the two AtomicBooleans, would still compile.
            return HomeGridViewModel(
                homeRepository,
                settings,
                operationQueueByLock,
                blePermissionManager,
                locationPermissionManager,
                blePermissionExceptionKey,
                lockActionFactory,
                alreadyFetchedLocks,
                isRequestingPermissionAtLaunch,
                analytics,
                blePermissionDialogShown,
                notificationPermissionManager,
                imageCacheManager,
                bannerDispatcher
            ) as T
        }
        // Requests for any other class fail here with the class named in the message.
        throw IllegalArgumentException("Cannot instantiate $modelClass")
    }
}
