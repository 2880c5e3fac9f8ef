/*
 * Removes a device through the device API and reports completion or an error.
 */
package com.telmetia.leopard.model.usecase

import com.telmetia.leopard.api.lock.service.DeviceApiService
import com.telmetia.leopard.model.lock.data.SenseDevice

import io.reactivex.Completable

class DeleteWebDeviceUseCase {

    operator fun invoke(senseDevice: SenseDevice): Completable {
        // An absent device id falls back to an empty string before the call is made.
        return DeviceApiService.deleteRx(senseDevice.deviceId().or("").get())
    }
}
