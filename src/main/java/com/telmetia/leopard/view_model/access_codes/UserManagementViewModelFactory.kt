/*
 * Creates UserManagementViewModel for the ViewModelProvider with a fixed non-null lock. It throws
 * IllegalArgumentException for any class UserManagementViewModel cannot be assigned to.
 */
package com.telmetia.leopard.view_model.access_codes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.telmetia.leopard.model.lock.data.SenseDevice

class UserManagementViewModelFactory(private val senseDevice: SenseDevice) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(UserManagementViewModel::class.java)) {
            return UserManagementViewModel(senseDevice) as T
        }
        throw IllegalArgumentException("Cannot instantiate $modelClass")
    }
}
