/*
 * Callback that passes one Int position through onGridItemClicked to the implementer.
 */
package com.telmetia.leopard.ui.fragments.listener

interface OnClickGridItemListener {
    fun onGridItemClicked(position: Int)
}
