/*
 * Lets a ViewModelProvider build AppViewLayoutDialogViewModel with its settings, optional remote
 * config and analytics, since the view model needs constructor arguments.
 */
package com.telmetia.leopard.view_model.app_view_layout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.reflect.AppViewLayoutSelectionHelperFactory

import com.telmetia.leopard.analytics.app_view_layout.AppViewLayoutAnalytics
import com.telmetia.leopard.model.firebaseremoteconfig.AppViewLayoutConfig
import com.telmetia.leopard.utilities.Settings
import com.telmetia.leopard.view_model.AppViewLayoutSelectionHelper

/**
 * When no helper is passed, one is created when the factory is built, and every create call hands
 * that same instance to the new view model.
 */
class AppViewLayoutDialogViewModelFactory(
    private val appViewLayoutSelectionHelper: AppViewLayoutSelectionHelper = AppViewLayoutSelectionHelperFactory.createSelectionHelper(),
    private val settings: Settings,
    private val appViewLayoutConfig: AppViewLayoutConfig?,
    private val analytics: AppViewLayoutAnalytics

) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts the view model class or any of its supertypes; any other
        // requested class ends in IllegalArgumentException.
        if (modelClass.isAssignableFrom(AppViewLayoutDialogViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return AppViewLayoutDialogViewModel(
                appViewLayoutSelectionHelper,
                settings,
                appViewLayoutConfig,
                analytics
            ) as T
        }
        throw IllegalArgumentException("Cannot instantiate $modelClass")
    }
}
