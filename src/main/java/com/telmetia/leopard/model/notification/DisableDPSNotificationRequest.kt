/*
 * Gson request body carrying only the active flag.
 */
package com.telmetia.leopard.model.notification

import com.google.gson.annotations.SerializedName

data class DisableDPSNotificationRequest(
        @SerializedName("active")
        val active: Boolean)
