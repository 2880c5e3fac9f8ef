/*
 * Maps dual-door command names to numeric codes and back; fromCode returns null for unknown codes.
 */
package com.telmetia.leopard.bluetooth.operations

enum class DualDoorCommand(val value: Long) {
    ClientSetup(0),
    ServerSetup(1),
    PairingStart(2),
    Unpair(3),
    UpdateConfig(4)
    ;

    companion object {
        fun fromCode(code: Long): DualDoorCommand? = entries.firstOrNull { it.value == code }
    }
}
