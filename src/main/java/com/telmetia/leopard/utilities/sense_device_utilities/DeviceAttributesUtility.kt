/*
 * Extension getters that read a SenseDevice's attributes without exposing absent values.
 * getLockAttributes replaces missing attributes with a freshly built object. Every other getter
 * reads one field from that result and substitutes a fixed or caller-supplied default when the
 * field is absent. isNonSniFirmwareLock compares a per-type version threshold with the trimmed
 * current firmware, and getFormattedFirmwareVersion trims a version string supplied by the caller.
 */
package com.telmetia.leopard.utilities.sense_device_utilities

import app.reflect.VersionComparator
import app.reflect.VersionTrimCaller
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes
import com.telmetia.leopard.model.schedulelock.ScheduleParam

/**
 * Function form of the deviceId property of SenseDeviceUtility.kt.
 */
fun SenseDevice.getDeviceId(): String = deviceId

fun SenseDevice.getLockAttributes(): SenseDeviceAttributes {
    // Each call builds a new default SenseDeviceAttributes when attributes are absent, so the
    // field getters below fall back to their own defaults instead of meeting a missing object.
    return attributes().or(SenseDeviceAttributes()).get()
}

fun SenseDevice.getLockBatteryState() : SenseDeviceAttributes.BatteryState =
    getLockAttributes().batteryState().or(SenseDeviceAttributes.BatteryState.UNKNOWN).get()

/**
 * An absent battery level returns defaultValue unchanged, so each caller chooses what an unknown
 * level looks like.
 */
fun SenseDevice.getLockBatteryPercentage(defaultValue: Int): Int {
    return getLockAttributes().batteryLevel().or(defaultValue).get()
}

fun SenseDevice.isAlarmArmed(): Boolean = getLockAttributes().isAlarmArmed

fun SenseDevice.getCat(): String = getLockAttributes().cat().or("").get()

fun SenseDevice.getLockMacAddress(): String = getLockAttributes().macAddress().or("").get()

fun SenseDevice.getSat(): String = getLockAttributes().sat().or("").get()

fun SenseDevice.getLockDeviceUid(): String = getLockAttributes().deviceUid().or("").get()

fun SenseDevice.getPairedMacAddress(): String = getLockAttributes().pairedLockMacAddress().or("").get()

fun SenseDevice.getPairedState(): Int {
    return getLockAttributes().pairedLockStatus().or(0).get()
}

fun SenseDevice.getCurrentFirmwareVersion(defaultValue: String): String {
    return getLockAttributes().mainFirmwareVersion().or(defaultValue).get()
}

fun SenseDevice.getSerialNumber(): String {
    return getLockAttributes().serialNumber().or("").get()
}

fun SenseDevice.isNonSniFirmwareLock(): Boolean {
    // The threshold depends on the lock family; any other device type is compared against "0.0".
    val defaultVersion = when {
        isEncodePlusWifiLock() -> "3.00.000000"
        isDenaliWifiLock() -> "11.00.000000"
        else -> "0.0"
    }

    // Returns true only when the comparator returns exactly 1 for the pair (threshold, trimmed
    // firmware); a missing firmware version is compared as "0.0".
    return VersionComparator.compareVersions(
        defaultVersion, VersionTrimCaller.trimVersion(getCurrentFirmwareVersion("0.0"))
    ) == 1
}

fun SenseDevice.getLockMode() : SenseDeviceAttributes.LockMode =
    getLockAttributes().lockMode().or(SenseDeviceAttributes.LockMode.UNKNOWN).get()

fun SenseDevice.getAlarmState() : SenseDeviceAttributes.AlarmState =
    getLockAttributes().alarmState().or(SenseDeviceAttributes.AlarmState.INVALID).get()

fun SenseDevice.getAutoLockTime() : Int =
    getLockAttributes().autoLockTime().or(0).get()

fun SenseDevice.getLockState() : SenseDeviceAttributes.LockState =
    getLockAttributes().lockState().or(SenseDeviceAttributes.LockState.UNKNOWN).get()

fun SenseDevice.getDoorState() : SenseDeviceAttributes.DoorState =
    getLockAttributes().doorState().or(SenseDeviceAttributes.DoorState.UNKNOWN).get()

fun SenseDevice.getSupportedAccessCodeCount(defaultValue: Int) : Int {
    return getLockAttributes().maxUserCodes().or(defaultValue).get()
}

/**
 * Only the text after the first "APP:" is trimmed, so "X APP:2.1" trims "2.1"; the !! makes a null
 * from trimVersion throw NullPointerException.
 */
fun SenseDevice.getFormattedFirmwareVersion(firmwareVersion: String): String =
    if (firmwareVersion.contains("APP:")) VersionTrimCaller.trimVersion(firmwareVersion.substringAfter("APP:"))!!
    else VersionTrimCaller.trimVersion(firmwareVersion)!!

fun SenseDevice.getLockTime() : Long =
    getLockAttributes().time().or(0).get()

fun SenseDevice.getAccessCodeLength(): Int =
    getLockAttributes().accessCodeLength().or(0).get()

fun SenseDevice.getDualDoorConfig(): Int =
    getLockAttributes().dualDoorConfig().or(0).get()

/**
 * When the lock reports no schedule parameters, the caller's list is returned as the fallback.
 */
fun SenseDevice.getScheduleLockParam(schedulePrams : List<ScheduleParam>): List<ScheduleParam> {
    return getLockAttributes().getScheduleParams().or(schedulePrams).get()
}

fun SenseDevice.getModelName(): String = getLockAttributes().modelName().or("").get()

/**
 * An absent buzzer setting reads as -1 and an absent sensitivity (below) reads as 3, unlike the
 * zero defaults used for the other integer fields.
 */
fun SenseDevice.getActAlarmBuzzer(): Int =
    getLockAttributes().actAlarmBuzzerEnabled().or(-1).get()

fun SenseDevice.getAlarmSensitivity(): Int =
    getLockAttributes().alarmSensitivity().or(3).get()
