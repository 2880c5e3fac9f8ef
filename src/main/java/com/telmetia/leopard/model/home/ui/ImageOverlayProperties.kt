/*
 * Derives overlay settings for a home image from one condition: the home has a null or empty
 * imageId and hasNoConnectedLocks() is true. When the condition holds, the overlay is VISIBLE at
 * 0.4 opacity in black_light_2. Otherwise it is GONE at 0.0 opacity with the platform transparent
 * color. from computes all three fields from that same condition, so their values agree.
 */
package com.telmetia.leopard.model.home.ui

import android.os.Parcelable
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.FloatRange
import com.telmetia.leopard.R
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageOverlayProperties(
    val imageOverlayVisibility: Int,
    @FloatRange(0.0, 1.0) val imageOverlayOpacity: Float,
    @ColorRes val imageOverlayColor: Int
) : Parcelable {
    companion object {
        fun from(homeDomainModel: HomeDomainModel) = ImageOverlayProperties(
            imageOverlayVisibility = if (
                homeDomainModel.imageId.isNullOrEmpty() && homeDomainModel.hasNoConnectedLocks()
            ) View.VISIBLE else View.GONE,
            imageOverlayOpacity =
            if (homeDomainModel.imageId.isNullOrEmpty() && homeDomainModel.hasNoConnectedLocks())
                0.4f
            else
                0.0f,
            imageOverlayColor = if (homeDomainModel.imageId.isNullOrEmpty() && homeDomainModel.hasNoConnectedLocks())
                R.color.black_light_2
            else
                android.R.color.transparent
        )
    }
}
