/*
 * Mutable pairing fields default to empty arrays and zero; the generated equals compares the
 * arrays by reference.
 */
package com.telmetia.leopard.model.dual_door

data class DualDoorLockPairingData(
    var macAddress: ByteArray = ByteArray(0),
    var publicKey: ByteArray = ByteArray(0),
    var nonce: ByteArray = ByteArray(0),
    var rssi: Int = 0
)
