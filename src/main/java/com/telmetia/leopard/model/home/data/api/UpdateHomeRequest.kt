/*
 * Builds the body for a home update from a HomeDomainModel, copying the name and attributes and
 * leaving homeId and imageId at their null defaults.
 */
package com.telmetia.leopard.model.home.data.api

import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.google.gson.annotations.SerializedName

data class UpdateHomeRequest(
        @SerializedName("homeId") val homeId: String? = null,
        @SerializedName("name") val name: String,
        @SerializedName("imageId") val imageId :String? = null,
        @SerializedName("attributes") val attributes: com.telmetia.leopard.model.home.data.api.Attributes
) {
    companion object {
        fun from(homeDomainModel: HomeDomainModel): UpdateHomeRequest {
            return UpdateHomeRequest(

            name = homeDomainModel.homeName,
            attributes = com.telmetia.leopard.model.home.data.api.Attributes(address = if ((homeDomainModel.addressCacheable == true || homeDomainModel.placeId == null)) homeDomainModel.address else null,
                    coordinate = if ((homeDomainModel.addressCacheable == true || homeDomainModel.placeId == null)) homeDomainModel.coordinateDomainModel else null,
                    placeId = homeDomainModel.placeId,
                    illustrationTag = homeDomainModel.illustrationTag,
                    addressCacheable = homeDomainModel.addressCacheable,
                    fetchTimestamp = homeDomainModel.fetchTimestamp
            )
            )
        }
    }
}
