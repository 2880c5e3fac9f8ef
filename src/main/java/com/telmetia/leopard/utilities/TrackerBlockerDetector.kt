/*
 * Decides whether a route looks blocked by running three checks of BlockerCheckService. Each check
 * becomes true if it completes within the timeout, and false on an error or a timeout. The three
 * results are combined once all of them arrive; the work runs on the IO scheduler and the result
 * is delivered on the main thread.
 */
package com.telmetia.leopard.utilities

import com.telmetia.leopard.api.generic.BlockerCheckService

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class TrackerBlockerDetector(
    private val blockerCheckService: BlockerCheckService
) {

    fun isBlockerActive(): Single<Boolean> {
        val branch1Connectivity = blockerCheckService.checkBranch1()
            .timeout(TIME_OUT_THRESHOLD, TimeUnit.SECONDS)
            .toSingleDefault(true)
            .onErrorReturnItem(false)

        val branch2Connectivity = blockerCheckService.checkBranch2()
            .timeout(TIME_OUT_THRESHOLD, TimeUnit.SECONDS)
            .toSingleDefault(true)
            .onErrorReturnItem(false)

        val controlConnectivity = blockerCheckService.checkControl()
            .timeout(TIME_OUT_THRESHOLD, TimeUnit.SECONDS)
            .toSingleDefault(true)
            .onErrorReturnItem(false)

        //route is blocked when branch1 and branch 2 is not reachable but control is reachable
        return Single.zip(
            branch1Connectivity,
            branch2Connectivity,
            controlConnectivity,
            { branch1, branch2, control -> control && !branch1 && !branch2 })
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    companion object {
        const val TIME_OUT_THRESHOLD = 5L
    }
}
