package com.telmetia.leopard.ui.fragments.listener

import com.telmetia.leopard.model.lock.data.SenseDevice

/**
 * Callback that hands the implementer the SenseDevice for a long-click lock or unlock gesture.
 */
interface OnLongClickLockUnlockListener {
    fun onLongClickLockUnlock(senseDevice: SenseDevice)
}
