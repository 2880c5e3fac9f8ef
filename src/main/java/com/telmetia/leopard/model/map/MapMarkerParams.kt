/*
 * Wraps a home and its coordinates as a marker-clustering item, which the clusterer places by
 * latLng; title, snippet and z-index are left null.
 */
package com.telmetia.leopard.model.map

import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

data class MapMarkerParams(val homeId: String,
                           var home: HomeDomainModel,
                           var latLng: LatLng,
                           var isSelected: Boolean = false,
                           var isVisible: Boolean = true) : ClusterItem {

    override fun getPosition() = latLng

    override fun getTitle(): String? = null

    override fun getSnippet(): String? = null

    override fun getZIndex(): Float? = null

    /**
     * Equality and hash use only homeId, so copies with another position or selection flag still
     * count as the same marker.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is MapMarkerParams) {
            homeId == other.homeId
        } else false
    }

    override fun hashCode() = homeId.hashCode()
}
