/*
 * Tells DiffUtil when two entryway rows are the same row and when they need rebinding, and
 * HomeGridAdapterDataDiffUtil passes its entryway cases here. A row keeps its identity only if old
 * and new are the same one of three subtypes and share entrywayName. A row that changes subtype is
 * therefore treated as removed and re-added.
 */
package com.telmetia.leopard.ui.adapter.diffutil

import androidx.recyclerview.widget.DiffUtil

import com.telmetia.leopard.model.entrypoint.ui.EntrywayAdapterData
import com.telmetia.leopard.model.entrypoint.ui.NoConnectedLocksEntrywayUIModel
import com.telmetia.leopard.model.entrypoint.ui.ToggleEntrywayUIModel
import com.telmetia.leopard.model.entrypoint.ui.UnreachableEntrywayUIModel

object EntrywayDiffUtil : DiffUtil.ItemCallback<EntrywayAdapterData>() {
    /**
     * Any other EntrywayAdapterData subtype makes this throw, whereas areContentsTheSame returns
     * false for it.
     */
    override fun areItemsTheSame(oldItem: EntrywayAdapterData, newItem: EntrywayAdapterData) =
        when (oldItem) {
            is ToggleEntrywayUIModel -> {
                if (newItem is ToggleEntrywayUIModel) {
                    oldItem.entrywayName == newItem.entrywayName
                } else false
            }
            is UnreachableEntrywayUIModel -> {
                if (newItem is UnreachableEntrywayUIModel) {
                    oldItem.entrywayName == newItem.entrywayName
                } else false
            }
            is NoConnectedLocksEntrywayUIModel -> {
                if (newItem is NoConnectedLocksEntrywayUIModel) {
                    oldItem.entrywayName == newItem.entrywayName
                } else false
            }
            else -> throw IllegalArgumentException("Unsupported entryway ui model")
        }

    override fun areContentsTheSame(oldItem: EntrywayAdapterData, newItem: EntrywayAdapterData) =
        when (oldItem) {
            is ToggleEntrywayUIModel -> {
                if (newItem is ToggleEntrywayUIModel) {
                    oldItem == newItem
                } else false
            }
            is UnreachableEntrywayUIModel -> {
                if (newItem is UnreachableEntrywayUIModel) {
                    oldItem == newItem
                } else false
            }
            is NoConnectedLocksEntrywayUIModel -> {
                if (newItem is NoConnectedLocksEntrywayUIModel) {
                    // The other two subtypes compare with full equals, but this one counts as
                    // unchanged whenever name and lockToggleContentDescription match, so a
                    // difference in any other property does not trigger a rebind.
                    oldItem.entrywayName == newItem.entrywayName &&
                            oldItem.lockToggleContentDescription == newItem.lockToggleContentDescription
                } else false
            }
            else -> false
        }
}
