/*
 * Builds AddAHomeViewModel for ViewModelProvider, handing over the repository, entry source,
 * settings and analytics given to the factory; selectedEntryway defaults to null, so callers
 * without a chosen entryway can leave it out.
 */
package com.telmetia.leopard.view_model.home_and_lock

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.telmetia.leopard.analytics.addhome.AddHomeAnalytics
import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.enums.AddHomeFrom
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.utilities.Settings

class AddAHomeViewModelFactory(
    private val homeRepository: IHomeRepository,
    private val addHomeFrom: AddHomeFrom,
    private val settings: Settings,
    private val addHomeAnalytics: AddHomeAnalytics,
    private val selectedEntryway: EntrywayDomainModel? = null
): ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes for AddAHomeViewModel itself or any supertype of it, which is what makes the
        // unchecked cast hold.
        if (modelClass.isAssignableFrom(AddAHomeViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return AddAHomeViewModel(
                homeRepository,
                addHomeFrom,
                settings,
                addHomeAnalytics,
                selectedEntryway
            ) as T
        }
        // Any other requested class is rejected with an exception.
        throw IllegalArgumentException("Cannot instantiate $modelClass")
    }
}
