/*
 * Gson request body that switches a battery-life notification definition for one subtype; the
 * subtype property is serialized as subType.
 */
package com.telmetia.leopard.model.notification

import com.google.gson.annotations.SerializedName

data class BatteryLifeNotificationRequest(
        @SerializedName("notificationDefinitionId")
        val notificationDefinitionId: String,
        @SerializedName("active")
        val active: Boolean,
        @SerializedName("subType")
        val subtype: NotificationPreference.SubType)
