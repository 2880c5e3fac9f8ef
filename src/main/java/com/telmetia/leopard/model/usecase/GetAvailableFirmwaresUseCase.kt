/*
 * Fetches every firmware available for a device from the injected update manager, holding the
 * result back before it reaches subscribers.
 */
package com.telmetia.leopard.model.usecase

import com.telmetia.leopard.model.firmware.Firmware
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.utilities.cache_manager.SenseFirmwareUpdateManager

import io.reactivex.Single

import java.util.ArrayList
import java.util.concurrent.TimeUnit

class GetAvailableFirmwaresUseCase(
    private val senseFirmwareUpdateManager: SenseFirmwareUpdateManager
) {

    operator fun invoke(senseDevice: SenseDevice): Single<ArrayList<Firmware>> {
        // delay shifts the successful list by five seconds on the computation scheduler, and with
        // this overload an error is passed on without that wait.
        return senseFirmwareUpdateManager.allAvailableFirmwares(senseDevice)
            .delay(5, TimeUnit.SECONDS)
    }
}
