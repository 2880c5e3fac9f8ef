/*
 * Immutable Amplitude settings that AnalyticsClientFactory copies into an Amplitude Configuration;
 * logging defaults to off and autocapture to an empty set.
 */
package app.analytics.config

import android.app.Application
import android.content.Context

import com.amplitude.android.AutocaptureOption
import com.amplitude.common.Logger

data class AmplitudeAnalyticsConfig(
    override val application: Application,
    override val appSecretKey: String,
    override val logLevel: Logger.LogMode = Logger.LogMode.OFF,
    override val flushAt: Int = 20,
    override val flushInterval: Int = 30,
    override val autoCaptureOption: Set<AutocaptureOption> = emptySet()
) : AmplitudeConfig {
    /**
     * Read from the application on every access rather than stored.
     */
    val context: Context
        get() = application.applicationContext

    /**
     * Replaces the generated data class text with an Al-prefixed name that still lists every
     * property.
     */
    override fun toString(): String =
        "AlAmplitudeAnalyticsConfig(application=$application, appSecretKey=$appSecretKey, logLevel=$logLevel, " +
            "flushAt=$flushAt, flushInterval=$flushInterval, autoCaptureOption=$autoCaptureOption)"
}
