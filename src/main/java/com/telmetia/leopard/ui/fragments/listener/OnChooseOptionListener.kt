/*
 * Callback that passes one Int position through chooseOption to the implementer.
 */
package com.telmetia.leopard.ui.fragments.listener

interface OnChooseOptionListener {
    fun chooseOption(position: Int)
}
