package com.telmetia.leopard.ui.fragments.listener

import com.telmetia.leopard.model.lock.data.SenseDevice

/**
 * Callback that passes an entryway Int position and its SenseDevice when binding occurs.
 */
interface OnEntrywayBoundListener {
    fun onEntrywayBound(entrywayPosition: Int, senseDevice: SenseDevice)
}
