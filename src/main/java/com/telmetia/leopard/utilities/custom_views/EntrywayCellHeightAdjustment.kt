package com.telmetia.leopard.utilities.custom_views

import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.telmetia.leopard.R
import com.telmetia.leopard.model.enums.AppLayoutView
import com.telmetia.leopard.utilities.LayoutPreferenceManager

class EntrywayCellHeightAdjustment {
    companion object {

        /**
         * Function to set the size of the Entryway Lock Toggle View
         * @param entrywayToggleView The Entryway Lock Toggle View whose size is set
         * @param recyclerViewHeight The height of the RecyclerView
         * @param spacing The space between cells
         * @param noOfHomes The no of Homes in sub list for which the Entryway Lock Toggle View is displayed
         * @param noOfLocks The no of Entrywways for which the Entryway Lock Toggle View is displayed
         * @return No Return Value
         */
        fun setEntrywayToggleSize(
            entrywayToggleView: EntrywayLockToggleView,
            recyclerViewHeight: Int?,
            spacing: Int?,
            noOfHomes: Int? = null,
            noOfLocks: Int? = null
        ) {
            // STATIC layout always gets SMALL. The grid rule is used only when both counts are
            // given, and passing just one count falls back to the default rule.
            entrywayToggleView.sizeType =
                if (LayoutPreferenceManager.getCurrentLayoutPreference() == AppLayoutView.STATIC) {
                    EntrywayLockToggleView.SizeType.SMALL
                } else if (noOfHomes != null && noOfLocks != null) {
                    getEntrywayToggleSizeForHomeGridItems(recyclerViewHeight, spacing, noOfHomes, noOfLocks)
                } else {
                    getEntrywayToggleSizeForDefaultHomeViewItems(recyclerViewHeight, spacing)
                }
        }

        /**
         * Function to get the size of the Entryway Lock Toggle View
         * @return EntrywayLockToggleView.SizeType
         * @param recyclerViewHeight The height of the RecyclerView
         * @param spacing The space between cells
         */
        private fun getEntrywayToggleSizeForDefaultHomeViewItems(
            recyclerViewHeight: Int?,
            spacing: Int?
        ): EntrywayLockToggleView.SizeType {
            // A null or zero height or spacing is treated as unusable and gives SMALL.
            return if (recyclerViewHeight == null || recyclerViewHeight == 0 || spacing == null || spacing == 0) {
                EntrywayLockToggleView.SizeType.SMALL
            } else {
                EntrywayLockToggleView.SizeType.LARGE
            }
        }

        /**
         * Function to get the size of the Entryway Lock Toggle View
         * @param recyclerViewHeight The height of the RecyclerView
         * @param spacing The space between cells
         * @param noOfHomes The no of Homes in sub list for which the Entryway Lock Toggle View is displayed
         * @param noOfLocks The no of Entrywways for which the Entryway Lock Toggle View is displayed
         * @return EntrywayLockToggleView.SizeType
         */
        private fun getEntrywayToggleSizeForHomeGridItems(
            recyclerViewHeight: Int?,
            spacing: Int?,
            noOfHomes: Int,
            noOfLocks: Int
        ): EntrywayLockToggleView.SizeType {
            val isHeightNullOrZero = recyclerViewHeight == null || recyclerViewHeight == 0
            val isSpacingInvalid = spacing == null || spacing == 0

            return when {
                isHeightNullOrZero || isSpacingInvalid -> EntrywayLockToggleView.SizeType.SMALL
                // LARGE only for no homes and exactly one entryway. Two entryways get SMALL even
                // though their card height is still set dynamically.
                noOfHomes == 0 && noOfLocks == 1 -> EntrywayLockToggleView.SizeType.LARGE
                else -> EntrywayLockToggleView.SizeType.SMALL
            }
        }

        /**
         * Function to set card height
         * @param outerCardView The outer card whose height is to be set
         * @param innerCardContainer The inner layout whose height is to be set
         * @param recyclerViewHeight The height of the RecyclerView
         * @param spacing The space between cells
         * @param noOfHomes The no of Homes in sub list for which the outerCardView and innerCardContainer is displayed
         * @param noOfLocks The no of Entrywways for which the outerCardView and innerCardContainer is displayed
         */
        fun setCardHeight(
            outerCardView: CardView,
            innerCardContainer: ConstraintLayout,
            recyclerViewHeight: Int?,
            spacing: Int?,
            noOfHomes: Int? = null,
            noOfLocks: Int? = null
        ) {
            val outerCardLayoutParam = outerCardView.layoutParams
            val innerCardContainerLayoutParams = innerCardContainer.layoutParams
            // In STATIC layout the params are not touched, so the cards keep whatever heights they
            // already have.
            if (LayoutPreferenceManager.getCurrentLayoutPreference() == AppLayoutView.STATIC) {
                //Do Nothing
                return
            } else {
                if (noOfHomes != null && noOfLocks != null) {
                    setDynamicHeightForHomeGridItems(
                        recyclerViewHeight, spacing, noOfHomes, noOfLocks, innerCardContainer, outerCardView,
                        outerCardLayoutParam, innerCardContainerLayoutParams
                    )
                } else {
                    setDynamicHeightForDefaultHomeViewItems(
                        recyclerViewHeight, spacing, innerCardContainer, outerCardView,
                        outerCardLayoutParam, innerCardContainerLayoutParams
                    )
                }
            }
        }

        /**
         * Function to set the outerCardView and innerCardContainer if the item is home
         * @param innerCardContainer The inner layout whose height is to be set
         * @param outerCardView The outer card whose height is to be set
         * @param outerCardLayoutParam The outer card layout params whose height is to be set
         * @param innerCardContainerLayoutParams The inner card layout params whose height is to be set
         * @param recyclerViewHeight The height of the RecyclerView
         * @param spacing The space between cells
         */
        private fun setDynamicHeightForDefaultHomeViewItems(
            recyclerViewHeight: Int?,
            spacing: Int?,
            innerCardContainer: ConstraintLayout,
            outerCardView: CardView,
            outerCardLayoutParam: ViewGroup.LayoutParams,
            innerCardContainerLayoutParams: ViewGroup.LayoutParams
        ) {
            if (recyclerViewHeight != null && recyclerViewHeight != 0 && spacing != null && spacing != 0) {
                // Outer card fills the RecyclerView minus spacing. The inner container also loses
                // the card's content padding. With height 1000, spacing 40 and padding 16/16,
                // outer is 960 and inner is 928.
                outerCardLayoutParam.height = (recyclerViewHeight - spacing)
                innerCardContainerLayoutParams.height =
                    recyclerViewHeight - outerCardView.contentPaddingTop - outerCardView.contentPaddingBottom - spacing
                outerCardView.layoutParams = outerCardLayoutParam
                innerCardContainer.layoutParams = innerCardContainerLayoutParams
            } else {
                //Do Nothing
            }
        }

        /**
         * Function to set the outerCardView and innerCardContainer if the item is entryway
         * @param innerCardContainer The inner layout whose height is to be set
         * @param outerCardView The outer card whose height is to be set
         * @param outerCardLayoutParam The outer card layout params whose height is to be set
         * @param innerCardContainerLayoutParams The inner card layout params whose height is to be set
         * @param recyclerViewHeight The height of the RecyclerView
         * @param spacing The space between cells
         * @param noOfHomes The no of Homes in sub list for which the Entryway Lock Toggle View is displayed
         * @param noOfLocks The no of Entrywways for which the Entryway Lock Toggle View is displayed
         */
        private fun setDynamicHeightForHomeGridItems(
            recyclerViewHeight: Int?,
            spacing: Int?,
            noOfHomes: Int,
            noOfLocks: Int,
            innerCardContainer: ConstraintLayout,
            outerCardView: CardView,
            outerCardLayoutParam: ViewGroup.LayoutParams,
            innerCardContainerLayoutParams: ViewGroup.LayoutParams
        ) {
            // Only no homes with one or two entryways are resized. Every other combination returns
            // early and leaves existing heights in place, including heights from a previous bind.
            if (recyclerViewHeight != null && recyclerViewHeight != 0 && spacing != null && spacing != 0 && noOfHomes == 0 && noOfLocks == 1) {
                outerCardLayoutParam.height = (recyclerViewHeight - spacing)
                innerCardContainerLayoutParams.height =
                    recyclerViewHeight - outerCardView.contentPaddingTop - outerCardView.contentPaddingBottom - spacing
            } else if (recyclerViewHeight != null && recyclerViewHeight != 0 && spacing != null && spacing != 0 && noOfHomes == 0 && noOfLocks == 2) {
                val entrywayCardMinHeightDynamic =
                    outerCardView.context.resources.getDimensionPixelSize(R.dimen.entryway_card_min_height_dynamic)
                // Two entryways share the height, each getting half of (height minus spacing), but
                // never less than the min dimension. With height 1000, spacing 40 and padding
                // 16/16, outer is 480 and inner is 480-16-16 = 448. Integer division
                // truncates.
                if (((recyclerViewHeight - spacing) / 2) <= entrywayCardMinHeightDynamic) {
                    outerCardLayoutParam.height = entrywayCardMinHeightDynamic
                    // At the minimum the inner container subtracts the full padding from the min
                    // height.
                    innerCardContainerLayoutParams.height = entrywayCardMinHeightDynamic - outerCardView.contentPaddingTop - outerCardView.contentPaddingBottom
                } else {
                    outerCardLayoutParam.height = (recyclerViewHeight - spacing) / 2
                    innerCardContainerLayoutParams.height =
                        (recyclerViewHeight - spacing) / 2 - outerCardView.contentPaddingTop - outerCardView.contentPaddingBottom
                }
            } else {
                return
            }
            // Reassigning the params is what triggers a relayout with the new heights.
            outerCardView.layoutParams = outerCardLayoutParam
            innerCardContainer.layoutParams = innerCardContainerLayoutParams
        }
    }
}
