package com.telmetia.leopard.ui.compose.screens.entryway_screens

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource

import com.telmetia.leopard.R
import com.telmetia.leopard.utilities.custom_views.EntrywayLockToggleView

/**
 * The cell height for the Entryway Card is either hard coded or dynamic depending on the recyclerView height, but that's
 * just one of the factors. The other factor is the Entryway Card layout type i.e. Home view or home grid type entryway
 * card view. Whenever there is a single lock in either of the layouts, the cell height will always be set to full.
 *
 * @param recyclerViewHeight   represents the height of the Recycler View. Needed for dynamic height calculations.
 * @param spacing              represents the space between two entryway cards.
 * @param containerLayer       layer type of the container holding the entryway cell.
 * @param noOfHomes            represents the number of homes to identify which layout of the entryway cell is being used.
 * @param noOfLocks            represents the number of locks associated with an entryway.
 *
 */
fun Modifier.dynamicEntrywayHeight(
    recyclerViewHeight: Int?,
    spacing: Int?,
    noOfHomes: Int? = null,
    noOfLocks: Int? = null,
    containerLayer: ContainerLayer
): Modifier {
    // Both counts must be non-null to use grid sizing; if either is null, the default home view
    // sizing is used.
    return if (noOfHomes != null && noOfLocks != null)
        dynamicHeightForGridItems(recyclerViewHeight, spacing, noOfHomes, noOfLocks, containerLayer)
    else
        dynamicHeightForDefaultHomeViewItems(recyclerViewHeight, spacing, containerLayer)
}

/**
 * Calculates cell heights for the default home view items.
 * Falls back to the static minimum height when the recycler view height or spacing is unknown.
 */
private fun Modifier.dynamicHeightForDefaultHomeViewItems(
    recyclerViewHeight: Int?,
    spacing: Int?,
    containerLayer: ContainerLayer
) = composed {
    // A zero height or spacing is treated like an unknown one, so the static minimum height is
    // used.
    if (recyclerViewHeight != null && recyclerViewHeight != 0 &&
        spacing != null && spacing != 0
    ) {
        // Both inputs are pixels and are converted with the current density. For example, 1000px
        // at density 2 gives 500dp.
        val recyclerViewSize = with(LocalDensity.current) { recyclerViewHeight.toDp() }
        val space = with(LocalDensity.current) { spacing.toDp() }
        val homeViewItemPadding = dimensionResource(R.dimen.spacing_8)

        val cellHeight = remember(recyclerViewHeight, spacing, containerLayer) {
            if (containerLayer == ContainerLayer.OUTER) {
                /** outerCardHeight = recyclerViewHeight - spacing between cards */
                recyclerViewSize - space
            } else {
                /** innerCardHeight = recyclerViewHeight - double item padding - spacing between cards */
                recyclerViewSize - (homeViewItemPadding * 2) - space
            }
        }
        this.height(cellHeight)
    } else {
        this.height(dimensionResource(id = R.dimen.entryway_card_min_height_static))
    }
}

/**
 * Calculates cell heights for the home grid items.
 * Only entryways with no homes and at most two locks get a dynamic height; otherwise the dynamic minimum height is used.
 */
private fun Modifier.dynamicHeightForGridItems(
    recyclerViewHeight: Int?,
    spacing: Int?,
    noOfHomes: Int,
    noOfLocks: Int,
    containerLayer: ContainerLayer
) = composed {
    // Grid cells with any homes, or with more than two locks, always get the dynamic minimum
    // height.
    if (recyclerViewHeight != null && recyclerViewHeight != 0 &&
        spacing != null && spacing != 0 && noOfHomes == 0 && noOfLocks <= 2
    ) {
        val recyclerViewSize = with(LocalDensity.current) { recyclerViewHeight.toDp() }
        val space = with(LocalDensity.current) { spacing.toDp() }
        val homeViewItemPadding = dimensionResource(R.dimen.spacing_8)
        val entrywayItemMinHeight = dimensionResource(id = R.dimen.entryway_card_min_height_dynamic)

        val cellHeight = remember(recyclerViewHeight, spacing, noOfHomes, noOfLocks, containerLayer) {
            // A lock count of zero or below passes the guard above and yields null.
            when (noOfLocks) {
                1 -> {
                    if (containerLayer == ContainerLayer.OUTER) {
                        /** outerCardHeight = recyclerViewHeight - spacing between cards */
                        recyclerViewSize - space
                    } else {
                        /** innerCardHeight = recyclerViewHeight - double item padding - spacing between cards */
                        recyclerViewSize - (homeViewItemPadding * 2) - space
                    }
                }

                2 -> {
                    /** Each of the two cells gets half of the remaining height */
                    val tempCellHeight = (recyclerViewSize - space) / 2

                    if (containerLayer == ContainerLayer.OUTER) {
                        // Clamping to the minimum can make two cells together taller than the
                        // list.
                        maxOf(tempCellHeight, entrywayItemMinHeight)
                    } else {
                        /** When the half height doesn't exceed the min height, the min height minus padding is used */
                        if (tempCellHeight <= entrywayItemMinHeight) {
                            (entrywayItemMinHeight - (homeViewItemPadding * 2))
                        } else {
                            (recyclerViewSize - (homeViewItemPadding * 2) - space) / 2
                        }
                    }
                }

                else -> null
            }
        }

        // A null height leaves the modifier unchanged rather than applying a minimum.
        if (cellHeight != null) this.height(cellHeight) else this
    } else {
        this.height(dimensionResource(id = R.dimen.entryway_card_min_height_dynamic))
    }
}


@Composable
fun rememberEntrywayToggleSize(
    recyclerViewHeight: Int?,
    spacing: Int?,
    noOfHomes: Int? = null,
    noOfLocks: Int? = null
): EntrywayLockToggleView.SizeType { //returns small or large enum sizes
    // This uses the same non-null rule as dynamicEntrywayHeight, so the toggle size matches the
    // chosen height path.
    return if (noOfHomes != null && noOfLocks != null)
        rememberEntrywayToggleSizeForHomeGridItems(recyclerViewHeight, spacing, noOfHomes, noOfLocks)
    else
        rememberEntrywayToggleSizeForDefaultHomeViewItems(recyclerViewHeight, spacing)
}

/**
 * Default home view items use this function to calculate the toggle size
 */
@Composable
private fun rememberEntrywayToggleSizeForDefaultHomeViewItems(
    recyclerViewHeight: Int?,
    spacing: Int?
): EntrywayLockToggleView.SizeType {
    val isTogglesLarge = recyclerViewHeight != null && recyclerViewHeight != 0 &&
            spacing != null && spacing != 0

    return if (isTogglesLarge) EntrywayLockToggleView.SizeType.LARGE
    else EntrywayLockToggleView.SizeType.SMALL
}

/**
 * Home grid items use this function to calculate the toggle size.
 * The condition ensures that the toggle size can only be large in the grid view for a single lock
 */
@Composable
private fun rememberEntrywayToggleSizeForHomeGridItems(
    recyclerViewHeight: Int?,
    spacing: Int?,
    noOfHomes: Int,
    noOfLocks: Int
): EntrywayLockToggleView.SizeType {
    // Two-lock cells can get a dynamic height but still get a SMALL toggle; only a single lock
    // with no homes gets LARGE.
    val isTogglesLarge = (recyclerViewHeight != null && recyclerViewHeight != 0 &&
            spacing != null && spacing != 0 && noOfHomes == 0 && noOfLocks == 1)

    return if (isTogglesLarge) EntrywayLockToggleView.SizeType.LARGE
    else EntrywayLockToggleView.SizeType.SMALL
}
