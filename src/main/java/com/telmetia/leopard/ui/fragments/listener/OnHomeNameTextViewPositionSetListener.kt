package com.telmetia.leopard.ui.fragments.listener

/**
 * Callback that passes three Int measurements: on-screen y position, text view height and
 * container height.
 */
interface OnHomeNameTextViewPositionSetListener {
    fun onSetHomeNameTextViewPosition(yPositionOnScreen: Int, textViewHeight: Int, containerHeight: Int)
}
