/*
 * Builds the display model for one home tile in a grid adapter from a HomeDomainModel. The factory
 * "from" serves the home grid and, with isFromMap, the map view. The factory "forSortHome" builds
 * a compact tile for reordering homes: it has a delete icon and no lock arc. Both factories fill
 * the custom control colors from the home's entryways through CustomControlColorHelper. Visibility
 * fields hold Android View constants, and the other Int fields hold resource ids.
 */
package com.telmetia.leopard.model.home.ui

import android.view.View
import com.telmetia.leopard.R
import com.telmetia.leopard.model.CustomControlProperties
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.telmetia.leopard.utilities.helper.CustomControlColorHelper

/**
 * The constructor defaults describe a full-size grid tile: the lock arc is shown, the delete icon
 * and grabber bar are gone, and the standard grid height is used. customControlProperties is the
 * only var, so it can be replaced after construction.
 */
data class HomeGridItemUIModel(
    val id: String,
    val imageId: String?,
    val homeAddress: String,
    val lockStateImageResourceId: Int,
    var customControlProperties: CustomControlProperties,
    val criticalLowBatteryVisibility: Int,
    val badgeCount: Int,
    val illustrationResourceId: Int,
    val overlayProperties: ImageOverlayProperties,
    val lockControlArcViewVisibility: Int = View.VISIBLE,
    val deleteIconVisibility: Int = View.GONE,
    val containerHeightDimensionId: Int = R.dimen.home_grid_height,
    val grabberBarVisibility: Int = View.GONE,
    val homeAddressFontWeight: Int = 400,
    val homeAddressTextSize: Float = 20f,
) : HomeGridAdapterData {

    /**
     * Every instance reports the same view type, 3, through HomeGridAdapterData.
     */
    override fun getViewType(): Int = 3

    /**
     * Equality looks only at the address, the lock-state image and the illustration. Id, badge count, colors and
     * visibilities are ignored, so two items that differ only in those compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null argument fails here too, because other?.javaClass is then null.
        if (javaClass != other?.javaClass) return false

        other as HomeGridItemUIModel

        if (homeAddress != other.homeAddress) return false
        if (lockStateImageResourceId != other.lockStateImageResourceId) return false
        if (illustrationResourceId != other.illustrationResourceId) return false

        return true
    }

    /**
     * This hashes the same three fields that equals compares, so items that compare equal also
     * hash equally. If equals changes, this must change with it.
     */
    override fun hashCode(): Int {
        var result = homeAddress.hashCode()
        result = 31 * result + lockStateImageResourceId
        result = 31 * result + illustrationResourceId
        return result
    }

    companion object {
        @JvmStatic
        fun from(
            homeDomainModel: HomeDomainModel,
            index: Int,
            badgeCount: Int,
            isFromMap: Boolean = false
        ): HomeGridItemUIModel {
            // The thumb image alternates by position: index 0 gives the locked thumb and index 1
            // the unlocked one. A negative odd index such as -1 gives -1 % 2 == -1, so it also
            // takes the unlocked thumb.
            val isGridDiamond = index % 2 == 0
            // A null domain id becomes an empty string. The homeAddress field is filled from
            // homeName. The font weight passed here is 500, not the default 400. The grabber bar
            // shows only when isFromMap is true.
            val item = HomeGridItemUIModel(
                id = homeDomainModel.id ?: "",
                imageId = homeDomainModel.imageId,
                homeAddress = homeDomainModel.homeName,
                lockStateImageResourceId = if (isGridDiamond) R.drawable.coh_lock_switch_thumb_locked else R.drawable.coh_lock_switch_thumb_unlocked,
                customControlProperties = CustomControlProperties(
                    customControlColorList = CustomControlColorHelper.getColorsWithShadedArcs(homeDomainModel.entryways),
                    centerCircleBackgroundDrawable = CustomControlColorHelper.getCenterCircleBackgroundDrawable(),
                    centerCircleBackgroundColor = CustomControlColorHelper.getCenterCircleBackgroundColor(),
                    colorsByState = CustomControlColorHelper.getColorsByStates(
                        homeDomainModel.entryways
                    )
                ),
                criticalLowBatteryVisibility = if (homeDomainModel.criticalLowBatteryExists) {
                    View.VISIBLE
                } else {
                    View.GONE
                },
                badgeCount = badgeCount,
                illustrationResourceId = homeDomainModel.getImageResourceIdByIllustrationTag(
                    isFromMap
                ),
                overlayProperties = ImageOverlayProperties.from(homeDomainModel),
                homeAddressFontWeight = 500,
                homeAddressTextSize = 20f,
                grabberBarVisibility = if (isFromMap) View.VISIBLE else View.GONE
            )
            return item
        }

        /**
         * This sort-mode tile always uses the locked thumb, a zero badge count and a hidden
         * low-battery icon. It hides the lock arc, shows the delete icon, uses the smaller
         * image_size_120 height and sets the address text to 14f. The illustration comes from the
         * domain model's default illustration lookup, called with no isFromMap argument.
         */
        @JvmStatic
        fun forSortHome(
            homeDomainModel: HomeDomainModel,
        ): HomeGridItemUIModel {
            return HomeGridItemUIModel(
                id = homeDomainModel.id ?: "",
                imageId = homeDomainModel.imageId,
                homeAddress = homeDomainModel.homeName,
                lockStateImageResourceId = R.drawable.coh_lock_switch_thumb_locked,
                customControlProperties = CustomControlProperties(
                    customControlColorList = CustomControlColorHelper.getColorsWithShadedArcs(homeDomainModel.entryways),
                    centerCircleBackgroundDrawable = CustomControlColorHelper.getCenterCircleBackgroundDrawable(),
                    centerCircleBackgroundColor = CustomControlColorHelper.getCenterCircleBackgroundColor(),
                    colorsByState = CustomControlColorHelper.getColorsByStates(
                        homeDomainModel.entryways
                    )
                ),
                criticalLowBatteryVisibility = View.GONE,
                badgeCount = 0,
                illustrationResourceId = homeDomainModel.getImageResourceIdByIllustrationTag(),
                overlayProperties = ImageOverlayProperties.from(homeDomainModel),
                lockControlArcViewVisibility = View.GONE,
                containerHeightDimensionId = R.dimen.image_size_120,
                deleteIconVisibility = View.VISIBLE,
                homeAddressFontWeight = 400,
                homeAddressTextSize = 14f,
            )
        }
    }
}
