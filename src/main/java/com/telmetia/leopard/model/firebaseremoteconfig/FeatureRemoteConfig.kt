/*
 * Gson-mapped pair of history-audit limits, one for fetching and one for display.
 */
package com.telmetia.leopard.model.firebaseremoteconfig

import com.google.gson.annotations.SerializedName

data class FeatureRemoteConfig(
    @SerializedName("historyAuditsFetchLimit")
    val historyAuditsFetchLimit: Int,
    @SerializedName("historyAuditsDisplayLimit")
    val historyAuditsDisplayLimit: Int
)
