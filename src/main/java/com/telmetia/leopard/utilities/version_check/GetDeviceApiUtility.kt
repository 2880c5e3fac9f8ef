/*
 * Fetches a lock through the device API off the main thread and reports the outcome to the
 * caller's callback on the main thread, shaping the result by which RequestFrom case asked for it.
 */
package com.telmetia.leopard.utilities.version_check

import com.telmetia.leopard.api.lock.service.DeviceApiService
import com.telmetia.leopard.utilities.sense_device_utilities.getScheduleLockParam
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object GetDeviceApiUtility {

    enum class RequestFrom {
        Schedule_LOCKING,
    }

    interface GetApiResponseCallBack {
        fun onSuccessDeviceSuccess(device: Any)
        fun onFailure(senseDevice: Throwable)
    }

    fun callGetDeviceService(
        deviceApi: String, listener: GetApiResponseCallBack,
        requestFor: RequestFrom
    ) {
        // The request runs on the io scheduler, while both callbacks are delivered on the Android
        // main thread, so listeners can update views directly.
        DeviceApiService.getLockRx(deviceApi)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ device ->
                when (requestFor) {
                    RequestFrom.Schedule_LOCKING -> {
                        listener.onSuccessDeviceSuccess(device.getScheduleLockParam(emptyList()))
                    }
                }

            }) { error ->
                listener.onFailure(error)
            }
    }

}
