/*
 * Carries a Wi-Fi commissioning status code alongside the message; errorCode stays reassignable.
 */
package com.telmetia.leopard.exceptions

import com.telmetia.leopard.bluetooth.operations.BleGetJITRStatus

class WifiConfigException(message : String, errorCode : BleGetJITRStatus.WifiCommissionStatus) : Exception(message) {
    var errorCode: BleGetJITRStatus.WifiCommissionStatus = errorCode
}
