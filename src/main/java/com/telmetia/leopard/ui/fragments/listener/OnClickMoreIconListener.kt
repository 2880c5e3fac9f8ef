package com.telmetia.leopard.ui.fragments.listener

import com.telmetia.leopard.model.lock.data.SenseDevice

/**
 * Callback that passes a SenseDevice plus home and entryway Int positions for a more-icon click.
 */
interface OnClickMoreIconListener {
    fun onClickMoreIcon(senseDevice: SenseDevice, homePosition: Int, entrywayPosition: Int)
}
