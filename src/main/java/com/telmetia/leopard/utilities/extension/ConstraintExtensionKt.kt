/*
 * Edits a ConstraintLayout's constraints in one batch through a ConstraintSet that is built,
 * changed by the block, then applied back.
 */
@file:JvmName("ConstraintExtensionKt")

package com.telmetia.leopard.utilities.extension

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

fun ConstraintLayout.setConstraints(apply: (ConstraintSet.() -> Unit)) {
    val cs = ConstraintSet()
    // Copying the current constraints first keeps every constraint the block does not touch.
    cs.clone(this)
    apply.invoke(cs)
    cs.applyTo(this)
}
