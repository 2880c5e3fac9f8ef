/*
 * Gson mapping of one entryway listed inside a home response.
 */
package com.telmetia.leopard.model.home.data.api

import com.telmetia.leopard.model.entrypoint.data.Attributes as EntrywayAttributes
import com.google.gson.annotations.SerializedName

data class EntrywayResponse(
        @SerializedName("entrywayId") val entrywayId: String,
        @SerializedName("name") val name: String,
        @SerializedName("deviceId") val deviceId: String?,
        @SerializedName("attributes") val attributes: EntrywayAttributes? = null
)
