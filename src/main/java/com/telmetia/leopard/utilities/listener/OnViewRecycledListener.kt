package com.telmetia.leopard.utilities.listener

/**
 * No position or view is passed, so implementers must already hold whatever they release.
 */
interface OnViewRecycledListener {
    /**
     * Executes when the Recycler View has recycled the View bound to the specified position
     */
    fun onViewRecycled()
}
