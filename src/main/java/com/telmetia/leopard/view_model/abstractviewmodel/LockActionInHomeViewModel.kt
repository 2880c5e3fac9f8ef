package com.telmetia.leopard.view_model.abstractviewmodel

import android.app.AlarmManager
import android.os.Build

import app.reflect.FiveMinuteChecker
import app.reflect.HomeListEntrywaysReader

import com.telmetia.leopard.MainApp
import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.model.LockAction
import com.telmetia.leopard.model.LockAction.Command
import com.telmetia.leopard.model.entrypoint.domain.EntrywayAnimState
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.telmetia.leopard.model.home.ui.HomeCardUIModel
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes
import com.telmetia.leopard.model.lockconnection.LockWifiConnectionDetailsMap
import com.telmetia.leopard.ui.activities.MainActivity
import com.telmetia.leopard.utilities.BluetoothUtility
import com.telmetia.leopard.utilities.FallBackSessionManager
import com.telmetia.leopard.utilities.LockActionFactory
import com.telmetia.leopard.utilities.OperationQueueByLock
import com.telmetia.leopard.utilities.Settings
import com.telmetia.leopard.utilities.animation.getSenseDeviceFromEntryway
import com.telmetia.leopard.utilities.permission.BlePermissionManager
import com.telmetia.leopard.utilities.comparator.EntrywayDomainModelComparator
import com.telmetia.leopard.utilities.extension.getEntrywayByLockId
import com.telmetia.leopard.utilities.permission.LocationPermissionManager
import com.telmetia.leopard.utilities.sense_device_utilities.lockState
import com.telmetia.leopard.utilities.sense_device_utilities.deviceId

import app.logging.core.Logger

abstract class LockActionInHomeViewModel constructor(
    blePermissionManager: BlePermissionManager,
    locationPermissionManager: LocationPermissionManager,
    homeRepository: IHomeRepository,
    operationQueueByLock: OperationQueueByLock,
    lockActionFactory: LockActionFactory,
    alreadyFetchedLocks: MutableSet<String>,
    settings: Settings,
    blePermissionExceptionKey: String,
    protected val entrywayDomainModelComparator: EntrywayDomainModelComparator
) : LockActionViewModel(
    blePermissionManager, locationPermissionManager, homeRepository,
    operationQueueByLock, lockActionFactory, alreadyFetchedLocks, settings, blePermissionExceptionKey
) {
    /**
     * This method would return lockAction for given entryway and command
     * @param senseDevice SenseDevice [senseDevice]
     * @param command LockActionCommand [command]
     * @param extras extra params if any [extras]
     * @return LockAction
     * */
    private fun getLockAction(
        senseDevice: SenseDevice?, command: Command,
        vararg extras: Any
    ): LockAction? {
        // A null device gives no action, and every caller skips it.
        senseDevice ?: return null
        var lockAction: LockAction? = null
        // Factory exceptions are logged and turned into null, so callers treat a failed creation
        // like a missing device.
        try {
            lockAction = if (extras.isEmpty()) {
                lockActionFactory.create(senseDevice, command, responseListener)
            } else {
                lockActionFactory.create(senseDevice, command, responseListener, *extras)
            }

        } catch (e: Exception) {
            Logger.e(e)
        }
        return lockAction
    }

    /**
     * This method would do all the pre check required for unlocking the given home
     * @param home HomeDomainModel [home]
     * @return Boolean [true(precheck passed)/false(precheck failed)]
     * */
    private fun preCheckForHomeLockUnlockAction(home: HomeDomainModel): Boolean {
        val senseDevices = home.entryways.mapNotNull {
            it.lock
        }
        // The check fails only when Bluetooth is off and there is no network. In that case all
        // locks of the home are marked unreachable.
        if ((!BluetoothUtility.isBluetoothEnabled(MainApp.getInstance().applicationContext))
            && !getIsNetworkAvailableValue()
        ) {
            sendShowNoInternetBannerEvent()
            updateLocksToUnreachable(senseDevices)
            return false
        }
        return true
    }

    private fun updateLocksToUnreachable(senseDevices: List<SenseDevice>) {
        // Make lock unreachable
        senseDevices.forEach { setLockUnreachable(it) }
    }

    /**
     * Handles deadlocking the given entryway
     * @param senseDevice SenseDevice [senseDevice]
     * */
    fun onClickDeadLock(
        senseDevice: SenseDevice?,
    ) {
        val lockAction = getLockAction(senseDevice, Command.DEADLOCKED)
        if (lockAction != null) {
            val id = lockAction.senseDevice?.deviceId
            if (id != null) {
                // The send time is keyed by device id; no time is stored when the id is null.
                mLatencyForLockUnlockCommand[id] = System.currentTimeMillis()
            }
        }
        lockAction?.let { performLockAction(it) }
    }

    /**
     * Handles refreshing all the entry ways states in home
     * @param homePosition Int position of home which is getting refreshed
     * @param homeCardUIModel [HomeCardUIModel]
     * @param isUserAction Boolean whether the refresh was triggered by the user
     * */
    fun onClickHomeEntrywayRefreshStatus(
        homePosition: Int,
        homeCardUIModel: HomeCardUIModel,
        isUserAction: Boolean
    ) {
        val domainHome = getHomeWithPosition(homePosition)
        if (domainHome == null || !preCheckForHomeLockUnlockAction(domainHome)) {
            return
        }

        // Entries of view type 2 get no status request.
        homeCardUIModel.entryways.withIndex().forEach { selectedEntryway ->
            val viewType = selectedEntryway.value.getViewType()
            // Entries of view type 2 are skipped
            if (viewType != 2) {
                val entrywayState = EntrywayAnimState.Loading.Refresh.Flash

                val lockAction = getLockAction(
                    getSenseDeviceFromEntryway(selectedEntryway.value),
                    Command.GET_STATUS, false
                )
                if (lockAction != null) {
                    performLockAction(
                        lockAction = lockAction,
                        isUserAction = isUserAction,
                        entrywayAnimState = entrywayState
                    )
                }
            }
        }
    }

    /**
     * Handles control for lock/unlock of the entry ways inside home based on home lock state.
     * @param homeCardUIModel [HomeCardUIModel]
     * */
    fun onClickHomeLockUnlockControl(homeCardUIModel: HomeCardUIModel) {
        val domainHome = allHomes.firstOrNull {
            it.id == homeCardUIModel.id
        }
        domainHome ?: return
        if (!preCheckForHomeLockUnlockAction(domainHome)) {
            return
        }
        // One command is sent to every entryway, chosen from the whole home's secure state rather
        // than each lock's own state.
        val lockCommand = if (domainHome.isHomeSecure()) {
            Command.UNLOCK
        } else {
            Command.LOCK
        }
        homeCardUIModel.entryways.withIndex().forEach { selectedEntryway ->
            val viewType = selectedEntryway.value.getViewType()
            if (viewType != 2) {
                val lockAction = getLockAction(
                    getSenseDeviceFromEntryway(selectedEntryway.value),
                    lockCommand, false
                )
                if (lockAction != null) {
                    performLockAction(lockAction)
                }
                // Here the latency timestamp is stored after the action is performed, while the
                // single-lock paths store it before.
                if (lockAction != null) {
                    val id = lockAction.senseDevice?.deviceId
                    if (id != null) {
                        mLatencyForLockUnlockCommand[id] = System.currentTimeMillis()
                    }
                }
            }
        }
    }

    /**
     * This method handles refreshing the state of specific entry way
     * @param senseDevice SenseDevice [senseDevice]
     * */
    fun onClickRefreshStatus(senseDevice: SenseDevice?) {
        // The fallback session for this device is reset before its status action is built.
        FallBackSessionManager.fallBackSession().reset(senseDevice)
        val lockAction: LockAction? = getLockAction(senseDevice, Command.GET_STATUS, true)
        val deviceId = senseDevice?.deviceId.orEmpty()
        val mLockDetails = LockWifiConnectionDetailsMap.getLockLockVisitedDetailsMap(deviceId)
        // The entryway is flagged and the homes are pushed to the repository only when visit
        // details exist and their five-minute window has passed. This happens before the status
        // action runs.
        if (mLockDetails != null && FiveMinuteChecker.checkFiveMinuteOver(mLockDetails.fiveMinutesTimeFrame)) {
            val entrywayId = senseDevice?.deviceId
            val entryway = HomeListEntrywaysReader.listAllEntryways(allHomes)
                .getEntrywayByLockId(entrywayId)
            entryway?.isRefreshClicked = true
            homeRepository.updateHomesAndLocksListData(
                allHomes, unassociatedEntryways,
                guestEntryways, true
            )
        }
        lockAction?.let { performLockAction(it) }
    }

    /**
     * This method handles performing get status, whenever given entry way is bound.
     * During the session it wouldn't be performed for same entry way
     * @param senseDevice SenseDevice [senseDevice]
     * */
    fun onEntrywayBoundInHome(senseDevice: SenseDevice?) {
        // Returning here when no action can be built leaves the id unrecorded, so a later bind can
        // try again.
        val lockAction = getLockAction(senseDevice, Command.GET_STATUS, false) ?: return
        val deviceId = senseDevice?.deviceId
        // Each lock is fetched only once per session. The id is recorded before the permission and
        // capability checks, so a lock marked unreachable here is not retried on a later bind. A
        // null or empty id is never recorded and no action runs for it.
        if (!alreadyFetchedLocks.contains(deviceId)) {
            if (!deviceId.isNullOrEmpty()) {
                alreadyFetchedLocks.add(deviceId)
                // A BLE lock without the needed permission is marked unreachable and no action is
                // attempted.
                if (lockAction.senseDevice.isBle && !doesAppHaveBleRelatedPermission()) {
                    // Update the locks state
                    setLockUnreachable(lockAction.senseDevice)
                    return
                }
                if (checkIfCanPerformLockActionAndShowMessage(lockAction, false)) {
                    performLockAction(lockAction, isUserAction = false)
                } else {
                    // Update the locks state
                    setLockUnreachable(lockAction.senseDevice)
                }
            }
        }
    }

    /**
     * This method handles the user triggered toggle state of the given entryway
     * @param senseDevice SenseDevice [senseDevice]
     * */
    fun onLockControlClicked(senseDevice: SenseDevice) {
        // Only LOCKED or DEADLOCKED give UNLOCK. Every other state, including an unknown one,
        // gives LOCK.
        val command = if (senseDevice.lockState == SenseDeviceAttributes.LockState.LOCKED
            || senseDevice.lockState == SenseDeviceAttributes.LockState.DEADLOCKED
        ) {
            Command.UNLOCK
        } else {
            Command.LOCK
        }
        val lockAction: LockAction? = getLockAction(senseDevice, command)

        if (lockAction != null) {
            val id = lockAction.senseDevice?.deviceId
            if (id != null) {
                mLatencyForLockUnlockCommand[id] = System.currentTimeMillis()
            }
        }
        lockAction?.let { performLockAction(it) }
    }

    /**
     * Listens the activity resume callback and used here to handle pending actions for permissions
     * */
    override
    fun onResume() {
        super.onResume()
        // The flag is cleared before the permission check, so pending actions are tried at most
        // once per return from settings. If permission is still missing they are not run here.
        if (blePermissionManager.settingsActivityIntentTriggered.get()) {
            blePermissionManager.settingsActivityIntentTriggered.set(false)
            if (doesAppHaveBleRelatedPermission()) {
                performPendingLockActionsForPermission()
            }
        }
    }

    /**
     * This method would refresh the given home entrywa states.
     * It would push the call to onClickHomeEntrywayRefreshStatus after that
     * @param position Int position of home [position]
     * @param homeCardUIModel HomeCardUIModel [homeCardUIModel]
     * @param isUserAction Boolean whether the refresh was triggered by the user
     * */
    fun refreshHomeStatus(
        position: Int,
        homeCardUIModel: HomeCardUIModel,
        isUserAction: Boolean = true
    ) {
        var homePosition = position
        // A position of -1 means the caller did not know it, so it is looked up by home id.
        if (homePosition == -1) {
            homePosition = getHomePositionById(homeCardUIModel.id)
        }
        val domainHome = getHomeWithPosition(homePosition)
        // A missing home gives an empty list, so marking locks unreachable then does nothing.
        val senseDevices = domainHome?.entryways?.mapNotNull {
            it.lock
        }.orEmpty()
        val isHomeAssociatedWithRemoteEntryway = senseDevices.any { it.isRemote }
        val isNetworkAvailable = getIsNetworkAvailableValue()
        val isBluetoothEnabled =
            BluetoothUtility.isBluetoothEnabled(MainApp.getInstance().applicationContext)
        // The order of these branches matters. With neither network nor Bluetooth, the banner
        // shows and every lock is marked unreachable. With a remote lock and no network, only the
        // banner shows and lock states are left as they are. With Bluetooth on, the refresh runs
        // at once. Only with network but no Bluetooth is the home fetched first.
        if (!isNetworkAvailable && !isBluetoothEnabled) {
            sendShowNoInternetBannerEvent()
            updateLocksToUnreachable(senseDevices)
            return
        } else if ((isHomeAssociatedWithRemoteEntryway) && !isNetworkAvailable) {
            sendShowNoInternetBannerEvent()
            return
        } else if (isBluetoothEnabled) {
            onClickHomeEntrywayRefreshStatus(homePosition, homeCardUIModel, isUserAction)
            return
        }
        val disposable = homeRepository.getHomeById(homeCardUIModel.id).doOnSuccess { homeResponse ->
            val updatedHomeData = homeResponse.data
            if (updatedHomeData != null) {
                val homes = allHomes.toMutableList()
                // The fetched home replaces the entry with the same id. Its entryways take their
                // lock from the entryway with the same id in allHomes[homePosition]; an entryway
                // with no match gets a null lock.
                homes.forEachIndexed { index, homeDomainModel ->
                    if (homeDomainModel.id == updatedHomeData.id) {
                        // Keep the locks already known for the entryways of this home
                        updatedHomeData.entryways.forEach { entryway ->
                            entryway.lock = allHomes[homePosition].entryways.firstOrNull {
                                it.id == entryway.id
                            }?.lock
                        }
                        homes[index] = updatedHomeData
                    }
                }
                // The list is replaced with a new one rather than changed in place.
                allHomes = homes
            }
            // The refresh runs even when the response carries no home data, using the existing
            // list.
            onClickHomeEntrywayRefreshStatus(homePosition, homeCardUIModel, isUserAction)
        }.subscribe({}, {
            // A failed fetch still refreshes, using the existing list.
            onClickHomeEntrywayRefreshStatus(homePosition, homeCardUIModel, isUserAction)
        })
        // The subscription is tied to the view model's disposables.
        addDisposable(disposable)
    }

    /**
     * True only from API 34 up (above TIRAMISU), when exact alarms are not permitted, the popup
     * flag is set, and there are remote non-guest locks.
     */
    protected fun shouldShowScheduleAlarmPermissionPopup(alarmManager: AlarmManager): Boolean =
        Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU && !alarmManager.canScheduleExactAlarms()
                && MainActivity.shouldShowScheduleAlarmPopup
                && settings.hasRemoteAndNonGuestLocks()
}
