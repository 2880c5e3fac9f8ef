/*
 * Supplies UserListViewModel to the ViewModelProvider and passes along a possibly null lock and
 * the use case. A request for any class that UserListViewModel cannot be assigned to throws
 * IllegalArgumentException.
 */
package com.telmetia.leopard.view_model.access_codes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.view_presenters.virtual_key.UserListUseCase

class UserListViewModelFactory(
    private val mLock: SenseDevice?,
    private val useCase: UserListUseCase
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(UserListViewModel::class.java)) {
            return UserListViewModel(mLock, useCase) as T
        }
        throw IllegalArgumentException("Cannot instantiate $modelClass")
    }
}
