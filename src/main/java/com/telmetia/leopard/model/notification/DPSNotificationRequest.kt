/*
 * Gson request body that sets a notification definition active or inactive along with its
 * elapsedTimeMinutes.
 */
package com.telmetia.leopard.model.notification

import com.google.gson.annotations.SerializedName

data class DPSNotificationRequest(
        @SerializedName("notificationDefinitionId")
        val notificationDefinitionId: String,
        @SerializedName("active")
        val active: Boolean,
        @SerializedName("elapsedTimeMinutes")
        val elapsedTimeMinutes: Int)
