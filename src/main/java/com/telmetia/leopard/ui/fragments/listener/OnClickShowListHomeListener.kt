package com.telmetia.leopard.ui.fragments.listener

/**
 * Callback that passes a home id string and a Boolean saying whether that home is mapped.
 */
interface OnClickShowListHomeListener {
    fun onClickHome(clickedHomeId: String, isHomeMapped: Boolean)
}
