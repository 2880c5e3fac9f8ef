package com.telmetia.leopard.model.firebaseremoteconfig

import com.google.gson.annotations.SerializedName

/**
 * criteria data class for analytics
 */
data class Criteria(

    @SerializedName("actions")
    val actions: Map<String, String>,

    @SerializedName("threshold")
    val threshold: Int,

    @SerializedName("locksCount")
    val locksCount: String,

    @SerializedName("times")
    val times: Int

)
