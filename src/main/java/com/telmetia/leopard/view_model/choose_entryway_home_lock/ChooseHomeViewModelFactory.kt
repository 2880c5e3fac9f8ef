/*
 * Builds ChooseHomeViewModel with the repository, analytics, entry mode and optional lock held
 * here, for use with ViewModelProvider.
 */
package com.telmetia.leopard.view_model.choose_entryway_home_lock

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telmetia.leopard.analytics.addLock.AddLockAnalytics
import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.model.chooseoption.domain.ChooseOptionFrom
import com.telmetia.leopard.model.lock.data.SenseDevice

class ChooseHomeViewModelFactory(
    private val homeRepository: IHomeRepository,
    private val addLockAnalytics: AddLockAnalytics,
    private val chooseOptionFrom: ChooseOptionFrom,
    private val lockToAssociate: SenseDevice?
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts ChooseHomeViewModel or any of its supertypes as the requested class; the result
        // is cast unchecked to T.
        if (modelClass.isAssignableFrom(ChooseHomeViewModel::class.java)) {
            return ChooseHomeViewModel(
                homeRepository = homeRepository,
                addLockAnalytics = addLockAnalytics,
                chooseOptionFrom = chooseOptionFrom,
                lockToAssociate = lockToAssociate
            ) as T
        }
        // Any other requested class fails immediately rather than returning a wrong type.
        throw IllegalArgumentException("Cannot instantiate $modelClass")
    }

}
