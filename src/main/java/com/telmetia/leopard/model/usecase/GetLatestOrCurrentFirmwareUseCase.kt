/*
 * Gets from the shared update manager either the latest or the current firmware for a device, as a
 * Maybe that may complete without a value.
 */
package com.telmetia.leopard.model.usecase

import com.telmetia.leopard.model.firmware.Firmware
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.utilities.cache_manager.SenseFirmwareUpdateManager

import io.reactivex.Maybe

class GetLatestOrCurrentFirmwareUseCase {

    operator fun invoke(senseDevice: SenseDevice): Maybe<Firmware> {
        // The flag is always passed as true.
        return SenseFirmwareUpdateManager.firmwareUpdateManager()
            .latestOrCurrentFirmwareFor(senseDevice, true)
    }
}
