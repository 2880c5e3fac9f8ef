/*
 * Wraps one StepStatus as a single event of the dual-door linking stream.
 */
package com.telmetia.leopard.model.usecase

data class StartDualDoorStatus(
    val status: StepStatus
)
