/*
 * Builds PlaceAutocompleteViewModel around the given repository for a ViewModelProvider; a request
 * for any class it cannot satisfy throws IllegalArgumentException.
 */
package com.telmetia.leopard.view_model.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telmetia.leopard.data_store.repository.address.IPlaceAutocompleteRepository

class PlaceAutocompleteViewModelFactory(private val repository: IPlaceAutocompleteRepository) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PlaceAutocompleteViewModel::class.java)) {
            return PlaceAutocompleteViewModel(repository) as T
        }
        throw IllegalArgumentException("Failed requirement.")
    }
}
