package com.telmetia.leopard.ui.fragments.listener

import com.telmetia.leopard.model.lock.data.SenseDevice

/**
 * Callback that reports a toggle's new checked state along with its position and SenseDevice.
 */
interface OnEntrywayLockToggleCheckedChangedListener {
    fun onCheckedChanged(position: Int, senseDevice: SenseDevice, isChecked: Boolean)
}
