/*
 * Request body naming a new entryway; attributes default to a displayed entryway.
 */
package com.telmetia.leopard.model.entrypoint.data

import com.google.gson.annotations.SerializedName

data class CreateEntrywayRequest(
    @SerializedName("name") val name: String,
    @SerializedName("attributes") val attributes: Attributes = Attributes()
)
