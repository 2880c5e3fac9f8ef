package com.telmetia.leopard.view_model.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.reflect.SettingsViewModelCreator

class SettingsViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts SettingsViewModel or a supertype. The instance comes from
        // SettingsViewModelCreator, and the cast to T relies on this check.
        if (!modelClass.isAssignableFrom(SettingsViewModel::class.java)) {
            throw IllegalArgumentException("Cannot instantiate $modelClass")
        }

        return SettingsViewModelCreator.createSettingsViewModel() as T
    }

}
