/*
 * Describes an entryway with no connected locks for the adapter, reporting its view type and
 * always a stopped animation state.
 */
package com.telmetia.leopard.model.entrypoint.ui

import android.os.Parcelable

import com.telmetia.leopard.model.entrypoint.domain.EntrywayAnimState

import kotlinx.parcelize.Parcelize

@Parcelize
class NoConnectedLocksEntrywayUIModel(
    val entrywayName: String,
    val lockToggleContentDescription: String = "${entrywayName}_noconnectedlocks"
) : EntrywayAdapterData, Parcelable {
    override fun getViewType(): Int = EntrywayAdapterData.TYPE_NO_CONNECTED_LOCKS

    /**
     * The return type is narrowed to Stopped, which the interface type allows.
     */
    override fun entrywayAnimationState(): EntrywayAnimState.Stopped {
        return EntrywayAnimState.Stopped
    }
}
