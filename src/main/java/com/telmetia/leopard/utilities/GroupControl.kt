/*
 * Applies one visibility value to a group of views, skipping null entries.
 */
package com.telmetia.leopard.utilities

import android.view.View

class GroupControl (private val views : List<View?> = listOf()) {
    fun setVisibility(visibility: Int) {
        views.forEach { it?.visibility = visibility }
    }
}
