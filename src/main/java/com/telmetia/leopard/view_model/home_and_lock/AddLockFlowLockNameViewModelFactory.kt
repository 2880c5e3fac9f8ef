/*
 * Builds AddLockFlowLockNameViewModel for ViewModelProvider, passing along unchanged the
 * repository, settings, entryway flag and analytics it was given.
 */
package com.telmetia.leopard.view_model.home_and_lock

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telmetia.leopard.analytics.addLock.AddLockAnalytics
import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.utilities.Settings

class AddLockFlowLockNameViewModelFactory(
    private val homeRepository: IHomeRepository,
    private val settings: Settings,
    private val isLinkingToEntryway: Boolean,
    private val addLockAnalytics: AddLockAnalytics
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any requested class that AddLockFlowLockNameViewModel can be assigned to gets a new
        // instance, so the unchecked cast holds; every other class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(AddLockFlowLockNameViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return AddLockFlowLockNameViewModel(
                homeRepository = homeRepository,
                settings = settings,
                isLinkingToEntryway = isLinkingToEntryway,
                addLockAnalytics = addLockAnalytics
            ) as T
        }
        throw IllegalArgumentException("Cannot instantiate $modelClass")
    }
}
