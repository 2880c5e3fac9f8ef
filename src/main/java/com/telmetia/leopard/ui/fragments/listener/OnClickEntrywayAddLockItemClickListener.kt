/*
 * Callback that passes one Int position through onClickEntrywayAddLockItemClick to implementers.
 */
package com.telmetia.leopard.ui.fragments.listener

interface OnClickEntrywayAddLockItemClickListener {
    fun onClickEntrywayAddLockItemClick(position: Int)
}
