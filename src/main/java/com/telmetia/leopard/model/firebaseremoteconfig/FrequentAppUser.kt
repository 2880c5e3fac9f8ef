/*
 * Gson-mapped frequent-app-user settings: a shouldShow flag plus usage, usageDuration, forDays and
 * snoozeDays integers.
 */
package com.telmetia.leopard.model.firebaseremoteconfig

import com.google.gson.annotations.SerializedName

/**
 * SerializedName pins each JSON key, so renaming a property leaves parsing unchanged.
 */
data class FrequentAppUser(
    @SerializedName("shouldShow") val shouldShow: Boolean,
    @SerializedName("usage") val usage: Int,
    @SerializedName("usageDuration") val usageDuration: Int,
    @SerializedName("forDays") val forDays: Int,
    @SerializedName("snoozeDays") val snoozeDays: Int
)
