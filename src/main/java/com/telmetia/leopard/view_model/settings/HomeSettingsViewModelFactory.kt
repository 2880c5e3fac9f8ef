/*
 * Builds HomeSettingsViewModel for ViewModelProvider with the home repository, selected home id
 * and analytics helper captured at construction. Every instance it creates is therefore tied to
 * the same home.
 */
package com.telmetia.leopard.view_model.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telmetia.leopard.analytics.home_settings.HomeSettingsAnalytics
import com.telmetia.leopard.data_store.repository.home.IHomeRepository

class HomeSettingsViewModelFactory(
    private val homeRepository: IHomeRepository,
    private val selectedHomeId: String,
    private val homeSettingsAnalytics: HomeSettingsAnalytics
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passing a supertype of HomeSettingsViewModel also succeeds here, which keeps the
        // unchecked cast to T valid; other classes throw IllegalArgumentException.
        if (modelClass.isAssignableFrom(HomeSettingsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return HomeSettingsViewModel(
                homeRepository,
                selectedHomeId, homeSettingsAnalytics
            ) as T
        }
        throw IllegalArgumentException("Cannot instantiate $modelClass")
    }
}
