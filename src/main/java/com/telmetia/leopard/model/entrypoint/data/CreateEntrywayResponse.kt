/*
 * Gson-mapped reply to entryway creation, carrying an optional home id and a list of
 * EntrywayResponse entries.
 */
package com.telmetia.leopard.model.entrypoint.data

import com.telmetia.leopard.model.home.data.api.EntrywayResponse
import com.google.gson.annotations.SerializedName

data class CreateEntrywayResponse (
    @SerializedName("homeId") val homeId: String? = null,
    @SerializedName("entryways") val entryways: List<EntrywayResponse>
)
