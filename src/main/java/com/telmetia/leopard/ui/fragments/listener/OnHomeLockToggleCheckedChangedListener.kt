package com.telmetia.leopard.ui.fragments.listener

import com.telmetia.leopard.model.lock.data.SenseDevice

/**
 * Callback that reports a toggle's checked state along with home and entryway positions and the
 * SenseDevice.
 */
interface OnHomeLockToggleCheckedChangedListener {
    fun onCheckedChanged(homePosition: Int, entrywayPosition: Int, senseDevice: SenseDevice, isChecked: Boolean)
}
