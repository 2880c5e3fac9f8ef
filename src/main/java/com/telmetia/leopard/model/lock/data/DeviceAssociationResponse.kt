/*
 * Gson-mapped response that pairs an entrywayId with a deviceId; homeId is nullable and defaults
 * to null when the object is built in Kotlin.
 */
package com.telmetia.leopard.model.lock.data

import com.google.gson.annotations.SerializedName

data class DeviceAssociationResponse(
        @field:SerializedName("entrywayId")
        val entrywayId: String,
        @field:SerializedName("deviceId")
        val deviceId: String,
        @field:SerializedName("homeId")
        val homeId: String? = null
)
