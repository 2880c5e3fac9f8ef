/*
 * Writes a new auto-lock time into a device's attributes and sends the auto-lock command for it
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

class UpdateAutoLockUseCase(private val context: Context) {

    /**
     * When the device has no attributes, a fresh SenseDeviceAttributes is used and only
     * autoLockTime is set. The result is attached through attributes(...) before the command is
     * queued.
     */
    operator fun invoke(senseDevice: SenseDevice, autoLock: Int): Single<Pair<SenseDevice, Array<Any>>> =
        RxOperationQueue.execute(
            context,
            senseDevice.attributes(
                senseDevice.attributes().or(SenseDeviceAttributes()).get()
                    .autoLockTime(autoLock)
            ),
            LockAction.Command.AUTO_LOCK
        )
            .subscribeOn(Schedulers.io())
}
