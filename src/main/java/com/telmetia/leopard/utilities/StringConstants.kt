/*
 * Collects fixed values shared across lock handling: pairing flags, connection status labels, a
 * fallback version, a not-found label and firmware version strings named per lock model.
 */
package com.telmetia.leopard.utilities

object StringConstants {
    /**
     * Despite the object name, the pairing flags are Ints, 1 for paired and 0 for unpaired.
     */
    const val LOCK_PAIRED = 1
    const val LOCK_UN_PAIRED = 0
    const val DEFAULT_VERSION = "0.0"
    const val LOCK_CONNECTED_STATUS = "Connected"
    const val LOCK_DISCONNECTED_STATUS = "Disconnected"
    const val SENSE_PRO_MANDATORY_FIRMWARE_VERSION = "1.3.0000000"
    const val JACKALOPE_MANDATORY_FIRMWARE_VERSION = "4.1.1173704"
    const val JACKALOPE_MCKINLEY_MANDATORY_FIRMWARE_VERSION = "4.1.1173705"
    const val JACKALOPE_SUPPORT_BLE_FIRMWARE_VERSION = "3.0.0000000"
    const val ENCODE_LEVER_MANDATORY_FIRMWARE_VERSION = "5.0.1180204"
    const val ENCODE_LEVER_SUPPORT_BLE_FIRMWARE_VERSION = "4.0.0000000"
    const val DENALI_MANDATORY_FIRMWARE_VERSION = "14.0.1180204"
    const val DENALI_MCKINLEY_MANDATORY_FIRMWARE_VERSION = "6.0.1180204"
    const val DENALI_SUPPORT_BLE_FIRMWARE_VERSION = "13.0.0000000"
    const val NOT_FOUND = "Not found"
    const val DENALI_MCKINLEY_SUPPORT_BLE_FIRMWARE_VERSION = "5.0.0000000"
    const val WKD_MANDATORY_FIRMWARE_VERSION = "2.0.0000000"
    /**
     * These two use a two-digit middle field, unlike the other dotted version strings in this
     * object.
     */
    const val SNI_ENCODE_PLUS_FIRMWARE_MAJOR_VERSION = "3.00.000000"
    const val SNI_DENALI_FIRMWARE_MAJOR_VERSION = "11.00.000000"
}
