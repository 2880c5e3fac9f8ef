/*
 * Mutable pairing of a SenseDevice with a selection flag, unselected by default.
 */
package com.telmetia.leopard.model

import com.telmetia.leopard.model.lock.data.SenseDevice

data class SenseDeviceSelected (
    var senseDevice: SenseDevice,
    var isLockSelected: Boolean = false,
    var homeName: String?
)
