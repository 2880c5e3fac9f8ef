/*
 * Measures and places the children of a constraint layout through a shared Measurer2. First
 * `performMeasure` resolves the constraint set against the incoming constraints, and its size
 * becomes the layout size. Then `performLayout` places the children inside the placement block.
 * Two snapshot states are read during measure so that writes made elsewhere schedule a new
 * measure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package com.telmetia.leopard.ui.compose.screens.entryway_screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // A fresh map is made for each measure pass and is passed to both measurer calls.
        val placeables = LinkedHashMap<Measurable, Placeable>()
        // Reading this state subscribes the measure to it, so writes from the content composable
        // lead to a remeasure.
        contentTracker.value
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            placeables,
            optimizationLevel
        )
        // This read subscribes the measure to the remeasure toggle, so flipping it from the
        // remeasure action reruns this method.
        remeasureRequesterState.value
        return layout(size.width, size.height) {
            with(measurer) {
                performLayout(
                    measurables,
                    placeables
                )
            }
        }
    }
}
