/*
 * Creates AccountAccessCodeViewModel instances for ViewModelProvider, giving each one the Settings
 * and fetch use case held by this factory.
 */
package com.telmetia.leopard.view_model.access_codes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telmetia.leopard.ui.usecase.FetchAccountAccessCodesUseCase
import com.telmetia.leopard.utilities.Settings

class AccountAccessCodeViewModelFactory(private val settings: Settings, private val fetchAccessCodesUseCase: FetchAccountAccessCodesUseCase) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var viewModelToCreate: Class<AccountAccessCodeViewModel> = AccountAccessCodeViewModel::class.java
        // isAssignableFrom also accepts supertypes such as ViewModel, so the cast to T holds. Any
        // unrelated class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(viewModelToCreate)) {
            return AccountAccessCodeViewModel(settings, fetchAccessCodesUseCase) as T
        } else
            throw IllegalArgumentException("Cannot instantiate $modelClass")

    }

}
