/*
 * Supplies LockInfoViewModel to a ViewModelProvider. Each call to create builds a new
 * LockInfoViewModel from the same device and five use cases that were captured when the factory
 * was constructed.
 */
package com.telmetia.leopard.view_model.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.usecase.FetchLinkedDeviceUseCase
import com.telmetia.leopard.model.usecase.FormatFirmwareUseCase
import com.telmetia.leopard.model.usecase.GetAvailableFirmwaresUseCase
import com.telmetia.leopard.model.usecase.RefreshDeviceUseCase
import com.telmetia.leopard.model.usecase.SyncTimeUseCase

class LockInfoViewModelFactory(
    private val senseDevice: SenseDevice,
    private val getAvailableFirmwaresUseCase: GetAvailableFirmwaresUseCase,
    private val syncTimeUseCase: SyncTimeUseCase,
    private val formatFirmwareUseCase: FormatFirmwareUseCase,
    private val refreshDeviceUseCase: RefreshDeviceUseCase,
    private val fetchLinkedDeviceUseCase: FetchLinkedDeviceUseCase
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts LockInfoViewModel itself or any supertype such as ViewModel.
        // Any other class throws here, before the unchecked cast below.
        if (!modelClass.isAssignableFrom(LockInfoViewModel::class.java)) {
            throw IllegalArgumentException("Cannot instantiate $modelClass")
        }

        // Arguments are positional and must follow the LockInfoViewModel constructor order.
        return LockInfoViewModel(
            senseDevice,
            getAvailableFirmwaresUseCase,
            syncTimeUseCase,
            formatFirmwareUseCase,
            refreshDeviceUseCase,
            fetchLinkedDeviceUseCase
        ) as T
    }

}
