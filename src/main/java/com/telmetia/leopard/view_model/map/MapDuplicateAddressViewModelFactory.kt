/*
 * Creates MapDuplicateAddressViewModel from the home repository and the duplicate home ids. That
 * view model starts loading homes in its constructor, so each create call begins a new load.
 */
package com.telmetia.leopard.view_model.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telmetia.leopard.data_store.repository.home.IHomeRepository

class MapDuplicateAddressViewModelFactory(
    private val homeRepository: IHomeRepository,
    private val duplicateHomeIds: Set<String>
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(MapDuplicateAddressViewModel::class.java)) {
            return MapDuplicateAddressViewModel(
                homeRepository = homeRepository,
                duplicateHomeIds = duplicateHomeIds
            ) as T
        } else {
            throw IllegalArgumentException("Cannot instantiate $modelClass")
        }
    }
}
