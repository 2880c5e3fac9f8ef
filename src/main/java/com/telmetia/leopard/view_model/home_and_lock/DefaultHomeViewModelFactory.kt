/*
 * Builds DefaultHomeViewModel instances for the lifecycle ViewModelProvider. The constructor
 * captures one home model, its repository, settings, lock helpers and three permission managers.
 * create then passes each captured value, in order, into the new view model.
 */
package com.telmetia.leopard.view_model.home_and_lock

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.telmetia.leopard.utilities.LockActionFactory
import com.telmetia.leopard.utilities.OperationQueueByLock
import com.telmetia.leopard.utilities.Settings
import com.telmetia.leopard.utilities.comparator.EntrywayDomainModelComparator
import com.telmetia.leopard.utilities.permission.BlePermissionManager
import com.telmetia.leopard.utilities.permission.LocationPermissionManager
import com.telmetia.leopard.utilities.permission.NotificationPermissionManager

/**
 * Every create call hands over these same held instances, never fresh ones, so view models built
 * by one factory receive the same alreadyFetchedLocks set and the same managers.
 */
class DefaultHomeViewModelFactory(
    private val home: HomeDomainModel,
    private val homeRepository: IHomeRepository,
    private val operationQueueByLock: OperationQueueByLock,
    private val settings: Settings,
    private val blePermissionExceptionKey: String,
    private val lockActionFactory: LockActionFactory,
    private val alreadyFetchedLocks: MutableSet<String>,
    private val entrywayDomainModelComparator: EntrywayDomainModelComparator,
    private val notificationPermissionManager: NotificationPermissionManager,
    private val blePermissionManager: BlePermissionManager,
    private val locationPermissionManager: LocationPermissionManager
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes: asking for ViewModel::class.java passes this
        // check and yields a DefaultHomeViewModel, while an unrelated class fails it.
        if (modelClass.isAssignableFrom(DefaultHomeViewModel::class.java)) {
            // The cast to T is unchecked. It still holds because the check above ensures T is
            // DefaultHomeViewModel or one of its supertypes.
            return DefaultHomeViewModel(
                home,
                homeRepository,
                operationQueueByLock,
                settings,
                blePermissionExceptionKey,
                lockActionFactory,
                alreadyFetchedLocks,
                entrywayDomainModelComparator,
                notificationPermissionManager,
                blePermissionManager,
                locationPermissionManager
            ) as T
        }
        // Any other requested class ends here, so this factory builds only one view model type.
        throw IllegalArgumentException("Cannot instantiate $modelClass")
    }
}
