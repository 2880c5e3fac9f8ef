/*
 * Parameterless callback: implementers get the onClickCloseIcon event alone, with no data.
 */
package com.telmetia.leopard.ui.fragments.listener

interface OnClickCloseIconListener {
    fun onClickCloseIcon()
}
