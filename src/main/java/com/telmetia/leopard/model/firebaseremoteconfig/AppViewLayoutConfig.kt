/*
 * Gson-mapped config whose all-default constructor keeps 10080 when the key is absent.
 */
package com.telmetia.leopard.model.firebaseremoteconfig

import com.google.gson.annotations.SerializedName

data class AppViewLayoutConfig(
    @SerializedName("remindMeLaterThreshold")
    val remindMeLaterThreshold: Long = 10080
)
