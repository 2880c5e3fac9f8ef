/*
 * Builds DPSNotificationSettingsViewModel instances for ViewModelProvider, giving each one the
 * lock and preference list the factory was constructed with.
 */
package com.telmetia.leopard.view_model.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.notification.NotificationPreference

/**
 * Supplies the lock and the preference list, because the default
 * factory cannot pass constructor arguments.
 */
class DPSNotificationViewModelFactory(private val mLock: SenseDevice,
                                      private val dpsNotificationList: List<NotificationPreference>) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check passes for DPSNotificationSettingsViewModel or any of its supertypes, so the
        // unchecked cast to T below cannot fail; any other requested class reaches the throw.
        if (modelClass.isAssignableFrom(DPSNotificationSettingsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return DPSNotificationSettingsViewModel(mLock,dpsNotificationList) as T
        }
        throw IllegalArgumentException("Cannot instantiate $modelClass")
    }
}
