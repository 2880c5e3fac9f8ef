/*
 * Gson-mapped flag and integer duration read from the shouldShow and duration keys.
 */
package com.telmetia.leopard.model.firebaseremoteconfig

import com.google.gson.annotations.SerializedName

data class BazaarPrefs(

    @SerializedName("shouldShow")
    val shouldShow: Boolean,

    @SerializedName("duration")
    val duration: Int,

    )
