/*
 * Single-method callback that receives the available network picked from a list.
 */
package com.telmetia.leopard.ui.adapter

import com.telmetia.leopard.model.bridge.AccessPoint

fun interface OnAvailableNetworkItemClickListener {
    fun onItemClick(availableNetwork: AccessPoint.AvailableNetwork)
}
