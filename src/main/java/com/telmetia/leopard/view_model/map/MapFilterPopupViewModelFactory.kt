/*
 * Supplies MapFilterPopupViewModel to a ViewModelProvider. The isAssignableFrom check also accepts
 * supertypes of that view model, such as ViewModel itself, and the cast holds for them too.
 */
package com.telmetia.leopard.view_model.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.reflect.MapFilterPopupViewModelCreator

class MapFilterPopupViewModelFactory :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(MapFilterPopupViewModel::class.java)) {
            // Construction is delegated to MapFilterPopupViewModelCreator; requests for unrelated
            // classes throw IllegalArgumentException.
            return MapFilterPopupViewModelCreator.newMapFilterPopupViewModel() as T
        } else {
            throw IllegalArgumentException("Cannot instantiate $modelClass")
        }
    }
}
