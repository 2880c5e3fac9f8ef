/*
 * Holds the serial number and pairing pin read from semicolon-separated QR code text;
 * isParseSuccessful is set only once both are stored. The constructor hands non-empty text and
 * this instance to QrCodeParser. The private parseQrCode needs at least three fields and a
 * six-character third field, and checks the upper-cased first field through QrCodeValidator before
 * passing the fields on.
 */
package com.telmetia.leopard.utilities.helper

import app.reflect.QrCodeFieldPopulator
import app.reflect.QrCodeParser
import app.reflect.QrCodeValidator

import com.telmetia.leopard.utilities.sense_device_utilities.isValidModelName

import java.util.Locale

class QrCodeParseHelper(
    qrCodeText: String
) {
    var serialNumber: String? = null
    var pairingPin: String? = null
    var isParseSuccessful: Boolean = false

    init {
        // Empty text leaves both values null and isParseSuccessful false.
        if (qrCodeText.isNotEmpty()) {
            QrCodeParser.parseQrCode(this, qrCodeText)
        }
    }

    private fun isValidModel(model: String): Boolean {
        return model.isValidModelName()
    }

    private fun parseQrCode(
        qrCodeText: String
    ) {
        // split string into tokens
        val qrCodeTextFields = qrCodeText.split(";".toRegex()).toTypedArray().toList()
        if (qrCodeTextFields.size < 3) return
        // Example: "ab;S1;123456" splits into three fields, and the third has six characters, so
        // "AB" goes on to the validator.
        if (qrCodeTextFields[2].length != 6) return
        // validate tokens
        if (QrCodeValidator.isValidModel(
                this,
                qrCodeTextFields[0].uppercase(Locale.ROOT)
            )
        ) {
            // populate appropriate fields
            QrCodeFieldPopulator.populateFields(this, qrCodeTextFields)
        }
    }

    private fun populateFields(qrCodeTextFields: List<String>) {
        val serialNumber = qrCodeTextFields[1] // serial number
        val pairingPin = qrCodeTextFields[2] // pairing pin

        this.pairingPin = pairingPin
        this.serialNumber = serialNumber
        this.isParseSuccessful = true
    }
}
