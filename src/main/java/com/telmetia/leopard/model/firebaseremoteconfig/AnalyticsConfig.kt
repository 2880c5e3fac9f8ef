package com.telmetia.leopard.model.firebaseremoteconfig

import com.google.gson.annotations.SerializedName

/**
 * Config for analytics tracking
 */
data class AnalyticsConfig(

    @SerializedName("criterias")
    val criterias: List<Criteria>,

    @SerializedName("analyticsTrackingEnabled")
    val analyticsTrackingEnabled: Boolean,

    @SerializedName("trackApiFailure")
    val trackApiFailure: Boolean,

    @SerializedName("canInitialiseAnalytics")
    val canInitialiseAnalytics: Boolean,

    @SerializedName("criteriasRequiredForTracking")
    val criteriasRequiredForTracking: Int,

    @SerializedName("trackingPeriod")
    val trackingPeriod: Int,

    @SerializedName("analyticsTurnOffDate")
    val analyticsTurnOffDate: Int,

    @SerializedName("canInitialiseAppCenterAnalytics")
    val canInitialiseAppCenterAnalytics: Boolean?
)
