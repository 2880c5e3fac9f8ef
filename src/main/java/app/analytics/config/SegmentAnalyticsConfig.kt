/*
 * Immutable Segment settings that AnalyticsClientFactory copies into a Segment Analytics builder;
 * every tracking flag and debug logging default to off, and the flush limits default to 20 and 30.
 */
package app.analytics.config

import android.app.Application
import android.content.Context

data class SegmentAnalyticsConfig(
    override val application: Application,
    override val appSecretKey: String,
    override val flushAt: Int = 20,
    override val flushInterval: Int = 30,
    override val trackDeepLinks: Boolean = false,
    override val collectDeviceId: Boolean = false,
    override val trackApplicationLifecycleEvents: Boolean = false,
    override val debugLogsEnabled: Boolean = false
) : SegmentConfig {
    val context: Context
        get() = application.applicationContext

    /**
     * Overrides the generated data class text with an Al-prefixed name, still listing every
     * property.
     */
    override fun toString(): String =
        "AlSegmentAnalyticsConfig(application=$application, appSecretKey=$appSecretKey, flushAt=$flushAt, " +
            "flushInterval=$flushInterval, trackDeepLinks=$trackDeepLinks, collectDeviceId=$collectDeviceId, " +
            "trackApplicationLifecycleEvents=$trackApplicationLifecycleEvents, debugLogsEnabled=$debugLogsEnabled)"
}
