/*
 * Builds the COH lock kebab menu view model for a ViewModelProvider. It holds six dependencies and
 * passes them to the view model's constructor by name. The lock and the context may be null and
 * are passed on without any check.
 */
package com.telmetia.leopard.view_model.lock_kebab

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telmetia.leopard.analytics.settings.DeviceSettingsAnalytics
import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.usecase.DeleteWebDeviceUseCase

class COHLockKebabMenuViewModelFactory(
    private val lock: SenseDevice?,
    private val context: Context?,
    private val analytics: DeviceSettingsAnalytics,
    private val deleteWebDeviceUseCase: DeleteWebDeviceUseCase,
    private val homeRepository: IHomeRepository,
    private val entrywayDomainModel: EntrywayDomainModel
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes when the requested class is COHLockKebabMenuViewModel or a supertype of it, so
        // the unchecked cast below holds for every class that reaches it.
        if (modelClass.isAssignableFrom(COHLockKebabMenuViewModel::class.java)) {
            return COHLockKebabMenuViewModel(
                lock = lock,
                context = context,
                deviceSettingsAnalytics = analytics,
                deleteWebLock = deleteWebDeviceUseCase,
                homeRepository = homeRepository,
                entrywayDomainModel = entrywayDomainModel
            ) as T
        } else {
            throw IllegalArgumentException("Cannot instantiate $modelClass")
        }
    }
}
