/*
 * Builds SortHomesViewModel with its repository, settings and analytics, so the ViewModelProvider
 * can supply those dependencies.
 */
package com.telmetia.leopard.view_model.home_and_lock

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telmetia.leopard.analytics.homeview.DefaultHomeViewAnalytics
import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.utilities.Settings

class SortHomesViewModelFactory(
    private val homeRepository: IHomeRepository,
    private val settings: Settings,
    private val analytics: DefaultHomeViewAnalytics
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        with(modelClass) {
            when {
                // Any class SortHomesViewModel can be assigned to gets a new instance; every other
                // class throws IllegalArgumentException.
                isAssignableFrom(SortHomesViewModel::class.java) ->
                    return SortHomesViewModel(homeRepository, settings, analytics) as T
                else ->
                    throw IllegalArgumentException("Cannot instantiate $modelClass")
            }
        }
    }
}
