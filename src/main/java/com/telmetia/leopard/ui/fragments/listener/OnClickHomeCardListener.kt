/*
 * Parameterless callback: onClickHomeCard carries no card identity or other data.
 */
package com.telmetia.leopard.ui.fragments.listener

interface OnClickHomeCardListener {
    fun onClickHomeCard()
}
