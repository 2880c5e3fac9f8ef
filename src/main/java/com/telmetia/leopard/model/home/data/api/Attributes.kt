/*
 * Gson mapping of a home's attribute payload, used when reading a home and when sending an update;
 * every field is nullable, so a JSON key that is absent arrives as null.
 */
package com.telmetia.leopard.model.home.data.api

import com.telmetia.leopard.model.home.domain.AddressDomainModel
import com.telmetia.leopard.model.home.domain.CoordinateDomainModel
import com.google.gson.annotations.SerializedName

data class Attributes(
	@SerializedName("address") val address: AddressDomainModel?,
	@SerializedName("coordinate") val coordinate: CoordinateDomainModel?,
	@SerializedName("placeId") val placeId: String?,
	@SerializedName("illustrationTag") val illustrationTag: Int?,
	@SerializedName("addressCacheable") val addressCacheable: Boolean?,
	@SerializedName("fetchTimestamp") val fetchTimestamp: Long?
)
