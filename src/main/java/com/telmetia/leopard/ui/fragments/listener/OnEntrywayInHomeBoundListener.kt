package com.telmetia.leopard.ui.fragments.listener

import com.telmetia.leopard.model.lock.data.SenseDevice

/**
 * Callback that passes an entryway Int position and a SenseDevice through onEntrywayBoundInHome.
 */
interface OnEntrywayInHomeBoundListener {
    fun onEntrywayBoundInHome(entrywayPosition: Int, senseDevice: SenseDevice)
}
