/*
 * Decides identity and content equality for every row kind in the home grid so DiffUtil can work
 * out which rows to move, insert or rebind. Entryway rows are handed to EntrywayDiffUtil, and home
 * rows in both grid and list form are matched by id. The two header kinds are matched by type
 * alone, so any header counts as the same row as another header of its kind. Unrecognised subtypes
 * throw from both methods.
 */
package com.telmetia.leopard.ui.adapter.diffutil

import androidx.recyclerview.widget.DiffUtil

import com.telmetia.leopard.model.entrypoint.ui.EntrywayAdapterData
import com.telmetia.leopard.model.home.ui.HomeGridAdapterData
import com.telmetia.leopard.model.home.ui.HomeGridHeaderUIModel
import com.telmetia.leopard.model.home.ui.HomeGridItemUIModel
import com.telmetia.leopard.model.home.ui.HomeGridListUIModel
import com.telmetia.leopard.model.home.ui.UnAssociatedLockHeaderUIModel

object HomeGridAdapterDataDiffUtil : DiffUtil.ItemCallback<HomeGridAdapterData>() {
    /**
     * A pair of different subtypes always yields false, so a row that changes kind is handled as a
     * removal plus an insertion.
     */
    override fun areItemsTheSame(oldItem: HomeGridAdapterData, newItem: HomeGridAdapterData) =
        when (oldItem) {
            is EntrywayAdapterData -> {
                if (newItem is EntrywayAdapterData) {
                    EntrywayDiffUtil.areItemsTheSame(oldItem, newItem)
                } else false
            }
            is HomeGridHeaderUIModel -> {
                newItem is HomeGridHeaderUIModel
            }
            is HomeGridItemUIModel -> {
                if (newItem is HomeGridItemUIModel) {
                    oldItem.id == newItem.id
                } else false
            }
            is HomeGridListUIModel -> {
                if (newItem is HomeGridListUIModel) {
                    oldItem.id == newItem.id
                } else false
            }
            is UnAssociatedLockHeaderUIModel -> {
                newItem is UnAssociatedLockHeaderUIModel
            }
            else -> throw IllegalArgumentException("Unsupported HomeGridAdapterData")
        }

    override fun areContentsTheSame(oldItem: HomeGridAdapterData, newItem: HomeGridAdapterData) =
        when (oldItem) {
            is EntrywayAdapterData -> {
                if (newItem is EntrywayAdapterData) {
                    EntrywayDiffUtil.areContentsTheSame(oldItem, newItem)
                } else false
            }
            is HomeGridHeaderUIModel -> {
                // Header contents are always treated as equal, so a header is never rebound
                // through a content change.
                if (newItem is HomeGridHeaderUIModel) true else false
            }
            is HomeGridItemUIModel -> {
                if (newItem is HomeGridItemUIModel) {
                    // Only the listed properties count. A change in any other property of the grid
                    // item leaves DiffUtil reporting no change, and the cell keeps its old
                    // binding.
                    oldItem.homeAddress == newItem.homeAddress &&
                            (oldItem.lockStateImageResourceId == newItem.lockStateImageResourceId) &&
                            (oldItem.customControlProperties == newItem.customControlProperties) &&
                            (oldItem.criticalLowBatteryVisibility == newItem.criticalLowBatteryVisibility) &&
                            (oldItem.badgeCount == newItem.badgeCount) &&
                            (oldItem.illustrationResourceId == newItem.illustrationResourceId) &&
                            (oldItem.overlayProperties == newItem.overlayProperties)
                } else false
            }
            is HomeGridListUIModel -> {
                if (newItem is HomeGridListUIModel) {
                    // The rule is the same as for the grid item, but this form also compares
                    // homeName and checks imageOverlayProperties rather than overlayProperties.
                    oldItem.homeName == newItem.homeName &&
                            oldItem.homeAddress == newItem.homeAddress &&
                            (oldItem.lockStateImageResourceId == newItem.lockStateImageResourceId) &&
                            (oldItem.customControlProperties == newItem.customControlProperties) &&
                            (oldItem.criticalLowBatteryVisibility == newItem.criticalLowBatteryVisibility) &&
                            (oldItem.badgeCount == newItem.badgeCount) &&
                            (oldItem.illustrationResourceId == newItem.illustrationResourceId) &&
                            (oldItem.imageOverlayProperties == newItem.imageOverlayProperties)
                } else false
            }
            is UnAssociatedLockHeaderUIModel -> {
                if (newItem is UnAssociatedLockHeaderUIModel) {
                    // The title is the only compared content, so a new title rebinds the header
                    // while it keeps its identity.
                    oldItem.title == newItem.title
                } else false
            }
            else -> throw IllegalArgumentException("Unsupported HomeGridAdapterData")
        }
}
