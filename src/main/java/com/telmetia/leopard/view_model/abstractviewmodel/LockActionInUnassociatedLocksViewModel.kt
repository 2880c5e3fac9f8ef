/*
 * Turns user and list-binding events for lock entryways into LockAction commands, built by
 * lockActionFactory and handed to the inherited performLockAction. The toggle, control and
 * deadlock handlers store a start time per device id in mLatencyForLockUnlockCommand just before
 * dispatch. The refresh handler resets the device's fallback session and, when the five-minute
 * window has passed, flags the entryway and pushes the lists to the home repository. The bind
 * handler sends a status fetch only for device ids not yet in the shared alreadyFetchedLocks set.
 * Each handler catches and logs any exception instead of throwing it.
 */
package com.telmetia.leopard.view_model.abstractviewmodel

import app.reflect.FiveMinuteChecker

import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.generic.BaseAnalytics
import com.telmetia.leopard.analytics.homegrid.AlbumViewAnalytics
import com.telmetia.leopard.analytics.mapview.MapViewAnalytics
import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.model.LockAction
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes
import com.telmetia.leopard.model.lockconnection.LockWifiConnectionDetailsMap
import com.telmetia.leopard.utilities.FallBackSessionManager
import com.telmetia.leopard.utilities.LockActionFactory
import com.telmetia.leopard.utilities.OperationQueueByLock
import com.telmetia.leopard.utilities.Settings
import com.telmetia.leopard.utilities.extension.getEntrywayByLockId
import com.telmetia.leopard.utilities.permission.BlePermissionManager
import com.telmetia.leopard.utilities.permission.LocationPermissionManager
import com.telmetia.leopard.utilities.sense_device_utilities.lockState
import com.telmetia.leopard.utilities.sense_device_utilities.deviceId

import app.logging.core.Logger

/**
 * The analytics instance is checked by runtime type when a toggle is clicked, so a type other than
 * MapViewAnalytics or AlbumViewAnalytics records no toggle event.
 */
abstract class LockActionInUnassociatedLocksViewModel(
    blePermissionManager: BlePermissionManager,
    locationPermissionManager: LocationPermissionManager,
    homeRepository: IHomeRepository,
    operationQueueByLock: OperationQueueByLock,
    lockActionFactory: LockActionFactory,
    alreadyFetchedLocks: MutableSet<String>,
    settings: Settings,
    blePermissionExceptionKey: String,
    val analytics: BaseAnalytics
): LockActionViewModel(
    blePermissionManager,
    locationPermissionManager,
    homeRepository,
    operationQueueByLock,
    lockActionFactory,
    alreadyFetchedLocks,
    settings,
    blePermissionExceptionKey
) {
    /**
     * Calls the factory overload with extras only when some were given, and always passes the
     * inherited responseListener.
     */
    private fun getLockAction(
        senseDevice: SenseDevice,
        command: LockAction.Command,
        vararg extras: Any,
    ): LockAction = if (extras.isEmpty())
        lockActionFactory.create(senseDevice, command, responseListener)
    else
        lockActionFactory.create(senseDevice, command, responseListener, *extras)

    /**
     * Guest devices are tracked with guest_label on either screen; other devices get the map or
     * album source label.
     */
    private fun sendToggleClickedAnalyticsEvents(
        senseDevice: SenseDevice
    ) {
        if (analytics is MapViewAnalytics)
            if (senseDevice.isGuest) {
                (analytics as MapViewAnalytics)
                    .trackEntrywayToggleClicked(R.string.guest_label)
            } else {
                (analytics as MapViewAnalytics)
                    .trackEntrywayToggleClicked(R.string.map_source)
            }
        else if (analytics is AlbumViewAnalytics) {
            if (senseDevice.isGuest) {
                (analytics as AlbumViewAnalytics)
                    .trackAlbumEntrywayToggleClicked(R.string.guest_label)
            } else {
                (analytics as AlbumViewAnalytics)
                    .trackAlbumEntrywayToggleClicked(R.string.album_source)
            }
        }
    }

    /**
     * isChecked true sends LOCK and false sends UNLOCK, so the toggle's new position is the target
     * state.
     */
    fun onCheckedChanged( senseDevice: SenseDevice, isChecked: Boolean) {
        try {
            sendToggleClickedAnalyticsEvents(senseDevice)


            val lockAction = this.getLockAction(
                senseDevice,
                if (isChecked) LockAction.Command.LOCK else LockAction
                    .Command.UNLOCK
            )
            // The timestamp is taken just before dispatch, so any latency measured from this entry
            // starts at the click.
            lockAction?.senseDevice?.deviceId?.let {
                mLatencyForLockUnlockCommand[it] = System.currentTimeMillis()
            }
            this.performLockAction(lockAction)
        } catch (e: Exception) {
           Logger.e(e)
        }
    }

    fun onClickDeadLock( senseDevice: SenseDevice) {
        try {
            val lockAction = this.getLockAction(
                senseDevice,
                LockAction.Command.DEADLOCKED
            )
            lockAction?.senseDevice?.deviceId?.let {
                mLatencyForLockUnlockCommand[it] = System.currentTimeMillis()
            }

            this.performLockAction(lockAction)
        } catch (e: Exception) {
            Logger.e(e)
        }
    }


    /**
     * The fallback session is reset first so the status request below starts without the device's
     * earlier fallback state.
     */
    fun onClickRefreshStatus( senseDevice: SenseDevice) {
        try {
            //Reset fallBackSession and try doing lock action
            FallBackSessionManager.fallBackSession().reset(senseDevice)
            val lockAction = this.getLockAction(
                senseDevice,
                LockAction.Command.GET_STATUS,
                true
            )
            val lockConnectionDetailsModel =
                LockWifiConnectionDetailsMap.getLockLockVisitedDetailsMap(
                    senseDevice.deviceId
                )
            // With no visited details for this device, or with the window not yet over, only the
            // status command is sent.
            if (lockConnectionDetailsModel != null) {
                if (FiveMinuteChecker.checkFiveMinuteOver(
                        lockConnectionDetailsModel
                            .fiveMinutesTimeFrame
                    )
                ) {
                    // Both unassociated and guest entryways are searched, because the device may
                    // be in either list.
                    val entrywayByLockId =
                        (unassociatedEntryways + guestEntryways).getEntrywayByLockId(senseDevice.deviceId)
                    entrywayByLockId?.isRefreshClicked = true
                    homeRepository.updateHomesAndLocksListData(allHomes,
                        unassociatedEntryways, guestEntryways,
                        true
                    )
                }
            }

            // The status command is sent whether or not the entryway was flagged above.
            this.performLockAction(lockAction)
        } catch (e: Exception) {
            Logger.e(e)
        }
    }


    fun onEntrywayBound(senseDevice: SenseDevice?) {
        try {
            val deviceId = senseDevice?.deviceId
            // Each device id triggers one status fetch while it stays in the shared set, even if
            // the entryway is bound again.
            if (deviceId in alreadyFetchedLocks) return
            // Null or empty ids are never recorded, so such entryways are checked again on every
            // bind.
            if (!deviceId.isNullOrEmpty()) {
                alreadyFetchedLocks.add(deviceId)
            }
            val lockAction = senseDevice?.let {
                this.getLockAction(
                    it,
                    LockAction.Command.GET_STATUS,
                    false
                )
            }
            if (lockAction == null) return
            // A BLE lock without BLE permission is marked unreachable and no command is attempted.
            if (lockAction.senseDevice.isBle &&
                !this.doesAppHaveBleRelatedPermission()
            ) {
                this.setLockUnreachable(lockAction.senseDevice)
            } else if (this.checkIfCanPerformLockActionAndShowMessage(lockAction, false)) {
                // The not-null assertion holds because lockAction is only non-null when
                // senseDevice was non-null.
                this.performLockAction(lockAction, senseDevice!!.isBle)
            } else {
                this.setLockUnreachable(lockAction.senseDevice)
            }
        } catch (e: Exception) {
            Logger.e(e)
        }
    }
    fun onLockControlClicked( senseDevice: SenseDevice) {
        try {
            sendToggleClickedAnalyticsEvents(senseDevice)

            // Any state other than LOCKED or DEADLOCKED sends LOCK; for example UNLOCKED sends
            // LOCK, while DEADLOCKED sends UNLOCK.
            val lockAction = getLockAction(
                senseDevice,
                if (senseDevice.lockState != SenseDeviceAttributes.LockState.LOCKED &&
                    senseDevice.lockState != SenseDeviceAttributes.LockState.DEADLOCKED
                ) LockAction.Command.LOCK else LockAction.Command.UNLOCK
            )
            lockAction.senseDevice?.deviceId?.let {
                mLatencyForLockUnlockCommand[it] = System.currentTimeMillis()
            }
            this.performLockAction(lockAction)
        } catch (e: Exception) {
            Logger.e(e)
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the permission check, so pending actions are retried at most
        // once per trip to settings.
        if (blePermissionManager.settingsActivityIntentTriggered.get()) {
            blePermissionManager.settingsActivityIntentTriggered.set(false)
            if (this.doesAppHaveBleRelatedPermission()) {
                this.performPendingLockActionsForPermission()
            }
        }

    }

}
