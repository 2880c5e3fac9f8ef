/*
 * Sends events to an Amplitude client that is built from the config when the tracker is
 * constructed. The integer overloads turn string resource IDs into text and pass it to the string
 * overloads. Those join category and action with the shared delimiter and send each argument value
 * as text. Screen names are dropped. The success and failure variants come from BaseEventTracker
 * and reach here through event.
 */
package app.analytics.tracking

import android.util.Pair

import androidx.annotation.VisibleForTesting

import com.amplitude.android.Amplitude

import app.analytics.config.AmplitudeAnalyticsConfig
import app.analytics.config.AmplitudeConfig
import app.analytics.config.AnalyticsConfig2 as AnalyticsConfig
import app.analytics.config.AnalyticsClientFactory

/**
 * Wrapper for Amplitude analytics.
 */
class AmplitudeEventTracker private constructor(private val config : AmplitudeAnalyticsConfig) : BaseEventTracker(), EventTracker
{
    override fun event(category : Int, action : Int, vararg args : Pair<String, out Any>)
    {
        // Both IDs are resolved through the application context, so each must be a valid string
        // resource.
        val categoryString = config.application.applicationContext.getString(category)
        val actionString = config.application.applicationContext.getString(action)

        event(categoryString, actionString, *args)
    }

    override fun event(category : String, action : String, vararg args : Pair<String, out Any>)
    {
        analytics.track(
            "$category${BaseEventTracker.EVENT_PROPERTY_DELIMITER}$action", mutableMapOf<String, Any?>().apply {
                args.forEach {
                    put(it.first, it.second.toString())
                }
            }
        )
    }

    /**
     * No-op
     */
    override fun screenName(screenName : String)
    {}

    private var analytics = AnalyticsClientFactory.initializeAmplitudeAnalytics(config as AmplitudeConfig)

    /**
     * Directly replaces the analytics instance
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun injectMockAnalytics(analytics : Amplitude)
    {
        this.analytics = analytics
    }

    companion object
    {
        fun instance(config : AnalyticsConfig) : AmplitudeEventTracker
            = AmplitudeEventTracker(config as AmplitudeAnalyticsConfig)
    }
}
