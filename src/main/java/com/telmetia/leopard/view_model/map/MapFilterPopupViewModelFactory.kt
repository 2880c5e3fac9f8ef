package com.telmetia.leopard.view_model.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.reflect.MapFilterPopupViewModelFactory2

class MapFilterPopupViewModelFactory :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(MapFilterPopupViewModel::class.java)) {
            // Construction is delegated to MapFilterPopupViewModelFactory2; requests for unrelated
            // classes throw IllegalArgumentException.
            return MapFilterPopupViewModelFactory2.newMapFilterPopupViewModel() as T
        } else {
            throw IllegalArgumentException("Cannot instantiate $modelClass")
        }
    }
}
