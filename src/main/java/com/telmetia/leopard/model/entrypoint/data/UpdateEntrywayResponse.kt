/*
 * Gson-mapped reply to an entryway update; entrywayId and name are non-null, while homeId,
 * deviceId and attributes may be null.
 */
package com.telmetia.leopard.model.entrypoint.data

import com.google.gson.annotations.SerializedName

data class UpdateEntrywayResponse(
    @SerializedName("homeId") val homeId: String? = null,
    @SerializedName("entrywayId") val entrywayId: String,
    @SerializedName("name") val name: String,
    @SerializedName("deviceId") val deviceId: String?,
    @SerializedName("attributes") val attributes: Attributes? = null
)
