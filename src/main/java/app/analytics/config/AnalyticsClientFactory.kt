/*
 * Turns config objects into live vendor clients: one path builds an Amplitude instance, the other
 * a Segment Analytics instance, and each copies the key, application context and flush settings.
 */
package app.analytics.config

import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration

import com.segment.analytics.kotlin.core.Analytics as SegmentAnalytics
import com.segment.analytics.kotlin.android.Analytics

object AnalyticsClientFactory {

    fun initializeAmplitudeAnalytics(config: AmplitudeConfig): Amplitude {
        // The log mode is set on the built client's logger after construction, not through
        // Configuration.
        return Amplitude(
            Configuration(
                apiKey = config.appSecretKey,
                context = config.application.applicationContext,
                flushIntervalMillis = config.flushInterval,
                flushQueueSize = config.flushAt,
                autocapture = config.autoCaptureOption,
            ),
        ).also { it.logger.logMode = config.logLevel }
    }

    fun initializeSegmentAnalytics(config: SegmentConfig): SegmentAnalytics {
        return Analytics(
            config.appSecretKey,
            config.application.applicationContext
        ) {
            flushAt = config.flushAt
            flushInterval = config.flushInterval
            trackDeepLinks = config.trackDeepLinks
            collectDeviceId = config.collectDeviceId
            trackApplicationLifecycleEvents = config.trackApplicationLifecycleEvents
            // Assigned through the Segment Analytics type rather than this client, so the most
            // recently built config decides debug logging for every instance.
            SegmentAnalytics.debugLogsEnabled = config.debugLogsEnabled
        }
    }
}
