/*
 * Builds EditEntrywayNameAndLockViewModel for a ViewModelProvider. It passes along the home
 * repository, the possibly null selected home and entryway, and the analytics object, which the
 * default factory could not supply as constructor arguments.
 */
package com.telmetia.leopard.view_model.choose_entryway_home_lock

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telmetia.leopard.analytics.edit_entryway.EditEntrywayAnalytics
import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.model.home.domain.HomeDomainModel

class EditEntrywayNameAndLockViewModelFactory(
    private val homeRepository: IHomeRepository,
    private val selectedHome: HomeDomainModel?,
    private val selectedEntryway: EntrywayDomainModel?,
    private var editEntrywayAnalytics: EditEntrywayAnalytics
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(EditEntrywayNameAndLockViewModel::class.java)) {
            return EditEntrywayNameAndLockViewModel(
                homeRepository,
                selectedHome,
                selectedEntryway,
                editEntrywayAnalytics
            ) as T
        }
        // Any other requested class is refused with an exception naming it.
        throw IllegalArgumentException("Cannot instantiate $modelClass")
    }
}
