/*
 * Kotlin extensions on SenseDevice and DeviceType that turn a lock's model into values for the
 * app's screens: optional fields unwrapped with defaults, per-family limits and timings,
 * firmware-update eligibility, and the string and drawable resource ids used for installation,
 * commissioning, pairing and Wi-Fi setup. Most members are a when over family predicates such as
 * isWKDLock(), so branches are tried top to bottom and the first true one wins. A device matching
 * several predicates therefore gets the earlier branch. The functions share no state and need no
 * call order.
 */
package com.telmetia.leopard.utilities.sense_device_utilities

import androidx.annotation.DrawableRes
import com.telmetia.leopard.BuildConfig
import com.telmetia.leopard.R
import com.telmetia.leopard.config.Environment
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes
import com.telmetia.leopard.model.lock.data.SenseDevice.DeviceType

/**
 * Unwraps the optional id and gives the empty string when it is absent; physicalId below works the
 * same way.
 */
val SenseDevice.deviceId: String
    get() = deviceId().or("").get()

/**
 * Property form of getLockState() of DeviceAttributesUtility.kt.
 */
val SenseDevice.lockState: SenseDeviceAttributes.LockState
    get() = getLockState()

val SenseDevice.physicalId: String
    get() = physicalId().or("").get()

/**
 * A missing type id falls back to DeviceType.UNKNOWN, so the property always has a value.
 */
val SenseDevice.deviceTypeId: SenseDevice.DeviceType
    get() = deviceTypeId().or(DeviceType.UNKNOWN).get()

fun SenseDevice.lockWifiConnectedStatus(): Boolean = connected()

/**
 * Returns the estimate as text: "20" for WKD, "30" for Walton and "15" for every other device.
 */
fun SenseDevice.estimatedFirmwareUpdateTime(): String =
    when {
        isWKDLock() -> {
            "20"
        }
        isWaltonLock() -> {
            "30"
        }
        else -> {
            "15"
        }
    }

/**
 * Falls back to the caller's defaultValue when the device has no name.
 */
fun SenseDevice.getLockName(defaultValue: String): String {
    return name().or(defaultValue).get()
}

/**
 * Encode-family types get 250 if they are WKD, Walton or Selene and 100 otherwise; every type
 * outside the encode family gets 30.
 */
val DeviceType.maxItemCountForAccessCode: Int
    get() = when {
        isEncodeFamilyLock() -> {
            if (isWKDLock() || isWaltonLock() || isSeleneLock()) 250
            else 100
        }
        else -> {
            30
        }
    }

/**
 * Branch order decides the image: a Denali or Jackalope device gets the Denali picture before any
 * later check runs, and unmatched devices get denali_lock.
 */
val SenseDevice.firmwareSettingsImage
    get() = when {
        isDenaliFamilyLock() || isJackalopeFamilyLock() -> R.drawable.firmware_update_denali
        isSenseLock() -> R.drawable.firmware_update_sense
        isEncodeLeverFamilyLock() -> R.drawable.encode_lever_lock
        isWKDLock() -> R.drawable.wkd_firmware
        isWaltonLock() -> R.drawable.walton_firmware
        else -> R.drawable.denali_lock
    }

/**
 * Encode-family BLE locks and Sense locks are ruled out first; every other device is judged by its
 * firmware major version against a per-family minimum.
 */
fun SenseDevice.isFirmwareUpdateOverBLEAvailable(): Boolean {
    return if (isEncodeFamilyBleLock() || isSenseLock())
        false
    else {
        // Major version number of the installed firmware
        getCurrentFirmwareVersion("0.0").split(".").first().toInt().let {
            when {
                isDenaliWifiLock() -> it >= 13
                isDenaliMckinleyWifiLock() -> it >= 5
                isEncodeLeverFamilyWifiLock() -> it >= 4
                isJackalopeFamilyWifiLock() -> it >= 3
                // WKD and Walton Wi-Fi families qualify at any version.
                isWKDFamilyWifiLock() -> true
                isWaltonFamilyWifiLock() -> true
                else -> false
            }
        }
    }
}

/**
 * Returns the pair (title string id, installed-image drawable id); the Schlage and Gainsborough
 * Selene variants share images but keep distinct titles.
 */
fun DeviceType.getLockInstallationResources(): Pair<Int, Int> {
    val resImageTitle: Int
    val resImageInstalled: Int

    when {
        isDenaliFamilyLock() -> {
            resImageTitle = R.string.schlage_encode_deadbolt
            resImageInstalled = R.drawable.is_encode_installed
        }

        isJackalopeFamilyLock() -> {
            resImageTitle = R.string.schlage_encode_plus
            resImageInstalled = R.drawable.encode_plus_installation
        }

        isEncodeLeverFamilyLock() -> {
            resImageTitle = R.string.schlage_encode_lever
            resImageInstalled = R.drawable.is_encode_lever_installed
        }

        isSenseLock() -> {
            resImageTitle = R.string.schlage_sense
            resImageInstalled = R.drawable.is_sense_installed
        }

        isWKDLock() -> {
            resImageTitle = R.string.schlage_arrive
            resImageInstalled = R.drawable.wkd_lock_installation

        }

        isWaltonLock() -> {
            resImageTitle = R.string.schlage_sense_pro
            resImageInstalled = R.drawable.walton_lock_installation
        }

        isGainsboroughSeleneEntLock() -> {
            resImageTitle = R.string.gainsborough_entrance
            resImageInstalled = R.drawable.selene_entrance
        }

        isGainsboroughSeleneSecLock() -> {
            resImageTitle = R.string.gainsborough_secure
            resImageInstalled = R.drawable.selene_secure
        }

        isSchlageSeleneEntLock() -> {
            resImageTitle = R.string.schlage_entrance
            resImageInstalled = R.drawable.selene_entrance
        }

        isSchlageSeleneSecLock() -> {
            resImageTitle = R.string.schlage_secure
            resImageInstalled = R.drawable.selene_secure
        }

        else -> {
            resImageTitle = R.string.schlage_sense
            // Unmatched types get the Sense title and 0 as the image id; 0 is never a valid
            // Android resource id, so it marks that there is no image.
            resImageInstalled = 0
        }
    }

    return Pair(resImageTitle, resImageInstalled)
}

/**
 * Returns the pair (banner drawable id, isDeadbolt flag); any family not listed gets the Sense
 * banner and false.
 */
fun SenseDevice.getLockCommissioningResources(): Pair<Int, Boolean> {
    val resImage: Int
    val isDeadbolt: Boolean

    when {
        isDenaliFamilyLock() || isJackalopeFamilyLock() -> {
            resImage = R.drawable.banner_denali_commissioning_success_with_padding
            isDeadbolt = false
        }

        isEncodeLeverFamilyLock() -> {
            resImage = R.drawable.banner_encode_lever_commissioning_success_with_padding
            isDeadbolt = true
        }

        isWKDLock() -> {
            resImage = R.drawable.banner_wkd_commissioning_success_with_padding
            isDeadbolt = false
        }

        isWaltonLock() -> {
            resImage = R.drawable.banner_walton_commissioning_success_with_padding
            isDeadbolt = false
        }

        isGainsboroughSeleneEntLock() || isSchlageSeleneEntLock() -> {
            resImage = R.drawable.banner_selene_ent_commissioning_success_with_padding
            isDeadbolt = true
        }

        isGainsboroughSeleneSecLock() || isSchlageSeleneSecLock() -> {
            resImage = R.drawable.banner_selene_secure_commissioning_success_with_padding
            isDeadbolt = true
        }

        else -> {
            resImage = R.drawable.banner_sense_commissioning_success_with_padding
            isDeadbolt = false
        }
    }

    return Pair(resImage, isDeadbolt)
}

/**
 * Image for pairing step 3; types that match none of these checks share the encode-family picture.
 */
@DrawableRes
fun DeviceType.getLockImageResourceForStep3(): Int {

    return when {
        isSenseLock() -> R.drawable.pairing_type_code_sense
        isWKDLock() -> R.drawable.pairing_type_code_wkd
        isWaltonLock() -> R.drawable.pairing_type_code_walton
        isGainsboroughSeleneEntLock() || isSchlageSeleneEntLock() -> R.drawable.selene_entrance
        isGainsboroughSeleneSecLock() || isSchlageSeleneSecLock() -> R.drawable.selene_secure
        else -> R.drawable.pairing_type_code_encode_family
    }
}

/**
 * Selene devices reuse their installation images here.
 */
@DrawableRes
fun SenseDevice.getLockImageResourceForWifi(): Int {
    return when {
        isEncodeLeverFamilyLock() -> R.drawable.encode_lever_lock_standard
        isWKDLock() -> R.drawable.wkd_lock
        isWaltonLock() -> R.drawable.walton_lock
        isGainsboroughSeleneEntLock() || isSchlageSeleneEntLock() -> R.drawable.selene_entrance
        isGainsboroughSeleneSecLock() || isSchlageSeleneSecLock() -> R.drawable.selene_secure
        else -> R.drawable.denali_lock
    }
}

/**
 * Matches exact enum constants rather than family predicates, so each McKinley variant is listed
 * next to its base type; unlisted types fall back to the encode deadbolt URL.
 */
fun DeviceType.getInstructionURlBasedLockType(): Int {
    return when (this) {
        DeviceType.DENALI,
        DeviceType.DENALI_MCKINLEY -> R.string.schlage_encode_installation_steps_url
        DeviceType.JACKALOPE,
        DeviceType.JACKALOPE_MCKINLEY -> R.string.schlage_encode_plus_installation_steps_url
        DeviceType.ENCODE_LEVER,
        DeviceType.ENCODE_LEVER_MCKINLEY -> R.string.schlage_encode_lever_installation_steps_url
        DeviceType.SENSE -> R.string.schlage_sense_installation_steps_url
        DeviceType.WKD -> R.string.schlage_wkd_installation_steps_url
        DeviceType.WALTON -> {
            // Walton picks a separate pilot URL when the build's configured environment is PILOT,
            // so the result depends on the build.
            if (BuildConfig.CONFIG.environment.environmentName == Environment.EnvironmentName.PILOT)
                R.string.schlage_walton_installation_steps_ur_pilot_evn
            else R.string.schlage_walton_installation_steps_url
        }
        else -> R.string.schlage_encode_installation_steps_url
    }
}

/**
 * Only WKD locks auto-configure unlock alone; all other devices get LOCK_UNLOCK.
 */
fun SenseDevice.getAutoConfigurationType(): AutoConfigurationType = when {
    this.isWKDLock() -> AutoConfigurationType.UNLOCK
    else -> AutoConfigurationType.LOCK_UNLOCK
}

/**
 * Substring match on the device type's id: true when the id contains any of the six listed tokens,
 * so an id containing "gselsec" returns true.
 */
fun SenseDevice.is4096BlockSizeLock(): Boolean {
    val senseDevice = deviceType()

    return (listOf("be459", "be889") + listOf("gselent", "gselsec", "sselent", "sselsec")).any {
        senseDevice.deviceTypeId().contains(it)
    }
}
