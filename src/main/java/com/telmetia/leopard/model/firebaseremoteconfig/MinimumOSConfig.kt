/*
 * Gson-mapped minimumOS entry holding two integers, osVersion and sdkVersion.
 */
package com.telmetia.leopard.model.firebaseremoteconfig

import com.google.gson.annotations.SerializedName

data class MinimumOSConfig(@SerializedName("osVersion") val osVersion: Int,
                           @SerializedName("sdkVersion") val sdkVersion: Int)
