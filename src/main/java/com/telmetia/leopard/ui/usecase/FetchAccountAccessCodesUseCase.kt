/*
 * Reads the access-code users of several locks at once and delivers the combined result on the
 * main thread. Each device runs a READ_ACCESS_CODE_USERS command through RxOperationQueue, and its
 * result extras are searched for the code list. HomeKit codes are then removed, and all per-device
 * pairs are gathered with toList before onSuccess is called once.
 */
package com.telmetia.leopard.ui.usecase

import com.telmetia.leopard.MainApp
import com.telmetia.leopard.model.LockAction
import com.telmetia.leopard.model.accesscode.AccessCode
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.utilities.RxOperationQueue
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.logging.core.Logger

class FetchAccountAccessCodesUseCase {

    fun execute(
        senseDevices: List<SenseDevice>,
        shouldFetch: Boolean,
        onSuccess: (List<Pair<SenseDevice, List<AccessCode>>>) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // flatMap merges devices as they finish, so the result list follows completion order
        // rather than input order; an empty device list gives onSuccess an empty list.
        Observable.fromIterable(senseDevices)
            .flatMap { senseDevice ->
                RxOperationQueue.execute(MainApp.getInstance(),
                    senseDevice, LockAction.Command.READ_ACCESS_CODE_USERS, shouldFetch)
                    .map { senseDevicePair ->
                        val accessCodes = RxOperationQueue.searchExtrasFor(List::class.java,
                            senseDevicePair.second, listOf<AccessCode>()) as List<AccessCode>
                        // HomeKit access codes are left out
                        Pair(senseDevicePair.first, accessCodes.filterNot { it.isHomeKitAccessCode == true })
                    }.onErrorReturn{
                        // A failing device is logged and reported with no codes, so one lock's
                        // error does not fail the batch or reach onError.
                        Logger.e(it)
                        Pair(senseDevice, listOf())
                    }.toObservable()
            }
            .toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccess(it) }, { onError(it) })
    }
}
