package com.telmetia.leopard.model.entrypoint.ui

import com.telmetia.leopard.model.entrypoint.domain.EntrywayAnimState

interface EntrywayAdapterData {
    companion object {
        const val TYPE_TOGGLE = 0
        const val TYPE_UNREACHABLE = 1
        const val TYPE_NO_CONNECTED_LOCKS = 2
    }

    /** Returns one of the TYPE_ constants of the companion object */
    fun getViewType() : Int
    /**
     * Types with no animation inherit this, so they always report Stopped.
     */
    fun entrywayAnimationState(): EntrywayAnimState {
        return EntrywayAnimState.Stopped
    }
}
