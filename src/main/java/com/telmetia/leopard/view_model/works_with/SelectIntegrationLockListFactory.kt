/*
 * Builds SelectIntegrationLockListViewModel for a ViewModelProvider, handing it the context, home
 * repository, operation queue and the two permission managers this factory holds. Each create call
 * makes a new view model from those same shared collaborators, and any requested class the view
 * model cannot be assigned to is rejected.
 */
package com.telmetia.leopard.view_model.works_with

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.utilities.OperationQueue
import com.telmetia.leopard.utilities.permission.BlePermissionManager
import com.telmetia.leopard.utilities.permission.LocationPermissionManager

class SelectIntegrationLockListFactory constructor(
    private val applicationContext: Context,
    private val homeRepository: IHomeRepository,
    private val operationQueue: OperationQueue,
    private val blePermissionManager: BlePermissionManager,
    private val locationPermissionManager: LocationPermissionManager,
) : ViewModelProvider.Factory {
    /**
     * Creates a new instance of the given `Class`.
     *
     * @param modelClass a `Class` whose instance is requested
     * @param T          The type parameter for the ViewModel.
     * @return a newly created ViewModel
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts the view model's own class or any supertype of it, such as
        // ViewModel itself, so the unchecked cast to T holds in either case.
        if (modelClass.isAssignableFrom(SelectIntegrationLockListViewModel::class.java)) {
            return SelectIntegrationLockListViewModel(
                applicationContext = applicationContext,
                homeRepository = homeRepository,
                operationQueue = operationQueue,
                blePermissionManager = blePermissionManager,
                locationPermissionManager = locationPermissionManager
            ) as T
        }
        throw IllegalArgumentException("Cannot instantiate $modelClass")
    }
}
