package app.analytics.config

import app.analytics.config.appcenter.AppCenterConfiguration
import app.analytics.tracking.EventTracker
import app.analytics.tracking.EventTrackerBuilder
import com.telmetia.analytics.AlAnalytics
import com.telmetia.analytics.AppCenterAnalyticsEventTracker

/**
 * Starts the analytics providers that AnalyticsUtility turns on (through app.reflect's
 * InitializeCaller and AnalyticsLoggingInitializer): App Center, with the log tracker when
 * asked, and Amplitude. Each keeps the tracker it built.
 */
object AnalyticsInitializer {

    @Volatile
    var appCenterTracker: EventTracker? = null
        private set

    @Volatile
    var amplitudeTracker: EventTracker? = null
        private set

    @JvmStatic
    fun initialize(config: AppCenterConfiguration) {
        appCenterTracker = AlAnalytics.initialize(config.application)
            .addEventTracker(AppCenterAnalyticsEventTracker(config.application, config.appSecretKey, config.trackCrashes))
            .enableLogger(config.enableLogger)
            .track()
    }

    @JvmStatic
    fun initializeAlAnalyticsLogging(config: AmplitudeAnalyticsConfig) {
        amplitudeTracker = EventTrackerBuilder(config).addAmplitudeAnalyticsEventTracker().track()
    }
}
