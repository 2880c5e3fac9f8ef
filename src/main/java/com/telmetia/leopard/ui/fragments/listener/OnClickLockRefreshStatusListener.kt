package com.telmetia.leopard.ui.fragments.listener

import com.telmetia.leopard.model.lock.data.SenseDevice

/**
 * Callback that hands the implementer a SenseDevice when a lock refresh-status click occurs.
 */
interface OnClickLockRefreshStatusListener {
    fun onClickLockRefreshStatus(senseDevice: SenseDevice)
}
