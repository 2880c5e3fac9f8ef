/*
 * Gson request body holding one entrywayId under the JSON key entrywayId.
 */
package com.telmetia.leopard.model.lock.data

import com.google.gson.annotations.SerializedName

data class DeviceAssociationRequest(
        @field:SerializedName("entrywayId")
        val entrywayId: String
)
