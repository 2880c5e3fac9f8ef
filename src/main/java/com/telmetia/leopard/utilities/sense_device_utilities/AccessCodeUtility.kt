/*
 * Converts access codes between their stored decimal form and their displayed form. The stored
 * form treats the displayed digits as hex, left-padded with F to eight characters.
 */
package com.telmetia.leopard.utilities.sense_device_utilities

import app.logging.core.Logger
import java.util.Locale

fun formatAccessCodeToDecimal(accessCode: String): String {
    var accessCodeToSet = accessCode
    // Codes shorter than four characters are returned unchanged. For "1234" the padding gives
    // "FFFF1234", which is 4294906420 in decimal.
    if (accessCodeToSet.length >= 4) {
        val toAppend = "F".repeat(8 - accessCodeToSet.length)
        accessCodeToSet = String.format(
            Locale.ROOT,
            String.format(Locale.ROOT, "%%0%dd", 8),
            getHexaToDecimalFormat(toAppend + accessCodeToSet)
        )
    }
    return accessCodeToSet
}

fun formatAccessCodeToHexaDecimal(accessCode: Long, accessCodeLength: Int): String {
    val accessCodeFormat = try {
        java.lang.Long.toHexString(accessCode.toString().toLong()).uppercase(Locale.getDefault())
    } catch (e: NumberFormatException) {
        Logger.e("Invalid Access code de-format: $e")
        return ""
    }
    // Short codes are only zero-padded in decimal, for example 7 with length 3 gives "007".
    return if (accessCodeLength < 4) {
        String.format(Locale.ROOT, "%0" + accessCodeLength + "d", accessCode)
    } else if (!accessCodeFormat.contains("F")) {
        // Hex digits without F are read back as decimal digits, for example 4660 gives hex "1234"
        // and then 1234, padded to accessCodeLength.
        String.format(Locale.ROOT, "%0" + accessCodeLength + "d", accessCodeFormat.toInt())
    } else {
        var accessCodeToSet = accessCodeFormat
        if (accessCodeToSet.contains("F")) {
            // Everything up to the last F is dropped, so 4294906420 gives "FFFF1234" and then
            // "1234". This branch ignores accessCodeLength.
            val index = accessCodeToSet.lastIndexOf("F")
            if (index != -1) {
                accessCodeToSet = accessCodeToSet.substring(index + 1)
            }
        }
        accessCodeToSet
    }
}

/**
 * Parses base 16. On bad input it logs and returns 0, which the caller formats as "00000000".
 */
private fun getHexaToDecimalFormat(hex: String): Long {
    return try {
        hex.toLong(16)
    } catch (e: NumberFormatException) {
        Logger.e("Invalid Access code format: $e")
        0
    }
}
