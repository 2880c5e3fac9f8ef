/*
 * Turns one HomeDomainModel into a list-row view model through the companion factory. The factory
 * picks an address line, chooses a lock image from the row position, takes arc and state colors
 * from the home's entryways, and sets the battery-warning visibility and overlay properties.
 * Equality and hashing use only three fields, so rows for different homes can compare equal. The
 * model reports view type 4 as a HomeGridAdapterData.
 */
package com.telmetia.leopard.model.home.ui

import android.view.View
import com.telmetia.leopard.model.home.domain.getHomeAddress1
import com.telmetia.leopard.model.home.domain.getHomeAddress2
import com.telmetia.leopard.R
import com.telmetia.leopard.model.CustomControlProperties
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.telmetia.leopard.utilities.helper.CustomControlColorHelper

data class HomeGridListUIModel(
        val id: String,
        val imageId: String?,
        val homeName: String,
        val homeAddress: String,
        val lockStateImageResourceId: Int,
        var customControlProperties: CustomControlProperties,
        val criticalLowBatteryVisibility: Int,
        val badgeCount: Int,
        val illustrationResourceId: Int,
        val imageOverlayProperties: ImageOverlayProperties
) : HomeGridAdapterData {

    companion object {
        @JvmStatic
        fun from(homeDomainModel: HomeDomainModel, index: Int, badgeCount: Int): HomeGridListUIModel {
            // Uses the first address line when it is non-null and non-empty, otherwise the second
            // line. A null address or a null chosen line gives an empty string, so a blank first
            // line with a null second line yields "".
            val address = when {
                homeDomainModel.address?.getHomeAddress1()?.isNotEmpty() == true -> homeDomainModel.address?.getHomeAddress1()
                else -> homeDomainModel.address?.getHomeAddress2()
            }
                    ?: ""

            // A missing id becomes an empty string. The lock image alternates by position: index 0
            // or 2 gives the locked thumb and index 1 or 3 the unlocked one. With no critical low
            // battery the warning uses GONE, so it takes no layout space.
            return HomeGridListUIModel(
                    id = homeDomainModel.id ?: "",
                    imageId = homeDomainModel.imageId,
                    homeName = homeDomainModel.homeName,
                    homeAddress = address,
                    lockStateImageResourceId = if (index % 2 == 0) R.drawable.coh_lock_switch_thumb_locked else R.drawable.coh_lock_switch_thumb_unlocked,
                    customControlProperties = CustomControlProperties(CustomControlColorHelper.getColorsWithShadedArcs(homeDomainModel.entryways)
                            , CustomControlColorHelper.getCenterCircleBackgroundDrawable()
                            , CustomControlColorHelper.getCenterCircleBackgroundColor()
                            , CustomControlColorHelper.getColorsByStates(homeDomainModel.entryways)),
                    criticalLowBatteryVisibility = if (homeDomainModel.criticalLowBatteryExists) View.VISIBLE else View.GONE,
                    badgeCount = badgeCount,
                    illustrationResourceId = homeDomainModel.getImageResourceIdByIllustrationTag(true),
                    imageOverlayProperties = ImageOverlayProperties.from(homeDomainModel)
            )
        }
    }

    // Equality only considers the home name, address and lock state image.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        // The class check just above guarantees this smart cast succeeds.
        other as HomeGridListUIModel

        if (homeName != other.homeName) return false
        if (homeAddress != other.homeAddress) return false
        return lockStateImageResourceId == other.lockStateImageResourceId
    }

    /**
     * Hashes the same three fields that equals compares, so equal models get equal hash codes; id,
     * badge count and colors never affect it.
     */
    override fun hashCode(): Int {
        var result = homeName.hashCode()
        result = 31 * result + homeAddress.hashCode()
        result = 31 * result + lockStateImageResourceId
        return result
    }

    override fun getViewType() = 4
}
