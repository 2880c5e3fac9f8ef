/*
 * Callback that reports which list position the user selected.
 */
package com.telmetia.leopard.interfaces

interface OnChooseWaltonLockItemClickListener {
    fun onItemSelected(position : Int)
}
