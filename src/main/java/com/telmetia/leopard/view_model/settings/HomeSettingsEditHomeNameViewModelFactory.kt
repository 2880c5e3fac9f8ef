/*
 * Creates a no-argument HomeSettingsEditHomeNameViewModel for ViewModelProvider; a requested class
 * that this view model cannot be assigned to throws IllegalArgumentException.
 */
package com.telmetia.leopard.view_model.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class HomeSettingsEditHomeNameViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(HomeSettingsEditHomeNameViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return HomeSettingsEditHomeNameViewModel() as T
        }
        throw IllegalArgumentException("Cannot instantiate $modelClass")
    }
}
