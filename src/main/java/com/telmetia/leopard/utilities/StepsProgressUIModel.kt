/*
 * Holds the display state of one progress step; the defaults hide the bar and the image, with -1
 * meaning no drawable.
 */
package com.telmetia.leopard.utilities

import android.view.View

data class StepsProgressUIModel(
    val stepName: String,
    val progressText: String,
    val progressBarVisibility: Int = View.GONE,
    val progressIndeterminate: Boolean = true,
    val progressValue: Int = 0,
    val statusImageVisibility: Int = View.GONE,
    val statusImageDrawableId: Int = -1
)
