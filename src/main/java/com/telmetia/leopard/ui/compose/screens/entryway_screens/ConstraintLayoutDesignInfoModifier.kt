/*
 * Exposes the given Measurer2 as the design info provider of whatever semantics receiver this
 * function is applied to.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package com.telmetia.leopard.ui.compose.screens.entryway_screens

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

class ConstraintLayoutDesignInfoModifier(
    private val measurer: Measurer2
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        with(semanticsPropertyReceiver) {
            // The measurer becomes the design info provider on each invocation, replacing any
            // value set earlier on the same receiver.
            designInfoProvider = measurer
        }
    }
}
