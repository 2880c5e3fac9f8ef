/*
 * Holds three independent flags: unlockTogether, lockTogether and deadlockTogether.
 */
package com.telmetia.leopard.model.dual_door

data class DualDoorConfig(
    val unlockTogether: Boolean,
    val lockTogether: Boolean,
    val deadlockTogether: Boolean,
)
