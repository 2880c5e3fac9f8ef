/*
 * Forces the constraint layout to measure again and marks its constraint set as dirty.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package com.telmetia.leopard.ui.compose.screens.entryway_screens

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class ConstraintLayoutRemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        with(remeasureRequesterState) {
            // Flipping the flag always produces a value different from the current one, so state
            // readers always see a change.
            value = !value
        }
        with(constraintSet) {
            knownDirty = true
        }
    }
}
