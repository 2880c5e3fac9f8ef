package com.telmetia.leopard.model.geocoding

import com.google.gson.annotations.SerializedName

/**
 * One part of an address (street number, route, postal code ...), tagged by its types.
 */
data class AddressComponent(
    @SerializedName("long_name")
    val longName: String,
    @SerializedName("short_name")
    val shortName: String,
    @SerializedName("types")
    val types: List<String>
)
