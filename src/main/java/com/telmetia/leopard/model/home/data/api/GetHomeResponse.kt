/*
 * Gson mapping of a fetched home: its id, name, optional image, list of entryways and home-level
 * Attributes.
 */
package com.telmetia.leopard.model.home.data.api

import com.google.gson.annotations.SerializedName

data class GetHomeResponse(
	@SerializedName("homeId") val homeId: String,
	@SerializedName("name") val name: String,
	@SerializedName("entryways") val entryways: List<EntrywayResponse>,
	@SerializedName("imageId") val imageId: String?,
	@SerializedName("attributes") val attributes: Attributes
)
