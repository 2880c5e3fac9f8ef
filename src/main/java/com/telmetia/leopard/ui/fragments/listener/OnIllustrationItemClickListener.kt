package com.telmetia.leopard.ui.fragments.listener

/**
 * Callback that passes one Int position through onItemClick to the implementer.
 */
interface OnIllustrationItemClickListener {
    fun onItemClick(position: Int)
}
