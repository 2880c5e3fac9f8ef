/*
 * ViewModelProvider factory that holds the home repository, the selected home, the analytics, the
 * option origin and the lock-association use case. ViewModelProvider can only call create with a
 * class, so this factory supplies these constructor arguments when it builds a
 * ChooseEntrywayViewModel.
 */
package com.telmetia.leopard.view_model.choose_entryway_home_lock

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telmetia.leopard.analytics.addLock.AddLockAnalytics
import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.model.chooseoption.domain.ChooseOptionFrom
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.telmetia.leopard.ui.usecase.AssociateLock

class ChooseEntrywayViewModelFactory constructor(
    private val homeRepository: IHomeRepository,
    private val selectedHome: HomeDomainModel,
    private val chooseEntrywayAnalytics: AddLockAnalytics,
    private val chooseOptionFrom: ChooseOptionFrom,
    private val associateLock: AssociateLock) :
    ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also passes for supertypes of ChooseEntrywayViewModel. The cast to T is unchecked, which
        // is why the warning is suppressed.
        if (modelClass.isAssignableFrom(ChooseEntrywayViewModel::class.java)) {
            return ChooseEntrywayViewModel(homeRepository, selectedHome,
                chooseEntrywayAnalytics,
                chooseOptionFrom,
                associateLock) as T
        }
        // Any unrelated class fails here instead of returning an object of the wrong type.
        throw IllegalArgumentException("Cannot instantiate $modelClass")
    }
}
