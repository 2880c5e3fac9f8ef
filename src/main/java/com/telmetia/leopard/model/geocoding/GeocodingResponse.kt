package com.telmetia.leopard.model.geocoding

import com.google.gson.annotations.SerializedName

/**
 * Body of the geocoding call (GET maps/api/geocode/json). status is "OK" when results holds at
 * least one match.
 */
data class GeocodingResponse(
    @SerializedName("plus_code")
    val plusCode: PlusCode?,
    @SerializedName("results")
    val results: List<GeocodingResult>,
    @SerializedName("status")
    val status: String
)
