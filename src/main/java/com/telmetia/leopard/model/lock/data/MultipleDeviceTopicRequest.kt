/*
 * Gson request body sending a list of device strings under devices.
 */
package com.telmetia.leopard.model.lock.data

import com.google.gson.annotations.SerializedName

data class MultipleDeviceTopicRequest(
        @field:SerializedName("devices")
        val devices: List<String>
)
