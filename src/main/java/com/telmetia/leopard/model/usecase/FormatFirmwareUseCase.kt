/*
 * Turns the firmware that the cache manager reports for a device and its current version into just
 * a version string.
 */
package com.telmetia.leopard.model.usecase

import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.rx.RxOptional
import com.telmetia.leopard.utilities.cache_manager.FirmwareCacheManager

import io.reactivex.Maybe

class FormatFirmwareUseCase(
    private val firmwareCacheManager: FirmwareCacheManager
) {

    operator fun invoke(senseDevice: SenseDevice, currentFirmwareVersion: String): Maybe<String> {
        return firmwareCacheManager.latestAvailableFirmware(
            senseDevice, currentFirmwareVersion
        ).map {
            // Only the version string is kept from the returned firmware.
            it.version
        }.switchIfEmpty(
            RxOptional.maybe("")
        )
    }
}
