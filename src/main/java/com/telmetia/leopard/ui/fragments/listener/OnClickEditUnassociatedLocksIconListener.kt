/*
 * Parameterless callback whose only method, onClickEditLocksIcon, passes no data along.
 */
package com.telmetia.leopard.ui.fragments.listener

interface OnClickEditUnassociatedLocksIconListener {
    fun onClickEditLocksIcon()
}
