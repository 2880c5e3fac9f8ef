/*
 * Describes the state of one named step. Only Done carries optional pairing data, and only Error
 * carries the failure.
 */
package com.telmetia.leopard.model.usecase

import com.telmetia.leopard.model.dual_door.DualDoorLockPairingData

sealed class StepStatus(
    val name: String
) {
    /**
     * StartDualDoorLinkingUseCase never emits this, since it starts each step at InProgress.
     */
    class NotStarted(name: String) : StepStatus(name)
    class InProgress(name: String) : StepStatus(name)
    class Done(
        name: String,
        val data: DualDoorLockPairingData? = null
    ) : StepStatus(name)
    class Error(
        name: String,
        val error: Throwable
    ) : StepStatus(name)
}
