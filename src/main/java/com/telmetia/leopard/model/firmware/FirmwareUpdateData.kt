/*
 * Bundles a firmware list, a bridge that may be null, and a mandatory-update flag.
 */
package com.telmetia.leopard.model.firmware

import com.telmetia.leopard.model.lock.data.WebBridge

data class FirmwareUpdateData(
    val firmwareList : List<Firmware>,
    val bridge: WebBridge?,
    val isMandatoryFirmwareUpdate : Boolean
)
