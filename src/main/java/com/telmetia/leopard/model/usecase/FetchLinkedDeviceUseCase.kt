/*
 * Looks up the bridge linked to a device by querying the cloud service with the device's first
 * related id.
 */
package com.telmetia.leopard.model.usecase

import com.telmetia.leopard.api.bridge.cloud.service.CloudApiService
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.lock.data.WebBridge

import io.reactivex.Single

class FetchLinkedDeviceUseCase {

    operator fun invoke(senseDevice: SenseDevice): Single<WebBridge> {
        // Element 0 is indexed directly, so with no related ids this throws at call time rather
        // than inside the Single.
        return CloudApiService.getBridgeByDeviceIdSingle(
            senseDevice.relatedDeviceIds()[0]
        )
    }
}
