/*
 * Home grid header item; it reports only the header view type.
 */
package com.telmetia.leopard.model.home.ui

class HomeGridHeaderUIModel : HomeGridAdapterData {
    override fun getViewType(): Int {
        return HomeGridAdapterData.TYPE_HOME_GRID_HEADER
    }
}
