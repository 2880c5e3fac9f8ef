/*
 * Asks the shared firmware update manager for the latest or current firmware of the device
 * associated with the given one.
 */
package com.telmetia.leopard.model.usecase

import com.telmetia.leopard.model.firmware.Firmware
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.utilities.cache_manager.SenseFirmwareUpdateManager

import io.reactivex.Maybe

class GetLatestFirmwareForAssociatedDeviceUseCase {

    operator fun invoke(senseDevice: SenseDevice): Maybe<Firmware> {
        // The manager comes from a static accessor on each call rather than from an injected
        // instance.
        return SenseFirmwareUpdateManager.firmwareUpdateManager()
            .latestOrCurrentFirmwareForAssociatedDeviceOf(senseDevice)
    }
}
