/*
 * Normalizes a device's lock state after a lock action by mutating its attributes, then returns
 * the same instance. Both paths mark the device reachable. When getLockAttributes returns null,
 * nothing is written.
 */
package com.telmetia.leopard.utilities.extension

import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes.LockState
import com.telmetia.leopard.utilities.sense_device_utilities.getLockAttributes
import com.telmetia.leopard.utilities.sense_device_utilities.getLockState

fun SenseDevice.parseSuccessResponse(): SenseDevice {
    this.getLockAttributes()?.reachable(true)

    // LOCKED, UNLOCKED, PASSAGE_MODE and DEADLOCKED pass through, MOTOR_JAMMED folds into JAMMED,
    // and any other state becomes UNKNOWN.
    val returnState: LockState = when (getLockState()) {
        LockState.LOCKED -> LockState.LOCKED

        LockState.UNLOCKED -> LockState.UNLOCKED

        LockState.PASSAGE_MODE -> LockState.PASSAGE_MODE

        LockState.MOTOR_JAMMED, LockState.JAMMED -> LockState.JAMMED
        LockState.DEADLOCKED -> LockState.DEADLOCKED
        else -> LockState.UNKNOWN
    }

    this.getLockAttributes()?.lockState(returnState)
    return this
}

fun SenseDevice.parseFailureResponse(): SenseDevice {
    getLockAttributes()?.reachable(true)

    // On failure only a jam survives; every other state, LOCKED for example, becomes UNKNOWN.
    when (getLockState()) {
        LockState.JAMMED, LockState.MOTOR_JAMMED -> {
            getLockAttributes()?.lockState(LockState.JAMMED)
        }

        LockState.UNKNOWN -> {
            getLockAttributes()?.lockState(LockState.UNKNOWN)
        }

        else -> {
            getLockAttributes()?.lockState(LockState.UNKNOWN)
        }
    }
    return this
}
