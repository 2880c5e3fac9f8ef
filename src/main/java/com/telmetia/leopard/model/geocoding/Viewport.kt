/*
 * Gson fills this from JSON with northeast and southwest keys.
 */
package com.telmetia.leopard.model.geocoding

import com.google.gson.annotations.SerializedName

data class Viewport(
    @SerializedName("northeast")
    val northeast: Northeast,
    @SerializedName("southwest")
    val southwest: Southwest
)
