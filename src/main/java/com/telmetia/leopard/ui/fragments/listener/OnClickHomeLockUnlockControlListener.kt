package com.telmetia.leopard.ui.fragments.listener

/**
 * Parameterless callback: onClickHomeLockUnlockControl passes no home or lock data along.
 */
interface OnClickHomeLockUnlockControlListener {
    fun onClickHomeLockUnlockControl()
}
