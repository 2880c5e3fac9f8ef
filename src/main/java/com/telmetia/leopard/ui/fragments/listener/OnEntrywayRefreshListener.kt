package com.telmetia.leopard.ui.fragments.listener

/**
 * Callback that passes one Int position through onRefresh to the implementer.
 */
interface OnEntrywayRefreshListener {
    fun onRefresh(position: Int)
}
