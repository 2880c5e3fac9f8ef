/*
 * Sends the update-time command to one device through RxOperationQueue on the io scheduler. It
 * returns the queue's reply unchanged, a pair of the device and an extras array.
 */
package com.telmetia.leopard.model.usecase

import android.content.Context
import android.util.Pair

import com.telmetia.leopard.model.LockAction
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.utilities.RxOperationQueue

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class SyncTimeUseCase(
    private val context: Context
) {
    operator fun invoke(senseDevice: SenseDevice): Single<Pair<SenseDevice, Array<Any>>> {
        return RxOperationQueue.execute(context, senseDevice, LockAction.Command.UPDATE_TIME)
            .subscribeOn(Schedulers.io())
    }
}
