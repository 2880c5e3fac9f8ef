/*
 * Lets a ViewModelProvider create AppViewLayoutViewModel, passing in a selection helper that
 * defaults to one made when the factory is built.
 */
package com.telmetia.leopard.view_model.app_view_layout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.reflect.AppViewLayoutSelectionHelperFactory

import com.telmetia.leopard.view_model.AppViewLayoutSelectionHelper

class AppViewLayoutViewModelFactory(
    private val appViewLayoutSelectionHelper: AppViewLayoutSelectionHelper = AppViewLayoutSelectionHelperFactory.createSelectionHelper()
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A request for any class that this view model cannot be assigned to ends in
        // IllegalArgumentException, naming that class.
        if (modelClass.isAssignableFrom(AppViewLayoutViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return AppViewLayoutViewModel(
                appViewLayoutSelectionHelper
            ) as T
        }
        throw IllegalArgumentException("Cannot instantiate $modelClass")
    }
}
