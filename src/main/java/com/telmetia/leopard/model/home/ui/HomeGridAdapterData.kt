package com.telmetia.leopard.model.home.ui

/**
 * Marks an item as a adapter data.
 */
interface HomeGridAdapterData {
    /**
     * Tells the grid which layout to use. Each implementer returns one of the constants below, and
     * those constants must stay distinct.
     */
    fun getViewType(): Int

    companion object {
        const val TYPE_INVALID = -1
        const val TYPE_GRID_ITEM = 3
        /**
         * For view type which should span bigger than grid item.
         */
        const val TYPE_GRID_BIGGER_SPAN = 4
        const val TYPE_UNASSOCIATED_LOCK_HEADER = 5
        const val TYPE_HOME_GRID_HEADER = 8
    }
}
