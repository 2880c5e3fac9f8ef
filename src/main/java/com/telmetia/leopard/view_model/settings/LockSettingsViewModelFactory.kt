/*
 * Builds LockSettingsViewModel for a ViewModelProvider. It uses a Context, settings analytics, the
 * device, nine use cases and a nullable home repository, all given to the factory once. The
 * factory only keeps these dependencies and forwards them. Every create call passes the same
 * instances to a new view model.
 */
package com.telmetia.leopard.view_model.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telmetia.leopard.analytics.settings.DeviceSettingsAnalytics
import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.usecase.DeleteWebDeviceUseCase
import com.telmetia.leopard.model.usecase.GetLatestFirmwareForAssociatedDeviceUseCase
import com.telmetia.leopard.model.usecase.GetLatestFirmwareUseCase
import com.telmetia.leopard.model.usecase.GetLatestOrCurrentFirmwareUseCase
import com.telmetia.leopard.model.usecase.RegisterDeviceSettingsUseCase
import com.telmetia.leopard.model.usecase.UpdateAutoLockUseCase
import com.telmetia.leopard.model.usecase.UpdateBuiltInAlarmForceDoorUseCase
import com.telmetia.leopard.model.usecase.UpdateKeyPressBeepUseCase
import com.telmetia.leopard.model.usecase.UpdateOneTouchLockingUseCase

/**
 * The senseDevice captured at construction is the one each created view model receives.
 * homeRepository may be null and is forwarded unchanged.
 */
class LockSettingsViewModelFactory(
    private val context: Context,
    private val analytics: DeviceSettingsAnalytics,
    private var senseDevice: SenseDevice,
    private val registerDeviceSettings: RegisterDeviceSettingsUseCase,
    private val getLatestFirmware: GetLatestFirmwareUseCase,
    private val getLatestOrCurrentFirmware: GetLatestOrCurrentFirmwareUseCase,
    private val getLatestFirmwareForAssociatedDevice: GetLatestFirmwareForAssociatedDeviceUseCase,
    private val updateAutoLockUseCase: UpdateAutoLockUseCase,
    private val updateKeyPressBeepUseCase: UpdateKeyPressBeepUseCase,
    private val updateOneTouchLockingUseCase: UpdateOneTouchLockingUseCase,
    private val updateBuiltInAlarmForceDoorUseCase: UpdateBuiltInAlarmForceDoorUseCase,
    private val deleteWebLockUseCase: DeleteWebDeviceUseCase,
    private val homeRepository: IHomeRepository?
) : ViewModelProvider.Factory {

    /**
     * Because of type erasure the cast to T cannot be checked at runtime, so this warning is
     * silenced and the class test below does that job.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // ViewModel::class.java also passes, since it is a supertype. A different view model class
        // is rejected here instead of later causing a ClassCastException where the result is used
        // as that class.
        if (!modelClass.isAssignableFrom(LockSettingsViewModel::class.java)) {
            throw IllegalArgumentException("Cannot instantiate $modelClass")
        }

        // The arguments go by position and must match the constructor order of
        // LockSettingsViewModel. deleteWebLockUseCase fills the DeleteWebDeviceUseCase parameter.
        return LockSettingsViewModel(
            context,
            analytics,
            senseDevice,
            registerDeviceSettings,
            getLatestFirmware,
            getLatestOrCurrentFirmware,
            getLatestFirmwareForAssociatedDevice,
            updateAutoLockUseCase,
            updateKeyPressBeepUseCase,
            updateOneTouchLockingUseCase,
            updateBuiltInAlarmForceDoorUseCase,
            deleteWebLockUseCase,
            homeRepository
        ) as T
    }
}
