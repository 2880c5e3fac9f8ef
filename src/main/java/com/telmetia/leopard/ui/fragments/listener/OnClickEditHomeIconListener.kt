/*
 * Parameterless callback: onClickEditHomeIcon reports the event without passing any home data.
 */
package com.telmetia.leopard.ui.fragments.listener

interface OnClickEditHomeIconListener {
    fun onClickEditHomeIcon()
}
