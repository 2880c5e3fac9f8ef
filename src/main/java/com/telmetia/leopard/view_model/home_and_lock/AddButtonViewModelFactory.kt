/*
 * Builds AddButtonViewModel for ViewModelProvider with the home repository given to the factory.
 */
package com.telmetia.leopard.view_model.home_and_lock

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.telmetia.leopard.data_store.repository.home.IHomeRepository

class AddButtonViewModelFactory(private val homeRepository: IHomeRepository) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(AddButtonViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return AddButtonViewModel(homeRepository) as T
        }
        // Requested classes other than AddButtonViewModel or its supertypes end here with an
        // exception.
        throw IllegalArgumentException("Cannot instantiate $modelClass")
    }
}
