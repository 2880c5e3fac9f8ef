/*
 * Parameterless callback: onClickFilterButton delivers the event alone, with no arguments.
 */
package com.telmetia.leopard.ui.fragments.listener

interface OnClickFilterButtonListener {
    fun onClickFilterButton()
}
