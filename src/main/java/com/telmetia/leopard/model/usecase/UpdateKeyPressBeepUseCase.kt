/*
 * Writes a key-press beep value into a device's attributes and sends the key-press beep command
 * through RxOperationQueue on the io scheduler.
 */
package com.telmetia.leopard.model.usecase

import android.content.Context
import android.util.Pair

import com.telmetia.leopard.model.LockAction
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes
import com.telmetia.leopard.utilities.RxOperationQueue

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class UpdateKeyPressBeepUseCase(private val context: Context) {

    /**
     * The Int is passed unchanged to beeperEnabled. When the device has no attributes, a fresh
     * SenseDeviceAttributes is used before the result is attached through attributes(...).
     */
    operator fun invoke(senseDevice: SenseDevice, enabled: Int): Single<Pair<SenseDevice, Array<Any>>> =
        RxOperationQueue.execute(
            context,
            senseDevice.attributes(
                senseDevice.attributes().or(SenseDeviceAttributes()).get()
                    .beeperEnabled(enabled)
            ),
            LockAction.Command.KEY_PRESS_BEEP
        )
            .subscribeOn(Schedulers.io())
}
