/*
 * Links lock devices to the entryway and home models shown in lists, and reads or updates a lock's
 * stored state. Id lookups scan entryways in list order and return the first one whose lock's
 * device id equals the receiver. Other helpers derive reachability and Selene paired status from
 * lock attributes. The rest write paired info, MAC address or Wi-Fi connection status into the
 * settings cache, the saved lock or the connection details map.
 */
package com.telmetia.leopard.utilities.animation

import app.reflect.HomeListEntrywaysReader

import com.telmetia.leopard.MainApp
import com.telmetia.leopard.model.LockAction
import com.telmetia.leopard.model.entrypoint.domain.EntrywayAnimState
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.model.entrypoint.ui.ToggleEntrywayUIModel
import com.telmetia.leopard.model.entrypoint.ui.UnreachableEntrywayUIModel
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.telmetia.leopard.model.invite.LockUser
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes
import com.telmetia.leopard.model.lockconnection.LockConnectionDetailsModel
import com.telmetia.leopard.model.lockconnection.LockWifiConnectionDetailsMap
import com.telmetia.leopard.utilities.cache_manager.settings_cache.DeviceSettingsCacheManager
import com.telmetia.leopard.utilities.sense_device_utilities.getLockAttributes
import com.telmetia.leopard.utilities.sense_device_utilities.getLockMacAddress
import com.telmetia.leopard.utilities.sense_device_utilities.getLockState
import com.telmetia.leopard.utilities.sense_device_utilities.getPairedState
import com.telmetia.leopard.utilities.sense_device_utilities.isGainsboroughSeleneEntLock
import com.telmetia.leopard.utilities.sense_device_utilities.isJackalopeFamilyBLELock
import com.telmetia.leopard.utilities.sense_device_utilities.isSchlageSeleneEntLock
import com.telmetia.leopard.utilities.sense_device_utilities.getDeviceId
import com.telmetia.leopard.utilities.sense_device_utilities.getLockName

import app.logging.core.Logger

/**
 * Builds an entryway for a lock with no entryway of its own. It is labelled with the lock's name,
 * takes the badge count from this device and starts with its animation stopped.
 */
fun SenseDevice.createUnassociatedLockEntryway() = EntrywayDomainModel(
    entrywayName = this.getLockName(""),
    lock = this,
    shouldUseLockName = true,
    badgeCount = badgeCount,
    entrywayAnimationState = EntrywayAnimState.Stopped
)

/**
 * Returns the first match only. A null receiver matches an entryway whose lock is null or has no
 * device id.
 */
fun String?.getAssociatedEntryway(entryways: List<EntrywayDomainModel>): EntrywayDomainModel? {
    for (entryway in entryways) {
        val id = entryway.lock?.getDeviceId()
        if (id == this) {
            return entryway
        }
    }
    return null
}

/**
 * Flattens every home's entryways into one list, then applies the same first-match lookup.
 */
fun String?.getAssociatedEntrywayFromHomes(homes: List<HomeDomainModel>): EntrywayDomainModel? {
    return getAssociatedEntryway(HomeListEntrywaysReader.listAllEntryways(homes))
}

/**
 * Returns the home that contains the first matching entryway, following the same null matching as
 * getAssociatedEntryway.
 */
fun String?.getAssociatedHome(homes: List<HomeDomainModel>): HomeDomainModel? {
    for (home in homes) {
        home.entryways.forEach { entryway ->
            val id = entryway.lock?.getDeviceId()
            if (id == this) {
                return home
            }
        }
    }
    return null
}

/**
 * Falls back to an empty mutable list when the device has no users value.
 */
fun SenseDevice.getLockUsers(): List<LockUser> = users.or(mutableListOf<LockUser>()).get()

/**
 * Only toggle and unreachable entryway UI models carry a device, so any other type yields null.
 */
fun getSenseDeviceFromEntryway(entrywayUiModel: Any): SenseDevice? {
    return when (entrywayUiModel) {
        is ToggleEntrywayUIModel -> entrywayUiModel.senseDevice
        is UnreachableEntrywayUIModel -> entrywayUiModel.senseDevice
        else -> null
    }
}

/**
 * Any lock state other than INVALID or UNKNOWN counts as reachable.
 */
fun SenseDevice.isReachable() =
    this.getLockState() != SenseDeviceAttributes.LockState.INVALID &&
        this.getLockState() != SenseDeviceAttributes.LockState.UNKNOWN

fun isSeleneEntranceLockPaired(lockAction: LockAction?): Boolean {
    val senseDevicePairedState = lockAction?.senseDevice?.getPairedState()
    val deviceType = lockAction?.senseDevice?.deviceType()
    // Because && binds tighter than ||, the check passes for either a Gainsborough or a Schlage
    // Selene entrance lock, and a null lockAction fails both sides.
    if (lockAction != null && deviceType != null && deviceType.isGainsboroughSeleneEntLock() ||
        lockAction?.senseDevice?.deviceType()?.isSchlageSeleneEntLock() == true
    ) {
        if (senseDevicePairedState != null) {
            // 1 marks a paired lock
            if (senseDevicePairedState == 1) {
                return true
            }
        }
    }
    return false
}

/**
 * Writes to the device's existing attributes, or to new ones if none are present. The updated
 * attributes are set back on the device before it is cached.
 */
fun refreshLockPairedInfo(
    senseDevice: SenseDevice,
    pairedStatus: Int,
    pairedMacAddress: String?,
    dualDoorConfig: Int
) {
    senseDevice.attributes(
        senseDevice.attributes().or(SenseDeviceAttributes())
            .get()
            .pairedLockStatus(pairedStatus)
            .pairedLockMacAddress(pairedMacAddress)
            .dualDoorConfig(dualDoorConfig)
    )
    // The cache key is the device id, with a fallback key when the device has no id.
    DeviceSettingsCacheManager.cacheSettingsWith(senseDevice.deviceId().or("").get(), senseDevice)
}

/**
 * Only a scanned lock in the Jackalope BLE family causes its MAC address to be copied into this
 * lock and saved. The receiver is returned either way, so calls can be chained.
 */
fun SenseDevice.updateJackalopeMacAddress(scannedLock: SenseDevice): SenseDevice {
    if (scannedLock.isJackalopeFamilyBLELock()) {
        // Update MAC address for Jackalope devices only
        this.getLockAttributes().macAddress(scannedLock.getLockMacAddress())
        MainApp.getSettingsInstance().saveLock(this)
        Logger.w("Mac address updated.")
    }
    return this
}

fun SenseDevice.updateLockConnectionDetails() {
    //if entry present for lock then update the wifi info
    val lockVisitedDetails = LockWifiConnectionDetailsMap.getLockLockVisitedDetailsMap(this.getDeviceId())
    // If an entry exists it is updated in place and stored again; otherwise a new details model is
    // created, so both paths leave the lock marked "Connected" under its device id.
    if (lockVisitedDetails != null) {
        lockVisitedDetails.lockConnectedWifiStatus = "Connected"
        LockWifiConnectionDetailsMap.addLockVisitedDetailsMap(this.getDeviceId(), lockVisitedDetails)
    } else {
        val connectionDetails = LockConnectionDetailsModel()
        connectionDetails.lockConnectedWifiStatus = "Connected"
        LockWifiConnectionDetailsMap.addLockVisitedDetailsMap(this.getDeviceId(), connectionDetails)
    }
}
