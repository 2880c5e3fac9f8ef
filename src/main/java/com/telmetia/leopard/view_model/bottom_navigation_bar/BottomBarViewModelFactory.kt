/*
 * ViewModelProvider factory that hands out BottomBarViewModel instances built by
 * BottomBarViewModelCreator and throws IllegalArgumentException for any other requested class.
 */
package com.telmetia.leopard.view_model.bottom_navigation_bar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.reflect.BottomBarViewModelCreator

class BottomBarViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also passes when a supertype of BottomBarViewModel, such as ViewModel,
        // is requested.
        if (modelClass.isAssignableFrom(BottomBarViewModel::class.java)) {
            return BottomBarViewModelCreator.createBottomBarViewModel() as T
        }
        throw IllegalArgumentException("Cannot instantiate $modelClass")
    }
}
