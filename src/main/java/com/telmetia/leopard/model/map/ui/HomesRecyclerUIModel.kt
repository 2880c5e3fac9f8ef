/*
 * Carries recycler home items and a scroll target; scrollIndex defaults to -1 and animateScroll to
 * false.
 */
package com.telmetia.leopard.model.map.ui

import com.telmetia.leopard.model.home.ui.HomeGridItemUIModel

data class HomesRecyclerUIModel(val homes: List<HomeGridItemUIModel> = listOf(),
                                val scrollIndex: Int = -1,
                                val animateScroll: Boolean = false)
