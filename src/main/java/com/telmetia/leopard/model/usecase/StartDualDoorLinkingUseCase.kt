/*
 * Links two locks by running three lock commands in order and reporting each as a stream of status
 * events. invoke concatenates a client step on the first device, a server step on the second
 * device and a pairing step back on the first. Each step emits InProgress and then either Done or
 * Error. Errors become Error events, so later steps still run. Pairing data moves between steps
 * only through lastDualDoorData, which the client step clears on subscribe and each successful
 * client or server step overwrites.
 */
package com.telmetia.leopard.model.usecase

import android.content.Context

import app.reflect.BleDisconnectAccessor

import com.telmetia.leopard.model.LockAction
import com.telmetia.leopard.model.dual_door.DualDoorConfig
import com.telmetia.leopard.model.dual_door.DualDoorLockPairingData
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.utilities.RxOperationQueue
import com.telmetia.leopard.utilities.sense_device_utilities.getLockMacAddress

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import app.logging.core.Logger

class StartDualDoorLinkingUseCase(
    private val applicationContext: Context
) {
    /**
     * Holds the pairing data from this instance's latest successful client or server step. The
     * deferred server and pairing steps read it when subscribed, which under concat is after the
     * earlier steps have finished.
     */
    private var lastDualDoorData: DualDoorLockPairingData? = null

    /**
     * Sends the client command to the first device with the second device's MAC address and picks
     * the DualDoorLockPairingData out of the returned extras array. If that lookup yields null,
     * RxJava's map ends the Single with an error.
     */
    private fun beginInterLockClientRx(
        senseDevice: SenseDevice,
        macAddress: String
    ): Single<DualDoorLockPairingData> {
        return RxOperationQueue.execute(
            applicationContext,
            senseDevice,
            LockAction.Command.DUAL_DOOR_CLIENT,
            macAddress
        )
            .map { pair ->
                RxOperationQueue.searchExtrasFor(
                    DualDoorLockPairingData::class.java,
                    pair.second,
                    null
                )
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Works like the client call, but targets the second device, which may be null, and carries
     * the client's pairing data. The data found in the reply's extras replaces it.
     */
    private fun beginInterLockServerRx(
        secSenseDevice: SenseDevice?,
        dualDoorLockPairingData: DualDoorLockPairingData
    ): Single<DualDoorLockPairingData> {
        return RxOperationQueue.execute(
            applicationContext,
            secSenseDevice,
            LockAction.Command.DUAL_DOOR_SERVER,
            dualDoorLockPairingData
        )
            .map { pair ->
                RxOperationQueue.searchExtrasFor(
                    DualDoorLockPairingData::class.java,
                    pair.second,
                    null
                )
            }
            .subscribeOn(Schedulers.io())
    }

    private fun dualDoorSetupClientStep(
        senseDevice: SenseDevice,
        secDeviceMacAddress: String
    ): Observable<StartDualDoorStatus> {
        val inProgress = Observable.just(
            StartDualDoorStatus(
                status = StepStatus.InProgress(STEP_CLIENT)
            )
        )

        // Clearing on subscribe means a failed client run leaves null behind, so the later steps
        // fail fast rather than reuse data from an earlier invoke.
        val result = beginInterLockClientRx(senseDevice, secDeviceMacAddress)
            .doOnSubscribe { lastDualDoorData = null }
            .map { pairingData ->
                lastDualDoorData = pairingData
                StartDualDoorStatus(
                    status = StepStatus.Done(STEP_CLIENT, pairingData)
                )
            }
            .toObservable()
            .doOnComplete {
                // Runs only after Done, because an upstream error skips doOnComplete and goes
                // straight to onErrorReturn.
                BleDisconnectAccessor.disconnectBleDevices(applicationContext)
            }
            .onErrorReturn { error ->
                Logger.e(TAG, "Client step failed", error)
                // Swallowing the error keeps the outer concat going. For example, if the client
                // command fails, the stream emits InProgress and Error for the client, then
                // InProgress and an IllegalStateException Error for the server and again for
                // pairing.
                StartDualDoorStatus(
                    status = StepStatus.Error(STEP_CLIENT, error)
                )
            }

        // concatWith subscribes to result only after InProgress, so that event always comes before
        // the command runs.
        return inProgress.concatWith(result)
    }

    private fun dualDoorSetupServerStep(
        secSenseDevice: SenseDevice?
    ): Observable<StartDualDoorStatus> {
        val inProgress = Observable.just(
            StartDualDoorStatus(
                status = StepStatus.InProgress(STEP_SERVER)
            )
        )

        // Deferred so the data stored by the client step is read at subscription time
        val result = Single.defer {
            // If the client step failed, nothing is stored here and this step
            // reports an error.
            lastDualDoorData?.let { dualDoorData ->
                beginInterLockServerRx(secSenseDevice, dualDoorData)
            } ?: Single.error(IllegalStateException("Missing data from client step"))
        }
            .map { pairingData ->
                lastDualDoorData = pairingData
                // The server's returned data overwrites the client's, so the pairing step sends
                // what the server command produced.
                StartDualDoorStatus(
                    status = StepStatus.Done(STEP_SERVER, pairingData)
                )
            }
            .toObservable()
            .doOnComplete {
                BleDisconnectAccessor.disconnectBleDevices(applicationContext)
            }
            .onErrorReturn { error ->
                Logger.e(TAG, "Server step failed", error)
                StartDualDoorStatus(
                    status = StepStatus.Error(STEP_SERVER, error)
                )
            }

        return inProgress.concatWith(result)
    }

    /**
     * Sends the pair command with the latest pairing data and config to the first device. The
     * reply extras are dropped in favour of a fixed message.
     */
    private fun pairLockRx(
        primaryDevice: SenseDevice,
        pairingData: DualDoorLockPairingData,
        config: DualDoorConfig
    ): Single<String> {
        return RxOperationQueue.execute(
            applicationContext,
            primaryDevice,
            LockAction.Command.DUAL_DOOR_PAIR,
            pairingData,
            config
        )
            .map {
                "Paired the lock successfully"
            }
            .subscribeOn(Schedulers.io())
    }

    private fun pairLockStep(
        primaryDevice: SenseDevice,
        config: DualDoorConfig
    ): Observable<StartDualDoorStatus> {
        val inProgress = Observable.just(
            StartDualDoorStatus(
                status = StepStatus.InProgress(STEP_PAIRING)
            )
        )

        // Deferred so the data stored by the previous steps is read at subscription time
        val result = Single.defer {
            lastDualDoorData?.let { pairingData ->
                pairLockRx(primaryDevice, pairingData, config)
            } ?: Single.error(IllegalStateException("Missing data from previous steps"))
        }
            .map {
                // Done carries no data here, and unlike the other two steps this one does not
                // disconnect BLE devices.
                StartDualDoorStatus(
                    status = StepStatus.Done(STEP_PAIRING)
                )
            }
            .toObservable()
            .onErrorReturn { error ->
                Logger.e(TAG, "Pair step failed", error)
                StartDualDoorStatus(
                    status = StepStatus.Error(STEP_PAIRING, error)
                )
            }

        return inProgress.concatWith(result)
    }

    operator fun invoke(
        senseDevice: SenseDevice,
        secSenseDevice: SenseDevice?,
        dualDoorConfig: DualDoorConfig
    ): Observable<StartDualDoorStatus> {
        // concat subscribes to each step only after the previous one completes, which is what lets
        // the deferred reads of lastDualDoorData see the prior step's result.
        return Observable.concat(
            dualDoorSetupClientStep(
                senseDevice,
                secSenseDevice?.getLockMacAddress().orEmpty()
            ),
            dualDoorSetupServerStep(secSenseDevice),
            pairLockStep(
                primaryDevice = senseDevice,
                config = dualDoorConfig
            )
        )
    }

    companion object {
        const val STEP_CLIENT = "Connect to the DSDL lock"
        const val STEP_SERVER = "Connect to the DFDL lock"
        const val STEP_PAIRING = "Pairing locks and applying config"
        private const val TAG = "DualDoorLinking"
    }
}
