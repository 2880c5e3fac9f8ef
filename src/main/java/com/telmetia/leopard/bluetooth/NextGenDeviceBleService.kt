/*
 * Drives one lock over Bluetooth LE by combining two per-device services: most commands are
 * forwarded to senseBleDeviceService, a few go to denaliBleDeviceService, and credential, deadlock
 * and dual-door commands are built here. Each command built here follows one pattern. It publishes
 * a start event, then builds a callback that updates the credential cache and settings and reports
 * to the listener through publishSuccess or publishFailure. It then builds a BLE operation object
 * and hands it to senseBleDeviceService.run, reporting any exception thrown by run as a failure.
 * Credential reads are wrapped in RxJava Singles that try the cache before the lock. Callbacks
 * read the shared senseDevice, which the companion factory sets on each new instance.
 */
package com.telmetia.leopard.bluetooth

import android.content.Context
import android.text.TextUtils
import android.util.Pair
import bridge.BleExceptionFactory
import app.reflect.DateStringFormatter
import com.telmetia.leopard.MainApp
import com.telmetia.leopard.bluetooth.DeviceService.ResponseListener
import com.telmetia.leopard.bluetooth.operations.BleAddCredential
import com.telmetia.leopard.bluetooth.operations.BleDeleteAllCredential
import com.telmetia.leopard.bluetooth.operations.BleDeleteCredential
import com.telmetia.leopard.bluetooth.operations.BleDualDoorPairing
import com.telmetia.leopard.bluetooth.operations.BleDualDoorPairingSetup
import com.telmetia.leopard.bluetooth.operations.BleDualDoorUnpairing
import com.telmetia.leopard.bluetooth.operations.BleLockUnlock
import com.telmetia.leopard.bluetooth.operations.BleReadCredentialUsers
import com.telmetia.leopard.bluetooth.operations.support.SenseData
import com.telmetia.leopard.event_bus.events.NextGenDeviceBleEvent
import com.telmetia.leopard.event_bus.events.base.SenseEvent
import com.telmetia.leopard.exceptions.ExceptionHandlerUtility
import com.telmetia.leopard.model.Credential
import com.telmetia.leopard.model.accesscode.AccessCode
import com.telmetia.leopard.model.dual_door.DualDoorConfig
import com.telmetia.leopard.model.dual_door.DualDoorLockPairingData
import com.telmetia.leopard.model.firmware.Firmware
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes
import com.telmetia.leopard.utilities.CredentialCacheManager
import com.telmetia.leopard.utilities.SenseDeviceService
import com.telmetia.leopard.utilities.cache_manager.settings_cache.DeviceSettingsCacheManager
import com.telmetia.leopard.utilities.sense_device_utilities.getLockAttributes
import com.telmetia.core.exception.BleException
import app.logging.core.Logger
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.net.URI
import org.threeten.bp.Instant

/**
 * The constructor is private, so instances come only from the companion factory, which pairs both
 * services with the same SenseDevice and sets it before returning.
 */
class NextGenDeviceBleService private constructor(
    private val denaliBleDeviceService: DenaliBleDeviceService,
    private val senseBleDeviceService: SenseBleDeviceService
) : SenseDeviceService(), DeviceService, BleDeviceService {

    /**
     * Turns the callback-based deadlock into a Single. The body runs only when the Single is
     * subscribed, and subscribeOn moves that call onto the io scheduler. A success emits the
     * device together with the raw extras array, and a failure becomes the Single's error.
     */
    private fun deadLockedRx(context: Context, userId: String?): Single<Pair<SenseDevice, Array<out Any>>> {
        return Single.create<Pair<SenseDevice, Array<out Any>>> { emitter ->
            deadlock(context, userId, object : ResponseListener() {
                override fun <T : SenseDevice> onSuccess(device: T?, vararg extras: Any) {
                    emitter.onSuccess(Pair.create(device, extras))
                }

                override fun <T : SenseDevice> onFailure(device: T?, exception: Throwable) {
                    emitter.onError(exception)
                }
            })
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Returns the cached pair of credential length and credential list for the device id.
     * readCredentialsRx treats an empty Maybe as nothing cached.
     */
    private fun readCredentialsFromCache(deviceId: String): Maybe<Pair<Int, List<Credential>>> {
        return CredentialCacheManager.getInstance().getCredentialsForDevice(deviceId)
    }

    /**
     * Emits a pair of credential length and credential list read from the lock. The
     * BleReadCredentialUsers operation is created and run inside Single.create, so nothing is sent
     * to the lock until subscription. This Single adds no scheduler of its own, so it runs on the
     * subscribing thread.
     */
    private fun readCredentialsFromDevice(context: Context, deviceType: String): Single<Pair<Int, List<Credential>>> {
        return Single.create<Pair<Int, List<Credential>>> { emitter ->
            BleReadCredentialUsers(
                senseBleDeviceService.getBluetoothDevice(),
                context.applicationContext,
                object : BleReadCredentialUsers.Callback {
                    override fun onCredentialUsersFailedRead(exception: BleException) {
                        emitter.onError(exception)
                    }

                    override fun onCredentialUsersRead(credentials: Array<Credential>, credentialLength: Int) {
                        // The callback gives credentials first and length second, and the pair
                        // stores them in the reverse order (length, list) so it matches the
                        // cache's pair layout.
                        emitter.onSuccess(Pair(credentialLength, credentials.toList()))
                    }
                }, senseDevice.deviceType()
            ).run { senseBleDeviceService.run(this) }
        }
    }

    /**
     * Resolves the credential list for readCredentials. With fetchFromDevice true it reads the
     * lock and refreshes the cache. With false it uses the cache and, when the cache is empty,
     * calls itself with true. The default pair with an empty list applies only if both the cache
     * and the device read finish without a value.
     */
    private fun readCredentialsRx(context: Context, fetchFromDevice: Boolean): Single<Pair<SenseDevice, List<Credential>>> {
        val deviceId = senseDevice.deviceId().or("").get()
        return if (fetchFromDevice) {
            // The cache write happens in doOnSuccess before the map, because the map drops the
            // credential length and keeps only the list.
            readCredentialsFromDevice(context, deviceId.toString()).doOnSuccess {
                CredentialCacheManager.getInstance().cacheCredentialsForDevice(deviceId.toString(), it.second, it.first)
            }.map { Pair.create(senseDevice, it.second) }
        } else {
            // Falls back to reading from the device when nothing is cached
            readCredentialsFromCache(deviceId.toString()).map { Pair(senseDevice, it.second) }
                .switchIfEmpty(readCredentialsRx(context, true).toMaybe())
                .toSingle(Pair(senseDevice, listOf()))
        }
    }

    /**
     * Access-code commands, like most plain commands below, are forwarded unchanged to
     * senseBleDeviceService, which reports to the listener itself.
     */
    override fun addAccessCode(context: Context, userId: String?, accessCode: AccessCode?, setAccessCodeLength: Boolean, listener: ResponseListener?) {
        senseBleDeviceService.addAccessCode(context, userId, accessCode, setAccessCodeLength, listener)
    }

    /**
     * Adds one credential on the lock. The listener hears success even when the returned
     * credential has no uuid; in that case the settings and cache are not touched.
     */
    override fun addCredential(context: Context, userId: String?, credential: Credential, listener: ResponseListener?) {
        publishCommandEventStart<SenseEvent>()
        val callback = object : BleAddCredential.Callback {
            override fun onCredentialAdded(senseData: SenseData, credential: Credential) {
                // Only a credential with a non-empty uuid is stored in the settings and the cache.
                // Its access-code length is saved with it.
                if (!TextUtils.isEmpty(credential.uuid)) {
                    MainApp.getSettingsInstance().addCredentialName(credential)
                    CredentialCacheManager.getInstance().addCredential(
                        senseDevice.deviceId().or("").get(),
                        credential,
                        credential.accessCode.length
                    )
                    // Reads the cache back after the add. If it now holds exactly one credential,
                    // for example the first credential added to a lock, the device's settings
                    // cache is cleared. The subscription runs on its own, and success is published
                    // without waiting for its outcome.
                    CredentialCacheManager.getInstance()
                        .getCredentialsForDevice(senseDevice.deviceId().or("").get())
                        .doOnSuccess { credentialsForDevice ->
                            if (credentialsForDevice.second.size == 1) {
                                DeviceSettingsCacheManager.clearCacheFor(senseDevice.deviceId().or("").get())
                            }
                        }
                        .subscribe({ Logger.d("Cleared settings cache") }, {
                            Logger.d("Unable to clear settings cache : ${it.message}")
                        })
                }
                publishSuccess(senseDevice, listener, credential)
            }

            override fun onCredentialAddedFailed(e: BleException) {
                publishFailure(senseDevice, listener, e)
            }
        }
        // The false flag marks an add. updateCredential builds the same operation with true.
        val bleAddCredential = BleAddCredential(senseBleDeviceService.getBluetoothDevice(), context.applicationContext, credential, false, callback)
        // Errors during the BLE exchange arrive through the callback. This catch only handles an
        // exception thrown synchronously by run, sending it to the listener and to the exception
        // log.
        try {
            senseBleDeviceService.run(bleAddCredential)
        } catch (e: Exception) {
            publishFailure(senseDevice, listener, e)
            ExceptionHandlerUtility.logException(e, "AddCredential(Ble)", "AddCredential", senseDevice)
        }
    }

    override fun commission(context: Context, pairingPin: String?, dstTimes: List<ByteArray>?, timeZoneOffset: Int, listener: ResponseListener?) {
        senseBleDeviceService.commission(context, pairingPin, dstTimes, timeZoneOffset, listener)
    }

    /**
     * Gives a Single of the device only, dropping the extras emitted by deadLockedRx.
     */
    fun deadLockRx(context: Context, userId: String?): Single<SenseDevice> {
        return deadLockedRx(context, userId).map { it.first }
    }

    /**
     * Sends a lock command with the target state set to DEADLOCKED. The reply is folded into an
     * updated device, and that device is what the listener receives.
     */
    override fun deadlock(context: Context?, userId: String?, listener: ResponseListener?) {
        publishCommandEventStart<SenseEvent>()
        val callback = object : BleLockUnlock.Callback {
            override fun onLockUnlock(state: SenseDeviceAttributes.LockState, batteryState: SenseDeviceAttributes.BatteryState, alarmSelection: SenseDeviceAttributes.AlarmState, batteryLevel: Int, updated: Long, doorState: SenseDeviceAttributes.DoorState) {
                // The updated time is taken as epoch milliseconds and formatted as the
                // connectivity timestamp. The lock, battery, alarm, door and battery-level values
                // are written onto the existing attributes, or onto a new default
                // SenseDeviceAttributes when the device has none.
                publishSuccess(senseDevice.connectivityUpdated(DateStringFormatter.getDateString(Instant.ofEpochMilli(updated))).attributes(
                    senseDevice.attributes().or(SenseDeviceAttributes()).get()
                        .lockState(state)
                        .batteryState(batteryState)
                        .alarmState(alarmSelection)
                        .batteryLevel(batteryLevel)
                        .doorState(doorState)
                ), listener)
            }

            override fun onLockUnlockFailed(exception: BleException) {
                // Before the failure is published, lockState(UNKNOWN) is called on the device's
                // lock attributes. The !! throws if senseDevice is null.
                senseDevice!!.let {
                    it.getLockAttributes()
                        .lockState(SenseDeviceAttributes.LockState.UNKNOWN)
                    publishFailure(it, listener, exception)
                }
            }
        }
        // context!! and the apply block run before the try, so a null context throws to the caller
        // rather than reaching the listener.
        val bleLockUnlock = BleLockUnlock(senseBleDeviceService.getBluetoothDevice(), context!!.applicationContext, callback).apply { targetState = SenseDeviceAttributes.LockState.DEADLOCKED }
        try {
            senseBleDeviceService.run(bleLockUnlock)
        } catch (e: Exception) {
            publishFailure(senseDevice, listener, e)
            ExceptionHandlerUtility.logException(e, "DeadlockingDevice(Ble)", "deadlock", senseDevice)
        }
    }

    override fun delete(context: Context, userId: String?, listener: ResponseListener?) {
        senseBleDeviceService.delete(context, userId, listener)
    }

    override fun deleteAccessCode(context: Context, userId: String?, accessCode: AccessCode?, listener: ResponseListener?) {
        senseBleDeviceService.deleteAccessCode(context, userId, accessCode, listener)
    }

    /**
     * Clearing all access codes, lock information and logs go to denaliBleDeviceService instead of
     * the sense service.
     */
    override fun deleteAllAccessCodes(context: Context?, userId: String?, listener: ResponseListener?) {
        denaliBleDeviceService.deleteAllAccessCodes(context, userId, listener)
    }

    /**
     * Removes every credential from the lock, then clears credential state in the attributes,
     * settings and cache.
     */
    override fun deleteAllCredentials(context: Context, userId: String, listener: ResponseListener?) {
        publishCommandEventStart<SenseEvent>()
        val callback = object : BleDeleteAllCredential.Callback {
            override fun onCredentialDeleteFailed(e: BleException?) {
                // The BleException from the operation is not passed on; the listener always gets a
                // new exception with a fixed message.
                publishFailure(senseDevice, listener, BleExceptionFactory.newBleException("Failed to delete credential"))
            }

            override fun onCredentialDeleted(senseData: SenseData) {
                // Sets accessCodeLength to -1 on the device's attributes. When the device has no
                // attributes, this is done on a new default object.
                senseDevice.attributes().or(SenseDeviceAttributes()).get().accessCodeLength(-1)
                MainApp.getSettingsInstance().deleteAllCredentials()
                CredentialCacheManager.getInstance().deleteAllCredentials(senseDevice.deviceId().or("").get())
                // Unlike add and delete, this clears the settings cache whenever the cache read
                // emits a value, whatever the list size.
                CredentialCacheManager.getInstance()
                    .getCredentialsForDevice(senseDevice.deviceId().or("").get())
                    .doOnSuccess { DeviceSettingsCacheManager.clearCacheFor(senseDevice.deviceId().or("").get()) }
                    .subscribe({ Logger.d("Cleared settings cache") }, {
                        Logger.d("Unable to clear settings cache : ${it.message}")
                    })
                publishSuccess(senseDevice, listener)
            }
        }
        val bleDeleteAllCredential = BleDeleteAllCredential(senseBleDeviceService.bluetoothDevice, context.applicationContext, callback)
        try {
            senseBleDeviceService.run(bleDeleteAllCredential)
        } catch (e: Exception) {
            publishFailure(senseDevice, listener, e)
            ExceptionHandlerUtility.logException(e, "DeleteAllCredentials(Ble)", "deleteAllCredentials", senseDevice)
        }
    }

    /**
     * Removes one credential from the lock, then from the settings and the credential cache.
     */
    override fun deleteCredential(context: Context, userId: String, credential: Credential, listener: ResponseListener?) {
        publishCommandEventStart<SenseEvent>()
        val callback = object : BleDeleteCredential.Callback {
            override fun credentialDeleteFailed(e: BleException?) {
                // As in deleteAllCredentials, the listener gets a new exception with a fixed
                // message instead of the one received.
                publishFailure(senseDevice, listener, BleExceptionFactory.newBleException("Failed to delete credential"))
            }

            override fun credentialDeleted(senseData: SenseData) {
                MainApp.getSettingsInstance().deleteCredential(credential)
                CredentialCacheManager.getInstance().deleteCredential(senseDevice.deviceId().or("").get(), credential)
                CredentialCacheManager.getInstance()
                    .getCredentialsForDevice(senseDevice.deviceId().or("").get())
                    .doOnSuccess {
                        // The settings cache is cleared only when no credentials remain. For
                        // example, deleting the last of three does not clear it, but deleting the
                        // only one does.
                        if (it.second.isEmpty())
                            DeviceSettingsCacheManager.clearCacheFor(senseDevice.deviceId().or("").get())
                    }
                    .subscribe({ Logger.d("Cleared settings cache") }, {
                        Logger.d("Unable to clear settings cache : ${it.message}")
                    })
                publishSuccess(senseDevice, listener)
            }
        }
        val bleDeleteCredential = BleDeleteCredential(senseBleDeviceService.getBluetoothDevice(), context.applicationContext, credential, callback)
        try {
            senseBleDeviceService.run(bleDeleteCredential)
        } catch (e: Exception) {
            publishFailure(senseDevice, listener, e)
            ExceptionHandlerUtility.logException(e, "DeleteCredential(Ble)", "deleteCredential", senseDevice)
        }
    }

    /**
     * Exposes the Denali service that was paired with this device in the factory.
     */
    fun denaliBleDeviceService(): DenaliBleDeviceService {
        return denaliBleDeviceService
    }

    override fun disconnect(listener: ResponseListener?) {
        senseBleDeviceService.disconnect(listener)
    }

    override fun enabledSimultaneousMode(context: Context?, userId: String?, listener: ResponseListener?) {
        senseBleDeviceService.enabledSimultaneousMode(context, userId, listener)
    }

    override fun getLockInformation(context: Context?, userId: String?, listener: ResponseListener?) {
        denaliBleDeviceService.getLockInformation(context, userId, listener)
    }

    override fun getLockStatus(context: Context, userId: String?, listener: ResponseListener?, isRefreshedClicked: Boolean) {
        senseBleDeviceService.getLockStatus(context, userId, listener, isRefreshedClicked)
    }

    override fun lock(context: Context, userId: String?, listener: ResponseListener?) {
        senseBleDeviceService.lock(context, userId, listener)
    }

    /**
     * Supplies the end event for this service's commands. The cast is unchecked, so a caller that
     * asks for a type NextGenDeviceBleEvent does not match fails when it uses the result.
     */
    override fun <E : SenseEvent> provideCommandEndEvent(): E {
        return NextGenDeviceBleEvent.end() as E
    }

    /**
     * Supplies the start event that publishCommandEventStart sends at the top of each command
     * built here, with the same unchecked cast.
     */
    override fun <E : SenseEvent> provideCommandStartEvent(): E {
        return NextGenDeviceBleEvent.begin() as E
    }

    override fun readAccessCodes(context: Context, userId: String?, fetchFromDevice: Boolean, listener: ResponseListener?) {
        senseBleDeviceService.readAccessCodes(context, userId, fetchFromDevice, listener)
    }

    /**
     * Reads credentials through readCredentialsRx, choosing the cache or the lock, and replaces
     * all stored credential names with the result before success is published. The subscription is
     * not kept, so it cannot be cancelled from here.
     */
    override fun readCredentials(context: Context, userId: String, fetchFromDevice: Boolean, listener: ResponseListener?) {
        publishCommandEventStart<SenseEvent>()
        readCredentialsRx(context, fetchFromDevice)
            .doOnSuccess {
                MainApp.getSettingsInstance().replaceAllCredentialNames(it.second)
            }
            .subscribe({
                // Success reports the device carried in the pair, which readCredentialsRx always
                // sets to senseDevice. Failure reports senseDevice directly.
                publishSuccess(it.first, listener, it.second)
            }, {
                publishFailure(senseDevice, listener, it)
            })
    }

    override fun readLogs(context: Context, userId: String?, numberOfLogsToRead: Int, fetchAccessCodeFromDevice: Boolean, listener: ResponseListener) {
        denaliBleDeviceService.readLogs(context, userId, numberOfLogsToRead, fetchAccessCodeFromDevice, listener)
    }

    override fun saveAlarmSettings(context: Context, userId: String?, alarmMode: Int, alarmModeSensitivity: Int, actAlarmBuzzerEnabled: Int, listener: ResponseListener?) {
        senseBleDeviceService.saveAlarmSettings(context, userId, alarmMode, alarmModeSensitivity, actAlarmBuzzerEnabled, listener)
    }

    override fun saveAlarmSettings(context: Context, userId: String?, alarmMode: Int, alarmModeSensitivity: Int, listener: ResponseListener?) {
        senseBleDeviceService.saveAlarmSettings(context, userId, alarmMode, alarmModeSensitivity, listener)
    }

    override fun saveAutoLockSettings(context: Context, userId: String?, autoLockTime: Int, listener: ResponseListener?) {
        senseBleDeviceService.saveAutoLockSettings(context, userId, autoLockTime, listener)
    }

    override fun saveBeeperSetting(context: Context, userId: String?, enableBeeper: Int, listener: ResponseListener?) {
        senseBleDeviceService.saveBeeperSetting(context, userId, enableBeeper, listener)
    }

    override fun saveLockLeaveSetting(context: Context, userId: String?, lockAndLeave: Int, listener: ResponseListener?) {
        senseBleDeviceService.saveLockLeaveSetting(context, userId, lockAndLeave, listener)
    }

    /**
     * Runs the client side of dual-door setup. The peer MAC address and true are passed along with
     * new, empty pairing data, and the pairing data returned by the lock is handed to the
     * listener.
     */
    override fun sendDualDoorClientSetup(context: Context, userId: String?, macAddress: String, listener: ResponseListener?) {
        publishCommandEventStart<SenseEvent>()
        val callback = object : BleDualDoorPairingSetup.Callback {
            override fun onSuccess(senseData: SenseData, dualDoorLockPairingData: DualDoorLockPairingData?) {
                publishSuccess(senseDevice, listener, dualDoorLockPairingData)
            }

            override fun onFailed(e: BleException?) {
                publishFailure(senseDevice, listener, e)
            }
        }
        val bleDualDoorPairingSetup = BleDualDoorPairingSetup(
            senseBleDeviceService.getBluetoothDevice(),
            context.applicationContext,
            macAddress,
            true,
            callback,
            DualDoorLockPairingData()
        )
        try {
            senseBleDeviceService.run(bleDualDoorPairingSetup)
        } catch (e: Exception) {
            publishFailure(senseDevice, listener, e)
            ExceptionHandlerUtility.logException(e, "setupDualDoor", "setupDualDoor", senseDevice)
        }
    }

    /**
     * Runs the server side of dual-door setup. An empty MAC address and false are passed with the
     * caller's pairing data. The !! checks sit outside the try, so null arguments throw to the
     * caller.
     */
    override fun sendDualDoorServerSetup(context: Context?, userId: String?, dualDoorLockPairingData: DualDoorLockPairingData?, listener: ResponseListener?) {
        publishCommandEventStart<SenseEvent>()
        val callback = object : BleDualDoorPairingSetup.Callback {
            override fun onSuccess(senseData: SenseData, dualDoorLockPairingData: DualDoorLockPairingData?) {
                publishSuccess(senseDevice, listener, dualDoorLockPairingData)
            }

            override fun onFailed(e: BleException?) {
                publishFailure(senseDevice, listener, e)
            }
        }
        // Both dual-door setup commands build the same BleDualDoorPairingSetup. Only the address,
        // the flag and the source of the pairing data differ between the two.
        val bleDualDoorPairingSetup = BleDualDoorPairingSetup(
            senseBleDeviceService.getBluetoothDevice(),
            context?.applicationContext!!,
            "",
            false,
            callback,
            dualDoorLockPairingData!!
        )
        try {
            senseBleDeviceService.run(bleDualDoorPairingSetup)
        } catch (e: Exception) {
            publishFailure(senseDevice, listener, e)
            ExceptionHandlerUtility.logException(e, "setupDualDoor", "setupDualDoor", senseDevice)
        }
    }

    /**
     * Pairs two locks using the caller's pairing data and config, with the flag false.
     * updateDualDoorConfig uses the same operation with true and new, empty pairing data. Null
     * arguments throw before the try.
     */
    override fun startDualDoorPairing(context: Context?, userId: String?, dualDoorLockPairingData: DualDoorLockPairingData?, dualDoorConfig: DualDoorConfig?, listener: ResponseListener?) {
        publishCommandEventStart<SenseEvent>()
        val callback = object : BleDualDoorPairing.Callback {
            override fun onSuccess(senseData: SenseData) {
                publishSuccess(senseDevice, listener)
            }

            override fun onFailed(e: BleException?) {
                publishFailure(senseDevice, listener, e)
            }
        }
        val bleDualDoorPairing = BleDualDoorPairing(
            senseBleDeviceService.getBluetoothDevice(),
            context?.applicationContext!!,
            dualDoorLockPairingData!!,
            dualDoorConfig!!,
            false,
            callback
        )
        try {
            senseBleDeviceService.run(bleDualDoorPairing)
        } catch (e: Exception) {
            publishFailure(senseDevice, listener, e)
            ExceptionHandlerUtility.logException(e, "pairDualDoor", "pairDualDoor", senseDevice)
        }
    }

    /**
     * Unpairs the lock from the peer at macAddress. A null context throws before the try.
     */
    override fun startDualDoorUnPairing(context: Context?, userId: String?, macAddress: String, listener: ResponseListener?) {
        publishCommandEventStart<SenseEvent>()
        val callback = object : BleDualDoorUnpairing.Callback {
            override fun onSuccess(senseData: SenseData) {
                publishSuccess(senseDevice, listener)
            }

            override fun onFailed(e: BleException) {
                publishFailure(senseDevice, listener, e)
            }
        }
        val bleDualDoorUnpairing = BleDualDoorUnpairing(
            senseBleDeviceService.getBluetoothDevice(),
            context?.applicationContext!!,
            macAddress,
            callback
        )
        try {
            senseBleDeviceService.run(bleDualDoorUnpairing)
        } catch (e: Exception) {
            publishFailure(senseDevice, listener, e)
            // The log tags match those of startDualDoorPairing, so unpairing failures are logged
            // under the pairing names.
            ExceptionHandlerUtility.logException(e, "pairDualDoor", "pairDualDoor", senseDevice)
        }
    }

    override fun unlock(context: Context, userId: String?, listener: ResponseListener?) {
        senseBleDeviceService.unlock(context, userId, listener)
    }

    override fun updateAccessCode(context: Context, userId: String?, accessCode: AccessCode?, listener: ResponseListener?) {
        senseBleDeviceService.updateAccessCode(context, userId, accessCode, listener)
    }

    /**
     * Rewrites an existing credential through BleAddCredential with the flag true. On success it
     * replaces the credential in the cache instead of adding it, and it never clears the settings
     * cache.
     */
    override fun updateCredential(context: Context, userId: String?, credential: Credential, listener: ResponseListener?) {
        publishCommandEventStart<SenseEvent>()
        val callback = object : BleAddCredential.Callback {
            override fun onCredentialAdded(senseData: SenseData, credential: Credential) {
                // As in addCredential, the settings and cache change only for a credential with a
                // non-empty uuid, while success is published either way.
                if (!TextUtils.isEmpty(credential.uuid)) {
                    MainApp.getSettingsInstance().addCredentialName(credential)
                    CredentialCacheManager.getInstance().replaceCredential(senseDevice.deviceId().or("").get(), credential)
                }
                publishSuccess(senseDevice, listener, credential)
            }

            override fun onCredentialAddedFailed(e: BleException) {
                publishFailure(senseDevice, listener, e)
            }
        }
        val bleAddCredential = BleAddCredential(
            senseBleDeviceService.getBluetoothDevice(),
            context.applicationContext,
            credential,
            true,
            callback
        )
        try {
            senseBleDeviceService.run(bleAddCredential)
        } catch (e: Exception) {
            publishFailure(senseDevice, listener, e)
            ExceptionHandlerUtility.logException(e, "updateCredential(Ble)", "updateCredential", senseDevice)
        }
    }

    /**
     * Sends a new dual-door config through BleDualDoorPairing with the flag true. The pairing data
     * passed along is new and empty.
     */
    override fun updateDualDoorConfig(context: Context?, userId: String?, dualDoorConfig: DualDoorConfig?, listener: ResponseListener?) {
        publishCommandEventStart<SenseEvent>()
        val callback = object : BleDualDoorPairing.Callback {
            override fun onSuccess(senseData: SenseData) {
                publishSuccess(senseDevice, listener)
            }

            override fun onFailed(e: BleException?) {
                publishFailure(senseDevice, listener, e)
            }
        }
        val bleDualDoorPairing = BleDualDoorPairing(
            senseBleDeviceService.getBluetoothDevice(),
            context?.applicationContext!!,
            DualDoorLockPairingData(),
            dualDoorConfig!!,
            true,
            callback
        )
        try {
            senseBleDeviceService.run(bleDualDoorPairing)
        } catch (e: Exception) {
            publishFailure(senseDevice, listener, e)
            ExceptionHandlerUtility.logException(e, "updateDualDoorConfig", "updateDualDoorConfig", senseDevice)
        }
    }

    override fun updateTime(context: Context, userId: String?, listener: ResponseListener?) {
        senseBleDeviceService.updateTime(context, userId, listener)
    }

    /**
     * Firmware writes, like time updates, are forwarded unchanged to senseBleDeviceService.
     */
    override fun writeFirmware(context: Context, userId: String, requestedFirmware: Firmware, firmwareUrl: URI?, delayUpdate: Boolean, listener: ResponseListener?) {
        senseBleDeviceService.writeFirmware(context, userId, requestedFirmware, firmwareUrl, delayUpdate, listener)
    }

    companion object {
        @JvmStatic
        fun with(device: SenseDevice): NextGenDeviceBleService {
            // DenaliBleDeviceService.with(device)!! throws if no Denali service can be made for
            // the device. setSenseDevice runs in apply so that every callback above sees this
            // device before any command is called.
            return NextGenDeviceBleService(DenaliBleDeviceService.with(device)!!, SenseBleDeviceService.with(device)).apply {
                setSenseDevice(device)
            }
        }
    }
}
