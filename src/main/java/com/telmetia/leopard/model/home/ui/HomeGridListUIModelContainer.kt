/*
 * Holds the items for one HomeGridAdapterType: grid items, list rows, unassociated locks and guest
 * locks, each defaulting to empty when omitted.
 */
package com.telmetia.leopard.model.home.ui

import com.telmetia.leopard.model.enums.HomeGridAdapterType

data class HomeGridListUIModelContainer(
    val homeGridAdapterType: HomeGridAdapterType,
    val grids: List<HomeGridItemUIModel> = emptyList(),
    val lists: List<HomeGridListUIModel> = emptyList(),
    val unassociatedLocks: List<HomeGridAdapterData> = emptyList(),
    val guestLocks: List<HomeGridAdapterData> = emptyList()
)
