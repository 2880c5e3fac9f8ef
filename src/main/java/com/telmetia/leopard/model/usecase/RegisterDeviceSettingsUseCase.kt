/*
 * Asks the shared registration manager for an Int answer about whether a device's registration is
 * needed.
 */
package com.telmetia.leopard.model.usecase

import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.utilities.registration.DeviceRegistrationManager

import io.reactivex.Single

import org.threeten.bp.Duration

class RegisterDeviceSettingsUseCase {

    operator fun invoke(senseDevice: SenseDevice): Single<Int> {
        // A one-day Duration and a true flag are fixed for every call.
        return DeviceRegistrationManager.deviceRegistrationManager().registrationNeeded(
            senseDevice, Duration.ofDays(1), true
        )
    }
}
