/*
 * Mutable record of one visible page: its index, optional view, center X, and distance from
 * settling.
 */
package com.telmetia.leopard.model.home.ui

import android.view.View

data class VisiblePageState (var index: Int ,var view: View?,var viewCenterX: Int,var distanceToSettledPixels:Int,var distanceToSettled: Float)
