/*
 * Requests the latest firmware list for a device from the shared update manager.
 */
package com.telmetia.leopard.model.usecase

import com.telmetia.leopard.model.firmware.Firmware
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.utilities.cache_manager.SenseFirmwareUpdateManager

import io.reactivex.Single

class GetLatestFirmwareUseCase  {

    operator fun invoke(senseDevice: SenseDevice): Single<List<Firmware>> {
        // The two flags are fixed at true and false for every call, and their meaning is defined
        // by latestFirmwareFor.
        return SenseFirmwareUpdateManager.firmwareUpdateManager()
            .latestFirmwareFor(senseDevice, true, false)
    }
}
