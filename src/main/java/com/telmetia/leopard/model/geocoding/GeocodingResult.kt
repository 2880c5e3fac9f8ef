package com.telmetia.leopard.model.geocoding

import com.google.gson.annotations.SerializedName

/**
 * One match of a geocoding response: the address, its parts and where it lies.
 */
data class GeocodingResult(
    @SerializedName("address_components")
    val addressComponents: List<AddressComponent>,
    @SerializedName("formatted_address")
    val formattedAddress: String,
    @SerializedName("geometry")
    val geometry: Geometry
)
