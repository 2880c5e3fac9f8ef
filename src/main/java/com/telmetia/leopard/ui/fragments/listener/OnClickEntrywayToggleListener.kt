/*
 * Callback that hands the implementer the SenseDevice tied to an entryway toggle click.
 */
package com.telmetia.leopard.ui.fragments.listener

import com.telmetia.leopard.model.lock.data.SenseDevice

interface OnClickEntrywayToggleListener {
    fun onClickEntrywayToggle(senseDevice: SenseDevice)
}
