/*
 * Creates a no-argument HelpCenterViewModel for ViewModelProvider; any requested class that
 * HelpCenterViewModel cannot be assigned to throws IllegalArgumentException.
 */
package com.telmetia.leopard.view_model.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class HelpCenterViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(HelpCenterViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return HelpCenterViewModel() as T
        }
        throw IllegalArgumentException("Cannot instantiate $modelClass")
    }
}
