/*
 * Builds a ShowAndAddEntrywaysViewModel from the repository, card model and analytics it is given,
 * for use with ViewModelProvider.
 */
package com.telmetia.leopard.view_model.home_and_lock

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.telmetia.leopard.analytics.edit_entryway.EditEntrywayAnalytics
import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.model.home.ui.HomeCardUIModel

class ShowAndAddEntrywaysViewModelFactory(
    private val homeRepository: IHomeRepository,
    private val selectedHome: HomeCardUIModel,
    private val editEntrywayAnalytics: EditEntrywayAnalytics
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // If the requested class cannot be assigned from ShowAndAddEntrywaysViewModel, takeIf
        // yields null and an IllegalArgumentException naming that class is thrown.
        return takeIf {
            modelClass.isAssignableFrom(ShowAndAddEntrywaysViewModel::class.java)
        }?.run {
            ShowAndAddEntrywaysViewModel(
                homeRepository,
                selectedHome,
                editEntrywayAnalytics
            ) as T
        } ?: throw IllegalArgumentException("Cannot instantiate $modelClass")
    }
}
