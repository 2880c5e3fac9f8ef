package com.telmetia.leopard.ui.fragments.listener

import com.telmetia.leopard.model.home.ui.HomeCardUIModel

/**
 * Callback that hands the implementer a HomeCardUIModel when a home refresh-status click occurs.
 */
interface OnClickHomeRefreshStatusListener {
    fun onClickHomeRefreshStatus(homeCardUIModel: HomeCardUIModel)
}
