/*
 * Decides which optional lock features a SenseDevice supports by combining supported-feature flags
 * from SupportedFeaturesProvider, the device type and the firmware major version. A flag counts as
 * on when its value is at least 1, and an absent flag reads as 0.
 */
package com.telmetia.leopard.utilities.sense_device_utilities

import app.reflect.FirmwareMajorVersionReader
import app.reflect.SupportedFeaturesFactory
import app.reflect.SupportedFeaturesProvider
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.lock.data.SupportedFeatures

/**
 * Absent feature data falls back to a SupportedFeaturesFactory.create() result.
 */
private fun SenseDevice.getSupportedFeatures(): SupportedFeatures =
        getLockAttributes().supportedFeatures().let {
            it.or(SupportedFeaturesFactory.create())
        }.get()

private fun SenseDevice.getFirmwareMajorVersion(): Int {
    // Takes the text before the first dot, so "11.02.000123" gives 11; a missing version reads as
    // "0.0.0" and gives 0, and a non-numeric prefix also gives 0 through the catch.
    return try {
        getCurrentFirmwareVersion("0.0.0").substringBefore(".").toInt()
    } catch (throwable: Throwable) {
        0
    }
}

/**
 * Walton locks count as enabled regardless of the flag.
 */
fun SenseDevice.isVlacEnabled() = deviceType().isWaltonLock() ||
        SupportedFeaturesProvider.getSupportedFeatures(this).vlacEnabled().or(0).get() >= 1

fun SenseDevice.supportsScheduleLockingAndEnabled() =
        SupportedFeaturesProvider.getSupportedFeatures(this).scheduledLockingEnabled().or(0).get() >= 1 &&
                !(isJackalopeFamilyLock() && FirmwareMajorVersionReader.readMajorVersion(this) < 4)

fun SenseDevice.isActivityAlarmEnabled() : Boolean {
    // Non-BLE devices rely only on the activity-alarm flag; BLE devices ignore the flag and decide
    // by type and firmware.
    if (!isBle) return SupportedFeaturesProvider.getSupportedFeatures(this).activityAlarmEnabled().or(0).get() >= 1

    val majorVersion = getFirmwareMajorVersion()

    // BLE lock types without a firmware requirement are treated as supporting the activity alarm
    return when (deviceType()) {
        // For example, firmware "10.9" gives major version 10, so a DENALI_BLE lock returns false.
        SenseDevice.DeviceType.DENALI_BLE -> majorVersion >= 11
        SenseDevice.DeviceType.DENALI_MCKINLEY_BLE,
        SenseDevice.DeviceType.ENCODE_LEVER_MCKINLEY_BLE -> majorVersion >= 3
        else -> true
    }
}
