/*
 * Callback that passes two Int indices, homePosition and then entrywayPosition, in that order.
 */
package com.telmetia.leopard.ui.fragments.listener

interface OnClickEntrywayAddLockListener {
    fun onClickEntrywayAddLock(homePosition: Int, entrywayPosition: Int)
}
