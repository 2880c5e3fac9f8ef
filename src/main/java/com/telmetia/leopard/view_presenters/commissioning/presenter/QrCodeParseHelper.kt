/*
 * Parses lock QR text once, during construction: text that matches the pattern is split on
 * semicolons, and the second and third fields become serialNumber and pairingPin, with
 * isParseSuccessful set to true. Text that does not match leaves the fields null and false.
 */
package com.telmetia.leopard.view_presenters.commissioning.presenter

import com.telmetia.leopard.features.FeatureFlag
import com.telmetia.leopard.features.RuntimeFeatureFlagProvider
import java.util.Locale
import java.util.regex.Pattern

class QrCodeParseHelper(qrCodeText: String) {
    var serialNumber: String? = null
    var pairingPin: String? = null
    var isParseSuccessful = false

    companion object {
        /**
         * Three semicolon-separated fields, the third exactly six characters, then any number of
         * five-character alphanumeric fields. For example, "M;S1;123456;ab12C" matches and yields
         * serialNumber "S1" and pairingPin "123456".
         */
        val lockQrCodePattern: Pattern = Pattern.compile("^(.+);(.+);(.{6})((;[a-zA-Z0-9]{5})*)$")
    }

    init {
        if (qrCodeText.isNotEmpty() && lockQrCodePattern.matcher(qrCodeText) .matches()) {
                val fields = qrCodeText.split(";".toRegex())
                if ( fields.size >= 3) {
                    val model = fields[0].toUpperCase(Locale.ROOT)

                    //QR Code fields are slightly different for Mustang and Jackalope locks
                    //Mustang: 0-model, 1-serialNumber, 2-pairingPin
                    //Jackalope: 0-model, 1-deviceId, 2-pairingPin
                    RuntimeFeatureFlagProvider.RuntimeFeatureFlagProviderBuilder.build().performIfFeatureEnabled(
                        FeatureFlag.JACKALOPE,
                        { populateFields(fields) },
                        { populateFields(fields) })
                }
            }
    }

    /**
     * Reads indexes 1 and 2, so the list needs at least three entries, which the size check in
     * init ensures.
     */
    fun populateFields(qrCodeTextFields: List<String>) {
        serialNumber = qrCodeTextFields[1]
        pairingPin = qrCodeTextFields[2]
        isParseSuccessful = true
    }
}
