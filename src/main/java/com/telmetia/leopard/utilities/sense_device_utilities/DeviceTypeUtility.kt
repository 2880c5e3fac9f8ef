/*
 * Classifies lock and bridge hardware by device type into model families and radio variants (BLE,
 * Wi-Fi or neither), then maps devices to display strings and feature eligibility. Each
 * SenseDevice extension reads deviceType() and either delegates to a DeviceType predicate or tests
 * the type directly. Broader predicates, such as the family and McKinley checks, are unions of
 * narrower ones. String helpers classify raw model names on their own. The last three functions
 * combine the predicates in a fixed order to pick a label resource, gate battery notifications
 * behind a runtime flag and decide whether more logs can load.
 */
package com.telmetia.leopard.utilities.sense_device_utilities

import com.telmetia.leopard.R
import com.telmetia.leopard.features.FeatureFlag
import com.telmetia.leopard.features.RuntimeFeatureFlagProvider
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.lock.data.SenseDevice.DeviceType
import com.telmetia.leopard.model.lock.data.SenseDevice.DeviceType.*
import app.loader.FunctionDelegateComparator

/**
 * Device-level wrappers like this one read deviceType() again on every call and cache nothing, so
 * results follow the device's currently reported type.
 */
fun SenseDevice.isDenaliFamilyBLELock(): Boolean {
    return deviceType().isDenaliFamilyBLELock()
}

fun SenseDevice.isBridge(): Boolean {
    return deviceType().isBridge()
}

fun SenseDevice.isSenseLock(): Boolean {
    return deviceType().isSenseLock()
}

fun SenseDevice.isDenaliFamilyWifiLock(): Boolean {
    return deviceType().isDenaliFamilyWifiLock()
}

fun SenseDevice.isDenaliFamilyLock(): Boolean {
    return deviceType().isDenaliFamilyLock()
}

fun SenseDevice.isJackalopeFamilyLock(): Boolean {
    return deviceType().isJackalopeFamilyLock()
}

fun SenseDevice.isJackalopeFamilyBLELock(): Boolean {
    return deviceType().isJackalopeFamilyBLELock()
}

fun SenseDevice.isJackalopeFamilyWifiLock(): Boolean {
    return deviceType().isJackalopeFamilyWifiLock()
}

/**
 * Covers only the BLE variants across the three Denali generations; the plain and Wi-Fi variants
 * are matched by sibling predicates.
 */
fun DeviceType.isDenaliFamilyBLELock(): Boolean {
    return `is`(
        DENALI_BLE,
        DENALI_MCKINLEY_BLE,
        DENALI_MCKINLEY_2_BLE
    )
}

fun DeviceType.isSenseLock(): Boolean {
    return `is`(SENSE)
}

/**
 * Union of the BLE set, the Wi-Fi set and three base types, nine types in all. For example,
 * DENALI_MCKINLEY_2_WIFI fails the BLE check, passes the Wi-Fi check and short-circuits to true.
 */
fun DeviceType.isDenaliFamilyLock(): Boolean {
    return (isDenaliFamilyBLELock() || isDenaliFamilyWifiLock() ||
            `is`(
                DENALI,
                DENALI_MCKINLEY,
                DENALI_MCKINLEY_2
            ))
}

fun DeviceType.isDenaliFamilyWifiLock(): Boolean {
    return `is`(
        DENALI_WIFI,
        DENALI_MCKINLEY_WIFI,
        DENALI_MCKINLEY_2_WIFI
    )
}

fun DeviceType.isDenaliLock(): Boolean {
    return `is`(
        DENALI,
        DENALI_BLE,
        DENALI_WIFI
    )
}

/**
 * Limited to the first McKinley generation; the DENALI_MCKINLEY_2 types are matched by
 * isDenaliMckinley2Lock instead.
 */
fun DeviceType.isDenaliMckinleyLock(): Boolean {
    return `is`(
        DENALI_MCKINLEY,
        DENALI_MCKINLEY_BLE,
        DENALI_MCKINLEY_WIFI
    )
}

/**
 * Matches the single type DENALI_MCKINLEY_2_WIFI, which is the Wi-Fi member of
 * isDenaliMckinley2Lock.
 */
fun DeviceType.isDenaliMckinleyWifiDB3(): Boolean {
    return `is`(
        DENALI_MCKINLEY_2_WIFI
    )
}

fun DeviceType.isDenaliMckinley2Lock(): Boolean {
    return `is`(
        DENALI_MCKINLEY_2,
        DENALI_MCKINLEY_2_BLE,
        DENALI_MCKINLEY_2_WIFI
    )
}

fun DeviceType.isJackalopeLock(): Boolean {
    return `is`(JACKALOPE, JACKALOPE_BLE, JACKALOPE_WIFI)
}

/**
 * Has two members, not three like the Denali Wi-Fi set, since no second McKinley generation is
 * listed for Jackalope.
 */
fun DeviceType.isJackalopeFamilyWifiLock(): Boolean {
    return `is`(
        JACKALOPE_WIFI,
        JACKALOPE_MCKINLEY_WIFI
    )
}

fun DeviceType.isJackalopeFamilyLock(): Boolean {
    return (isJackalopeFamilyBLELock() ||
            isJackalopeFamilyWifiLock() ||
            `is`(
                JACKALOPE,
                JACKALOPE_MCKINLEY
            ))
}

fun DeviceType.isJackalopeFamilyBLELock(): Boolean {
    return `is`(
        JACKALOPE_BLE,
        JACKALOPE_MCKINLEY_BLE
    )
}

fun DeviceType.isJackalopeMckinleyLock(): Boolean {
    return `is`(
        JACKALOPE_MCKINLEY,
        JACKALOPE_MCKINLEY_BLE,
        JACKALOPE_MCKINLEY_WIFI
    )
}

/**
 * Spans McKinley types of the Denali, Jackalope, Encode Lever and Denali McKinley 2 lines by
 * combining the BLE set, the Wi-Fi set and four base types. A new McKinley type must be added to
 * the matching one of these three lists to be recognised here.
 */
fun DeviceType.isMckinleyLock(): Boolean {
    return (isMckinleyBLELock() ||
            isMckinleyWifiLock() ||
            `is`(
                DENALI_MCKINLEY,
                JACKALOPE_MCKINLEY,
                ENCODE_LEVER_MCKINLEY,
                DENALI_MCKINLEY_2
            ))
}

fun DeviceType.isMckinleyWifiLock(): Boolean {
    return `is`(
        DENALI_MCKINLEY_WIFI,
        JACKALOPE_MCKINLEY_WIFI,
        ENCODE_LEVER_MCKINLEY_WIFI,
        DENALI_MCKINLEY_2_WIFI
    )
}

fun DeviceType.isMckinleyBLELock(): Boolean {
    return `is`(
        DENALI_MCKINLEY_BLE,
        JACKALOPE_MCKINLEY_BLE,
        ENCODE_LEVER_MCKINLEY_BLE,
        DENALI_MCKINLEY_2_BLE
    )
}

/**
 * Matches only the two base types; ENCODE_LEVER_BLE and the other radio variants are not accepted
 * here, though isEncodeLeverLock and the device-level BLE and Wi-Fi helpers cover them.
 */
fun DeviceType.isEncodeLeverFamilyLock(): Boolean {
    return `is`(
        ENCODE_LEVER,
        ENCODE_LEVER_MCKINLEY
    )
}

fun DeviceType.isEncodeLeverMckinleyLock(): Boolean {
    return `is`(
        ENCODE_LEVER_MCKINLEY,
        ENCODE_LEVER_MCKINLEY_BLE,
        ENCODE_LEVER_MCKINLEY_WIFI
    )
}

fun DeviceType.isEncodeLeverLock(): Boolean {
    return `is`(
        ENCODE_LEVER,
        ENCODE_LEVER_BLE,
        ENCODE_LEVER_WIFI
    )
}

fun DeviceType.isUnknown(): Boolean {
    return `is`(UNKNOWN)
}

fun DeviceType.isGainsboroughSeleneEntLock(): Boolean {
    return `is`(
        GAINSBOROUGH_SELENE_ENT,
        GAINSBOROUGH_SELENE_ENT_BLE,
        GAINSBOROUGH_SELENE_ENT_WIFI
    )
}

fun DeviceType.isSchlageSeleneEntLock(): Boolean {
    return `is`(
        SCHLAGE_SELENE_ENT,
        SCHLAGE_SELENE_ENT_BLE,
        SCHLAGE_SELENE_ENT_WIFI
    )
}

fun DeviceType.isSchlageSeleneSecLock(): Boolean {
    return `is`(
        SCHLAGE_SELENE_SEC,
        SCHLAGE_SELENE_SEC_BLE,
        SCHLAGE_SELENE_SEC_WIFI
    )
}

fun DeviceType.isGainsboroughSeleneSecLock(): Boolean {
    return `is`(
        GAINSBOROUGH_SELENE_SEC,
        GAINSBOROUGH_SELENE_SEC_BLE,
        GAINSBOROUGH_SELENE_SEC_WIFI
    )
}

/**
 * Covers every listed variant of both brands and both Selene models, whereas isSeleneFamilyLock
 * below accepts only the four base types.
 */
fun DeviceType.isSeleneLock(): Boolean {
    return (isGainsboroughSeleneSecLock() ||
            isGainsboroughSeleneEntLock() ||
            isSchlageSeleneSecLock() ||
            isSchlageSeleneEntLock())
}

fun DeviceType.isSeleneFamilyLock(): Boolean {
    return `is`(
        GAINSBOROUGH_SELENE_ENT,
        GAINSBOROUGH_SELENE_SEC,
        SCHLAGE_SELENE_ENT,
        SCHLAGE_SELENE_SEC
    )
}

fun DeviceType.isWKDLock(): Boolean {
    return `is`(WKD, WKD_BLE, WKD_WIFI)
}

fun DeviceType.isBridge(): Boolean {
    return `is`(BRIDGE)
}

fun DeviceType.isWaltonLock(): Boolean {
    return `is`(
        DeviceType.WALTON,
        DeviceType.WALTON_BLE,
        DeviceType.WALTON_WIFI
    )
}

fun SenseDevice.isWKDLock(): Boolean {
    return this.deviceType().isWKDLock()
}

fun SenseDevice.isWaltonLock(): Boolean {
    return this.deviceType().isWaltonLock()
}

/**
 * Each lambda reads the device type again; any invokes them in list order and stops at the first
 * true, so later family checks run only when earlier ones fail.
 */
fun SenseDevice.isEncodeFamilyBleLock(): Boolean {
    return listOf(
        { isDenaliFamilyBLELock() },
        { isJackalopeFamilyBLELock() },
        { isEncodeLeverFamilyBLELock() },
        { isWKDFamilyBLELock() },
        { isWaltonFamilyBLELock() },
        { isSeleneFamilyBLELock() },

        ).any { it() }
}

/**
 * Matches DENALI_WIFI alone, unlike isDenaliFamilyWifiLock, which also accepts both McKinley Wi-Fi
 * types.
 */
fun SenseDevice.isDenaliWifiLock(): Boolean {
    return deviceType().`is`(DeviceType.DENALI_WIFI)
}

fun SenseDevice.isDenaliMckinleyWifiLock(): Boolean {
    return deviceType().`is`(DeviceType.DENALI_MCKINLEY_WIFI)
}

fun SenseDevice.isDenaliMckinleyWifiDB3(): Boolean {
    return this.deviceType().isDenaliMckinleyWifiDB3()
}

/**
 * Wi-Fi counterpart of isEncodeFamilyBleLock, with the same ordered, short-circuiting evaluation
 * of one predicate per family.
 */
fun SenseDevice.isEncodeFamilyWifiLock(): Boolean {
    return listOf(
        { isDenaliFamilyWifiLock() },
        { isJackalopeFamilyWifiLock() },
        { isEncodeLeverFamilyWifiLock() },
        { isWKDFamilyWifiLock() },
        { isWaltonFamilyWifiLock() },
        { isSeleneFamilyWiFiLock() }
    ).any { it() }
}

fun SenseDevice.isSeleneFamilyBLELock(): Boolean {
    return deviceType().`is`(
        DeviceType.GAINSBOROUGH_SELENE_ENT_BLE,
        DeviceType.GAINSBOROUGH_SELENE_SEC_BLE,
        DeviceType.SCHLAGE_SELENE_ENT_BLE,
        DeviceType.SCHLAGE_SELENE_SEC_BLE
    )
}

fun SenseDevice.isSeleneFamilyWiFiLock(): Boolean {
    return deviceType().`is`(
        DeviceType.GAINSBOROUGH_SELENE_ENT_WIFI,
        DeviceType.GAINSBOROUGH_SELENE_SEC_WIFI,
        DeviceType.SCHLAGE_SELENE_ENT_WIFI,
        DeviceType.SCHLAGE_SELENE_SEC_WIFI
    )
}

fun SenseDevice.isEncodeFamilyLock(): Boolean {
    return this.deviceType().isEncodeFamilyLock()
}

/**
 * Lists only base types with no BLE or Wi-Fi suffix; the radio variants are tested by
 * isEncodeFamilyBleLock and isEncodeFamilyWifiLock.
 */
fun DeviceType.isEncodeFamilyLock(): Boolean {
    return `is`(
        DENALI,
        DENALI_MCKINLEY,
        DENALI_MCKINLEY_2,
        JACKALOPE,
        JACKALOPE_MCKINLEY,
        ENCODE_LEVER,
        ENCODE_LEVER_MCKINLEY,
        WKD,
        WALTON,
        GAINSBOROUGH_SELENE_ENT,
        GAINSBOROUGH_SELENE_SEC,
        SCHLAGE_SELENE_ENT,
        SCHLAGE_SELENE_SEC
    )
}

fun SenseDevice.isMckinleyLock(): Boolean {
    return deviceType().isMckinleyLock()
}

fun SenseDevice.isEncodeLeverFamilyWifiLock(): Boolean {
    return deviceType().`is`(
        DeviceType.ENCODE_LEVER_WIFI,
        DeviceType.ENCODE_LEVER_MCKINLEY_WIFI
    )
}

fun SenseDevice.isWKDFamilyBLELock(): Boolean {
    return deviceType().`is`(DeviceType.WKD_BLE)
}

fun SenseDevice.isWKDFamilyWifiLock(): Boolean {
    return deviceType().`is`(DeviceType.WKD_WIFI)
}

fun SenseDevice.isWaltonFamilyBLELock(): Boolean {
    return deviceType().`is`(DeviceType.WALTON_BLE)
}

fun SenseDevice.isWaltonFamilyWifiLock(): Boolean {
    return deviceType().`is`(DeviceType.WALTON_WIFI)
}

fun SenseDevice.isEncodeLeverFamilyBLELock(): Boolean {
    return deviceType().`is`(
        DeviceType.ENCODE_LEVER_BLE,
        DeviceType.ENCODE_LEVER_MCKINLEY_BLE
    )
}

fun SenseDevice.isEncodeLeverFamilyLock(): Boolean {
    return deviceType().isEncodeLeverFamilyLock()
}

/**
 * Only JACKALOPE_WIFI qualifies; JACKALOPE_MCKINLEY_WIFI does not.
 */
fun SenseDevice.isEncodePlusWifiLock(): Boolean {
    return deviceType().`is`(DeviceType.JACKALOPE_WIFI)
}

fun SenseDevice.isMckinleyWifiLock(): Boolean {
    return deviceType().isMckinleyWifiLock()
}

fun SenseDevice.isGainsboroughSeleneEntLock(): Boolean {
    return this.deviceType().isGainsboroughSeleneEntLock()
}

fun SenseDevice.isSchlageSeleneEntLock(): Boolean {
    return this.deviceType().isSchlageSeleneEntLock()
}

fun SenseDevice.isGainsboroughSeleneSecLock(): Boolean {
    return this.deviceType().isGainsboroughSeleneSecLock()
}

fun SenseDevice.isSchlageSeleneSecLock(): Boolean {
    return this.deviceType().isSchlageSeleneSecLock()
}

/**
 * Calls deviceType() once per operand, so the type may be read twice before a result is returned.
 */
fun SenseDevice.isGainsboroughSeleneLock(): Boolean {
    return (deviceType().isGainsboroughSeleneEntLock()
            || deviceType().isGainsboroughSeleneSecLock())
}

fun SenseDevice.isSchlageSeleneLock(): Boolean {
    return (deviceType().isSchlageSeleneEntLock()
            || deviceType().isSchlageSeleneSecLock())
}

fun SenseDevice.isSeleneLock(): Boolean {
    return (deviceType().isGainsboroughSeleneEntLock()
            || deviceType().isGainsboroughSeleneSecLock()
            || deviceType().isSchlageSeleneEntLock()
            || deviceType().isSchlageSeleneSecLock())
}

/**
 * Builds a new list on each call; these entries are what isLockInWifiMode compares the given type
 * string against.
 */
fun getWiFiLockListL(): List<String> {
    return listOf(
        "be489wifi",
        "be489wifi2",
        "be489wifi3",
        "be499wifi",
        "be499wifi2",
        "fe789wifi",
        "fe789wifi2",
        "be459wifi",
        "be889wifi",
        "gselentwifi",
        "gselsecwifi"
    )
}

/**
 * Walks the list in order and returns true as soon as FunctionDelegateComparator.matches accepts
 * an entry paired with the given string; false if no entry is accepted.
 */
fun isLockInWifiMode(wifiDeviceType: String): Boolean {
    return getWiFiLockListL().any {
        FunctionDelegateComparator.matches(it, wifiDeviceType)
    }
}

/**
 * Lowercasing the receiver makes the test case-insensitive, and contains accepts names with extra
 * text. For example, "BE489WIFI2" becomes "be489wifi2", which contains "be489", so it is valid. An
 * empty string contains none of the names and yields false.
 */
fun String.isValidModelName(): Boolean {
    val validModelNames = listOf(
        "be489",
        "be499",
        "fe789",
        "be459",
        "be889"
    ).any { this.lowercase().contains(it) }
    return validModelNames
}

/**
 * Returns a string resource id, not a type code. Branches are tried top to bottom and the first
 * matching family wins.
 */
fun SenseDevice.deviceTypeOf(): Int {
    return when {
        this.isDenaliFamilyLock() -> R.string.encode
        this.isJackalopeFamilyLock() -> R.string.jackalope
        this.isEncodeLeverFamilyLock() -> R.string.encode_lever
        this.isWKDLock() -> R.string.wkd
        this.isWaltonLock() -> R.string.walton
        // Sense locks take their label from isBle(). A bridge shares the sense_wfa label with any
        // Sense lock for which isBle() is false.
        isSenseLock() -> {
            if (this.isBle()) {
                R.string.sense_sm_ble
            } else {
                R.string.sense_wfa
            }
        }

        isBridge() -> R.string.sense_wfa
        else -> R.string.unknown_device_type
    }
}

/**
 * A new provider is built on every call before the flag is read.
 */
fun SenseDevice.isBatteryLifeNotificationSupportedLock(): Boolean {
    val rfp = RuntimeFeatureFlagProvider
        .RuntimeFeatureFlagProviderBuilder
        .build()

    // When the flag is off, the lock-type checks never run and the result is false.
    return when (rfp
        .isFeatureEnabled(FeatureFlag.BATTERY_LIFE_NOTIFICATION_ENABLED)) {
        true -> {
            // Only Wi-Fi variants of the Denali, Jackalope and Encode Lever families are eligible.
            // The references are bound to this device, so each invocation reads its current type.
            val acceptableLockTypes = listOf(
                this::isDenaliFamilyWifiLock,
                this::isJackalopeFamilyWifiLock,
                this::isEncodeLeverFamilyWifiLock
            )
            acceptableLockTypes.any { it() }
        }

        else -> false
    }
}

/**
 * Eligible when the device belongs to any of the five listed families. The Denali, Jackalope, WKD
 * and Walton checks include radio variants, while the Encode Lever family check accepts only its
 * two base types.
 */
fun SenseDevice.canLoadShowMoreLogs(): Boolean {
    val acceptableLockTypes = listOf(
        this::isDenaliFamilyLock,
        this::isJackalopeFamilyLock,
        this::isWKDLock,
        this::isWaltonLock,
        this::isEncodeLeverFamilyLock
    )
    return acceptableLockTypes.any { it() }
}
