/*
 * Routes commands for one SenseDevice to one of three back ends. Most calls pass straight through
 * to a DenaliRemoteDeviceService built for the same device. Credential-add and dual-door calls go
 * to a NextGenDeviceBleService created on each call. Credential (fob) reads, updates and deletes
 * go through LockFobApiService and keep CredentialCacheManager and the settings instance in step.
 * The with factory sets the inherited senseDevice once, and every method reads it. Deadlock is the
 * only command that combines paths: it patches the cloud shadow, waits on the web socket for
 * confirmation and can fall back to Bluetooth.
 */
package com.telmetia.leopard.remote

import android.content.Context
import android.util.Pair

import com.telmetia.leopard.MainApp
import com.telmetia.leopard.api.lock.service.DeviceApiService
import com.telmetia.leopard.api.lock.service.LockFobApiService
import com.telmetia.leopard.bluetooth.DeviceService
import com.telmetia.leopard.bluetooth.NextGenDeviceBleService
import com.telmetia.leopard.event_bus.events.NextGenDeviceRemoteEvent
import com.telmetia.leopard.event_bus.events.base.SenseEvent
import com.telmetia.leopard.exceptions.ExceptionHandlerUtility
import com.telmetia.leopard.model.Credential
import com.telmetia.leopard.model.LockAction
import com.telmetia.leopard.model.accesscode.AccessCode
import com.telmetia.leopard.model.dual_door.DualDoorConfig
import com.telmetia.leopard.model.dual_door.DualDoorLockPairingData
import com.telmetia.leopard.model.firmware.Firmware
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes
import com.telmetia.leopard.utilities.CredentialCacheManager
import com.telmetia.leopard.utilities.sense_device_utilities.getLockAttributes
import com.telmetia.leopard.utilities.sense_device_utilities.getLockState

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.URI
import java.net.UnknownHostException

import app.logging.core.Logger

import org.threeten.bp.Duration

/**
 * [DeviceService] implementation for next generation (Denali) SenseDevice.
 *
 * This device service convenience allows for the delegation to the appropriate device service
 * (ie. bluetooth / remote)
 */

class NextGenDeviceRemoteService private constructor(private val denaliRemoteDeviceService: DenaliRemoteDeviceService) : com.telmetia.leopard.utilities.SenseDeviceService(),
        DeviceService {

    /**
     * Factory function, creates a new [NextGenDeviceRemoteService] for the given [device].
     */
    companion object {

        /**
         * The constructor is private, so this factory is the only way to build the service. It
         * creates the remote delegate for the device first, then assigns the inherited senseDevice
         * inside apply, so the device is set before the instance reaches any caller.
         */
        @JvmStatic
        fun with(device: SenseDevice): NextGenDeviceRemoteService {
            val denaliRemoteDeviceService = DenaliRemoteDeviceService.with(device)
            return NextGenDeviceRemoteService(denaliRemoteDeviceService).apply {
                // Every non-delegating method below reads senseDevice, so leaving it unset here
                // would break all of them.
                senseDevice = device
            }
        }
    }

    /**
     * Pure delegation; the remote service handles its own events and listener callbacks.
     */
    override fun addAccessCode(context: Context?, userId: String?, accessCode: AccessCode?, setAccessCodeLength: Boolean,
                               listener: DeviceService.ResponseListener?) {
        denaliRemoteDeviceService.addAccessCode(context, userId, accessCode, setAccessCodeLength, listener)
    }

    override fun addCredential(context: Context?, userId: String?, credential: Credential?, listener: DeviceService.ResponseListener?) {
        // A new BLE service is built on each call. The !! on context and credential throws
        // NullPointerException before any Bluetooth work when either is null.
        val nexGenDeviceBleService = com.telmetia.leopard.bluetooth.NextGenDeviceBleService.with(senseDevice)
        nexGenDeviceBleService.addCredential(context!!, userId, credential!!, listener)
    }

    /**
     * Publishes the start event itself, unlike the delegating methods, because it runs its own
     * pipeline and ends in publishSuccess or publishFailure.
     */
    override fun deadlock(context: Context, userId: String, listener: DeviceService.ResponseListener?) {
        publishCommandEventStart<SenseEvent>()
        Logger.d("NextGenDeviceRemoteService : deadlock")
        val nexGenDeviceBleService = NextGenDeviceBleService.with(senseDevice)
        // This deadlock Single is created up front and handed to shouldFallback. The web socket
        // stage receives a separate deadLockRx built from the same arguments.
        val bleDeadLock = nexGenDeviceBleService.deadLockRx(context, userId)

        // The context and user id travel with the DEADLOCKED command into listenOnWebSocket.
        val requestParams: Pair<Context, String> = Pair(context, userId)

        // Patches the lock state to DEADLOCKED and then waits up to 15 seconds for a web socket
        // update in one of the listed states. A timeout or socket error goes to shouldFallback
        // along with the patched device's lastUpdated value, or an empty string if it has none.
        // Because onErrorResumeNext sits after flatMap, a ConnectException, SocketTimeoutException
        // or UnknownHostException from either stage switches to a Bluetooth deadlock, and any
        // other error passes on to the failure callback. A missing device id is sent as an empty
        // string.
        DeviceApiService.patchLock(senseDevice.deviceId().or("").get(), DeviceApiService.withPatch { it.lockState(SenseDeviceAttributes.LockState.DEADLOCKED) })
                .doOnSuccess { Logger.d("NextGenDeviceRemoteService : dead : shadow update success") }
                .doOnError { Logger.e(it) }
                .flatMap { deviceReceivedFromUpdate ->
                    denaliRemoteDeviceService.listenOnWebSocket(
                        {
                            // Checks the lock state of the device delivered by the web socket
                            it.getLockState().`is`(
                                    SenseDeviceAttributes.LockState.UNLOCKED,
                                    SenseDeviceAttributes.LockState.LOCKED,
                                    SenseDeviceAttributes.LockState.JAMMED,
                                    SenseDeviceAttributes.LockState.MOTOR_JAMMED,
                                    SenseDeviceAttributes.LockState.PASSAGE_MODE,
                                    SenseDeviceAttributes.LockState.DEADLOCKED
                            )
                        }, Duration.ofSeconds(15),
                        { throwable ->
                            denaliRemoteDeviceService.shouldFallback(context, userId, deviceReceivedFromUpdate.lastUpdated().or("").get(),
                                    bleDeadLock, throwable, listener)
                        }, nexGenDeviceBleService.deadLockRx(context, userId),
                        senseDevice, LockAction.Command.DEADLOCKED, requestParams)
                }.onErrorResumeNext { throwable ->
                    when (throwable) {
                        is ConnectException, is SocketTimeoutException, is UnknownHostException ->
                            nexGenDeviceBleService.deadLockRx(context, userId)
                        else -> Single.error(throwable)
                    }
                }
                .subscribeOn(Schedulers.io())
                .subscribe({ deviceReceived ->
                    publishSuccess(deviceReceived, listener)
                }, { throwable ->
                    senseDevice.getLockAttributes().lockState(SenseDeviceAttributes.LockState.UNKNOWN)
                    // The cached lock state is set to UNKNOWN before failure is reported, so
                    // listeners get that state instead of the last confirmed one.
                    publishFailure(senseDevice, listener, throwable)
                })
    }

    /**
     * Access-code operations are fully handled by the remote delegate, including event publishing.
     */
    override fun deleteAccessCode(context: Context?, userId: String?, accessCode: AccessCode?, listener: DeviceService.ResponseListener?) {
        denaliRemoteDeviceService.deleteAccessCode(context, userId, accessCode, listener)
    }

    override fun deleteAllAccessCodes(context: Context, userId: String, listener: DeviceService.ResponseListener) {
        denaliRemoteDeviceService.deleteAllAccessCodes(context, userId, listener)
    }

    /**
     * Deletes every fob on the server, then clears local credential data in order: the settings
     * instance, the credential cache and, last, the per-device settings cache.
     */
    override fun deleteAllCredentials(context: Context?, userId: String?, listener: DeviceService.ResponseListener?) {
        publishCommandEventStart<SenseEvent>()
        // An absent id becomes an empty string, which the isNullOrEmpty check sends to the failure
        // branch without any network call.
        val deviceId = senseDevice.deviceId().or("").get()
        if (!deviceId.isNullOrEmpty()) {
            deleteAllCredentialRx(deviceId)
                    .subscribe({
                        MainApp.getSettingsInstance().deleteAllCredentials()
                        CredentialCacheManager.getInstance().deleteAllCredentials(deviceId)
                        // clearCacheFor runs only if this Maybe emits. If it completes empty,
                        // neither the clear nor the success log runs, because only the success and
                        // error handlers are supplied.
                        CredentialCacheManager.getInstance().getCredentialsForDevice(deviceId).doOnSuccess {
                            com.telmetia.leopard.utilities.cache_manager.settings_cache.DeviceSettingsCacheManager.clearCacheFor(deviceId)
                        }.subscribe({
                            Logger.d("Cleared settings cache")
                        }, { throwable ->
                            Logger.d("Unable to clear settings cache : ${throwable.message}")
                        })
                        // Success is published right after the cache read is subscribed, without
                        // waiting for that read or for the settings-cache clear to finish.
                        publishSuccess(senseDevice, listener)
                    }, { throwable ->
                        publishFailure(senseDevice, listener, throwable)
                    })
        } else {
            val exc = IllegalArgumentException("Invalid device id")
            ExceptionHandlerUtility.logException(exc, "delete all credential", "delete all credential", senseDevice)
            publishFailure(senseDevice, listener, exc)
        }
    }

    override fun deleteCredential(context: Context?, userId: String?, credential: Credential?, listener: DeviceService.ResponseListener?) {
        publishCommandEventStart<SenseEvent>()
        val deviceId = senseDevice.deviceId().or("").get()
        val credentialId = credential?.uuid
        // A call is made only when the credential, device id and credential uuid are all present.
        // For example, a credential with an empty uuid goes straight to the
        // IllegalArgumentException failure path.
        if (credential != null && !deviceId.isNullOrEmpty() && !credentialId.isNullOrEmpty()) {
            // The !! cannot throw here because the condition above has already ruled out a null
            // credentialId.
            deleteCredentialRx(deviceId, credentialId!!)
                    .subscribe({
                        MainApp.getSettingsInstance().deleteCredential(credential)
                        // Local copies are removed only after the server delete succeeds, so a
                        // failed request leaves the settings instance and cache unchanged.
                        CredentialCacheManager.getInstance().deleteCredential(deviceId, credential)
                        CredentialCacheManager.getInstance().getCredentialsForDevice(deviceId)
                                .doOnSuccess {
                                    // The second element of the cached pair is the device's
                                    // credential list. The settings cache is cleared only once it
                                    // is empty; for example, deleting the last remaining fob
                                    // leaves an empty list and triggers the clear.
                                    if (it.second.isEmpty()) {
                                        com.telmetia.leopard.utilities.cache_manager.settings_cache.DeviceSettingsCacheManager.clearCacheFor(deviceId)
                                    }
                                }
                                .subscribe({
                                    Logger.d("Cleared settings cache")
                                }, { throwable ->
                                    Logger.d("Unable to clear settings cache : ${throwable.message}")
                                })
                        publishSuccess(senseDevice, listener)
                    }, { throwable ->
                        publishFailure(senseDevice, listener, throwable)
                    })
        } else {
            val exc = IllegalArgumentException("Invalid credential data")
            ExceptionHandlerUtility.logException(exc, "delete credential", "delete credential", senseDevice)
            publishFailure(senseDevice, listener, exc)
        }
    }

    /**
     * Lock information, status, lock and unlock all run entirely through the remote delegate.
     */
    override fun getLockInformation(context: Context, userId: String, listener: DeviceService.ResponseListener) {
        denaliRemoteDeviceService.getLockInformation(context, userId, listener)
    }

    override fun getLockStatus(context: Context?, userId: String?, listener: DeviceService.ResponseListener?,
                               isRefreshedClicked: Boolean) {
        denaliRemoteDeviceService.getLockStatus(context, userId, listener, isRefreshedClicked)
    }

    override fun lock(context: Context, userId: String, listener: DeviceService.ResponseListener) {
        denaliRemoteDeviceService.lock(context, userId, listener)
    }

    /**
     * An unchecked cast: the returned event is a NextGenDeviceRemoteEvent whatever E the caller
     * asks for, so a mismatched E fails with ClassCastException where the value is used.
     */
    override fun <E : SenseEvent?> provideCommandEndEvent(): E {
        return NextGenDeviceRemoteEvent.end() as E
    }

    override fun <E : SenseEvent?> provideCommandStartEvent(): E {
        return NextGenDeviceRemoteEvent.begin() as E
    }

    override fun readAccessCodes(context: Context, userId: String, fetchFromDevice: Boolean,
                                 listener: DeviceService.ResponseListener) {
        denaliRemoteDeviceService.readAccessCodes(context, userId, fetchFromDevice, listener)
    }

    /**
     * Credential names are written into the settings instance in doOnSuccess, before the listener
     * hears of success.
     */
    override fun readCredentials(context: Context, userId: String, fetchFromDevice: Boolean,
                                 listener: DeviceService.ResponseListener?) {
        publishCommandEventStart<SenseEvent>()

        // With fetchFromDevice false, the cache is tried first; see readCredentialsRx.
        readCredentialsRx(fetchFromDevice)
                .doOnSuccess {
                    MainApp.getSettingsInstance().replaceAllCredentialNames(it)
                }
                .subscribe({
                    publishSuccess(senseDevice, listener, it)
                }, { throwable ->
                    publishFailure(senseDevice, listener, throwable)
                })
    }

    override fun readLogs(context: Context?, userId: String?, numberOfLogsToRead: Int, fetchAccessCodeFromDevice: Boolean,
                          listener: DeviceService.ResponseListener) {
        // Always fetches credentials from the server first, so log entries can be matched to fresh
        // credential names. The logs are read whether or not that fetch succeeds; on failure the
        // existing names are simply kept. No start event is published here, because the delegate
        // handles the log read.
        readCredentialsRx(true)
                .subscribe({ credentials ->
                    MainApp.getSettingsInstance().replaceAllCredentialNames(credentials)
                    denaliRemoteDeviceService.readLogs(context, userId, numberOfLogsToRead, fetchAccessCodeFromDevice, listener)
                }, {
                    denaliRemoteDeviceService.readLogs(context, userId, numberOfLogsToRead, fetchAccessCodeFromDevice, listener)
                })
    }

    /**
     * Both saveAlarmSettings overloads, and the other settings writers below, delegate unchanged
     * to the remote service.
     */
    override fun saveAlarmSettings(context: Context, userId: String, alarmMode: Int,
                                   alarmModeSensitivity: Int, actAlarmBuzzerEnabled: Int,
                                   listener: DeviceService.ResponseListener) {
        denaliRemoteDeviceService.saveAlarmSettings(context, userId, alarmMode, alarmModeSensitivity, actAlarmBuzzerEnabled, listener)
    }

    override fun saveAlarmSettings(context: Context, userId: String, alarmMode: Int,
                                   alarmModeSensitivity: Int, listener: DeviceService.ResponseListener) {
        denaliRemoteDeviceService.saveAlarmSettings(context, userId, alarmMode, alarmModeSensitivity, listener)
    }

    override fun saveAutoLockSettings(context: Context, userId: String?, autoLockTime: Int,
                                      listener: DeviceService.ResponseListener) {
        denaliRemoteDeviceService.saveAutoLockSettings(context, userId, autoLockTime, listener)
    }

    override fun saveBeeperSetting(context: Context, userId: String, enableBeeper: Int,
                                   listener: DeviceService.ResponseListener) {
        denaliRemoteDeviceService.saveBeeperSetting(context, userId, enableBeeper, listener)
    }

    override fun saveLockLeaveSetting(context: Context, userId: String?, lockAndLeave: Int,
                                      listener: DeviceService.ResponseListener) {
        denaliRemoteDeviceService.saveLockLeaveSetting(context, userId, lockAndLeave, listener)
    }

    /**
     * Dual-door setup and pairing run only over Bluetooth, each with a fresh BLE service. The !!
     * arguments throw NullPointerException when null.
     */
    override fun sendDualDoorClientSetup(context: Context?, userId: String?, macAddress: String?, listener: DeviceService.ResponseListener?) {
        val nexGenDeviceBleService = com.telmetia.leopard.bluetooth.NextGenDeviceBleService.with(senseDevice)
        nexGenDeviceBleService.sendDualDoorClientSetup(context!!, userId, macAddress!!, listener)
    }

    override fun sendDualDoorServerSetup(context: Context?, userId: String?,
                                         dualDoorLockPairingData: DualDoorLockPairingData?,
                                         listener: DeviceService.ResponseListener?) {
        val nexGenDeviceBleService = com.telmetia.leopard.bluetooth.NextGenDeviceBleService.with(senseDevice)
        nexGenDeviceBleService.sendDualDoorServerSetup(context!!, userId, dualDoorLockPairingData, listener)
    }

    override fun startDualDoorPairing(context: Context?, userId: String?,
                                      dualDoorLockPairingData: DualDoorLockPairingData?,
                                      dualDoorConfig: DualDoorConfig?,
                                      listener: DeviceService.ResponseListener?) {
        val nexGenDeviceBleService = com.telmetia.leopard.bluetooth.NextGenDeviceBleService.with(senseDevice)
        nexGenDeviceBleService.startDualDoorPairing(context!!, userId, dualDoorLockPairingData, dualDoorConfig, listener)
    }

    override fun startDualDoorUnPairing(context: Context?, userId: String?, macAddress: String?, listener: DeviceService.ResponseListener?) {
        val nexGenDeviceBleService = com.telmetia.leopard.bluetooth.NextGenDeviceBleService.with(senseDevice)
        nexGenDeviceBleService.startDualDoorUnPairing(context!!, userId, macAddress!!, listener)
    }

    /**
     * Unlock runs entirely through the remote delegate, like lock.
     */
    override fun unlock(context: Context, userId: String, listener: DeviceService.ResponseListener) {
        denaliRemoteDeviceService.unlock(context, userId, listener)
    }

    override fun updateAccessCode(context: Context?, userId: String?, accessCode: AccessCode?, listener: DeviceService.ResponseListener?) {
        denaliRemoteDeviceService.updateAccessCode(context, userId, accessCode, listener)
    }

    /**
     * Uses the same validation as deleteCredential: the credential, device id and uuid must all be
     * present, or the call fails without a request.
     */
    override fun updateCredential(context: Context?, userId: String?, credential: Credential?, listener: DeviceService.ResponseListener?) {
        publishCommandEventStart<SenseEvent>()
        val deviceId = senseDevice.deviceId().or("").get()
        val credentialId = credential?.uuid
        if (credential != null && !deviceId.isNullOrEmpty() && !credentialId.isNullOrEmpty()) {
            updateCredentialRx(deviceId, credentialId!!, credential)
                    .subscribe({ managedCredential ->
                        CredentialCacheManager.getInstance().replaceCredential(deviceId, managedCredential)
                        publishSuccess(senseDevice, listener, managedCredential)
                    }, { throwable ->
                        publishFailure(senseDevice, listener, throwable)
                    })
        } else {
            val exc = IllegalArgumentException("Invalid credential data")
            ExceptionHandlerUtility.logException(exc, "update credential", "update credential", senseDevice)
            publishFailure(senseDevice, listener, exc)
        }
    }

    override fun updateDualDoorConfig(context: Context?, userId: String?, dualDoorConfig: DualDoorConfig?, listener: DeviceService.ResponseListener?) {
        val nexGenDeviceBleService = com.telmetia.leopard.bluetooth.NextGenDeviceBleService.with(senseDevice)
        nexGenDeviceBleService.updateDualDoorConfig(context!!, userId, dualDoorConfig, listener)
    }

    override fun updateTime(context: Context, userId: String, listener: DeviceService.ResponseListener) {
        denaliRemoteDeviceService.updateTime(context, userId, listener)
    }

    /**
     * Firmware writes, including the delayUpdate choice, are handled entirely by the remote
     * delegate.
     */
    override fun writeFirmware(context: Context, userId: String?, requestedFirmware: Firmware, firmwareUrl: URI, delayUpdate: Boolean, listener: DeviceService.ResponseListener) {
        denaliRemoteDeviceService.writeFirmware(context, userId, requestedFirmware, firmwareUrl, delayUpdate, listener)
    }

    /**
     * Runs on the io scheduler; errors are logged and then still reach the subscriber's failure
     * handler.
     */
    private fun deleteAllCredentialRx(deviceId: String): Completable {
        return getFobApi().deleteAllFobs(deviceId)
                .doOnError {
                    Logger.e(it)
                }
                .subscribeOn(Schedulers.io())
    }

    /**
     * Same shape as deleteAllCredentialRx, but removes a single fob by id.
     */
    private fun deleteCredentialRx(deviceId: String, credentialId: String): Completable {
        return getFobApi().deleteFob(deviceId, credentialId)
                .doOnError {
                    Logger.e(it)
                }
                .subscribeOn(Schedulers.io())
    }

    /**
     * A new API service instance is created on each use; no instance is kept between calls.
     */
    private fun getFobApi() = LockFobApiService()

    /**
     * Emits the cached pair for the device; only its second element, the credential list, is used
     * in this class.
     */
    private fun readCredentialsFromCache(deviceId: String): Maybe<Pair<Int, List<Credential>>> {
        return CredentialCacheManager.getInstance().getCredentialsForDevice(deviceId)
    }

    /**
     * Requests the device's fobs with 250 as the page argument, then rebuilds the result into a
     * new list. An empty server result becomes an empty list, not an error.
     */
    private fun readCredentialsFromDevice(deviceId: String): Single<List<Credential>> {
        return getFobApi()
                .getFobs(deviceId, 250)
                .flatMapObservable { Observable.fromIterable(it) }
                .toList()
                .doOnError {
                    Logger.e(it)
                }
                .subscribeOn(Schedulers.io())
    }

    /**
     * With fetchFromDevice true, reads from the server and caches the result, passing 8 to the
     * cache manager. The device id is not checked for emptiness here.
     */
    private fun readCredentialsRx(fetchFromDevice: Boolean): Single<List<Credential>> {
        val deviceId = senseDevice.deviceId().or("").get()
        return if (fetchFromDevice) {
            readCredentialsFromDevice(deviceId)
                    .doOnSuccess {
                        CredentialCacheManager.getInstance()
                                .cacheCredentialsForDevice(deviceId, it, 8)
                    }
        } else {
            // Falls back to the device when nothing is cached
            readCredentialsFromCache(deviceId)
                    .map { it.second }
                    .switchIfEmpty(readCredentialsFromDevice(deviceId).toMaybe())
                    .toSingle(listOf())
        }
    }

    /**
     * The server's response, not the input credential, is what callers receive and cache.
     */
    private fun updateCredentialRx(deviceId: String, credentialId: String, credential: Credential): Single<Credential> {
        return getFobApi().updateFob(deviceId, credentialId, credential)
                .doOnError {
                    Logger.e(it)
                }
                .subscribeOn(Schedulers.io())
    }
}
