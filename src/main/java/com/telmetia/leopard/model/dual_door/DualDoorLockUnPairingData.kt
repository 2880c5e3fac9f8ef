/*
 * Two mutable unlink results, each false until the caller sets it.
 */
package com.telmetia.leopard.model.dual_door

data class DualDoorLockUnPairingData(
    var dsdlUnlinkStatus: Boolean = false,
    var dfdlUnlinkStatus: Boolean = false
)
