/*
 * Supplies NoMappedHomesViewModel to a ViewModelProvider. The factory takes no arguments, so what
 * each create call returns depends only on the requested class.
 */
package com.telmetia.leopard.view_model.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.reflect.NoMappedHomesViewModelCreator

class NoMappedHomesViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(NoMappedHomesViewModel::class.java)) {
            // Creation is delegated to NoMappedHomesViewModelCreator, and any unrelated class
            // throws IllegalArgumentException.
            return NoMappedHomesViewModelCreator.newNoMappedHomesViewModel() as T
        } else {
            throw IllegalArgumentException("Cannot instantiate $modelClass")
        }
    }
}
