/*
 * Reloads a device from the device API by its id and emits the fresh device.
 */
package com.telmetia.leopard.model.usecase

import com.telmetia.leopard.api.lock.service.DeviceApiService
import com.telmetia.leopard.model.lock.data.SenseDevice

import io.reactivex.Single

class RefreshDeviceUseCase {

    operator fun invoke(senseDevice: SenseDevice): Single<SenseDevice> {
        // An absent id becomes an empty string instead of failing here.
        return DeviceApiService.getLockRx(senseDevice.deviceId().or("").get())
    }
}
