/*
 * Top-level Gson target for the remote configuration JSON, gathering each section under its own
 * key into one object. Every section is nullable except bannerAds, so readers must handle absent
 * sections before use.
 */
package com.telmetia.leopard.model.firebaseremoteconfig

import com.telmetia.leopard.analytics.sentry_config.SentryConfig
import com.telmetia.leopard.model.image.AdsBannerData
import com.google.gson.annotations.SerializedName

/**
 * Property names adsBannerData and featureRemoteConfig differ from their JSON keys bannerAds and
 * featureConfig, so search by key when tracing where a field comes from.
 */
data class RemoteConfigurations(@SerializedName("sentry")
                                val sentry: SentryConfig?,
                                @SerializedName("analytics")
                                val analytics: AnalyticsConfig?,
                                @SerializedName("minimumOS")
                                val minimumOS: MinimumOSConfig?,
                                @SerializedName("forceUpdate")
                                val forceUpdate: ForceUpdateInfo?,
                                @SerializedName("bannerAds")
                                val adsBannerData: AdsBannerData,

    @SerializedName("featureConfig")
                                val featureRemoteConfig: FeatureRemoteConfig?,

                                @SerializedName("appViewLayoutConfig")
                                val appViewLayoutConfig: AppViewLayoutConfig?,

                                @SerializedName("awsMandatoryFirmwareUpdate")
                                val awsMandatoryFirmwareUpdate: AWSMandatoryFirmwareUpdate?)
