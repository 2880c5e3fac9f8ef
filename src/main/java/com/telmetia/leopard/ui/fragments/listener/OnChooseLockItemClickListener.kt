/*
 * Callback that passes one Int position through onItemSelected to the implementer.
 */
package com.telmetia.leopard.ui.fragments.listener

interface OnChooseLockItemClickListener {
    fun onItemSelected(position: Int)
}
