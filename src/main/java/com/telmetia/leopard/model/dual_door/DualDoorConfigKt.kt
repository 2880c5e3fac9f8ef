@file:JvmName("DualDoorConfigKt")

package com.telmetia.leopard.model.dual_door

/**
 * Only the low three bits are read. For example, 6 (binary 110) gives lock and deadlock together
 * and unlock separately.
 */
fun convertBitMaskToDualDoor(dualDoorConfig: Int): DualDoorConfig {
    // Sample bit flag: 2 (binary representation: 10)

    // We need to & with 0x01
    // In this case the output would be 0 as 2&1 binary equivalent is 0

    val unlockTogether = dualDoorConfig and 0x01 != 0
    val lockTogether = dualDoorConfig and 0x02 != 0
    val deadlockTogether = dualDoorConfig and 0x04 != 0

    return DualDoorConfig(unlockTogether, lockTogether, deadlockTogether)
}

/**
 * Inverse of convertBitMaskToDualDoor; the result is always within 0..7, e.g. all three true gives
 * 7.
 */
fun convertDualDoorToBitMask(dualDoorConfig: DualDoorConfig): Int {
    var bitFlag = 0
    // Sample bit flag: 2 (binary representation: 10)

    if (dualDoorConfig.unlockTogether) {
        // Bit mask for unlock together = 0x01
        bitFlag = bitFlag or 0x01
    } else {
        // Bit mask for unlock separately = 0x00
        bitFlag = bitFlag or 0x00
    }

    if (dualDoorConfig.lockTogether) {
        // Bit mask for lock together = 0x02
        bitFlag = bitFlag or 0x02
    } else {
        // Bit mask for lock separately = 0x00
        bitFlag = bitFlag or 0x00
    }

    if (dualDoorConfig.deadlockTogether) {
        // Bit mask for deadlock together = 0x04
        bitFlag = bitFlag or 0x04
    } else {
        // Bit mask for deadlock separately = 0x00
        bitFlag = bitFlag or 0x00
    }

    return bitFlag
}
