/*
 * Builds ChooseLockViewModel from the selected home, its entryway, analytics, change mode and home
 * position held here. The arguments are passed positionally, so their order must match that view
 * model's constructor.
 */
package com.telmetia.leopard.view_model.choose_entryway_home_lock

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telmetia.leopard.analytics.choose_lock.ChooseLockAnalytics
import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.model.enums.ChangeLockFrom
import com.telmetia.leopard.model.home.domain.HomeDomainModel

class ChooseLockViewModelFactory(
    private val homeRepository: IHomeRepository,
    private val selectedHome: HomeDomainModel,
    private val entrywayDomainModel: EntrywayDomainModel,
    private val analytics: ChooseLockAnalytics,
    private val changeLockFrom: ChangeLockFrom,
    private val homePosition: Int
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts ChooseLockViewModel or any supertype as the requested class, and the result is
        // cast unchecked to T.
        if (modelClass.isAssignableFrom(ChooseLockViewModel::class.java)) {
            return ChooseLockViewModel(
                homeRepository,
                selectedHome,
                entrywayDomainModel,
                analytics,
                changeLockFrom,
                homePosition
            ) as T
        }
        // Any unrelated class throws, so a misconfigured provider fails at creation time.
        throw IllegalArgumentException("Cannot instantiate $modelClass")
    }
}
