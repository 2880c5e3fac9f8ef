/*
 * Sends events and screen views to a Segment client that the init block creates from the config.
 * The integer overloads resolve string resources and pass the text to the string overloads. Events
 * are named "category action" and carry their arguments as a JSON object of string values, while
 * screen names get the Screen prefix. The success and failure variants come from BaseEventTracker.
 */
package app.analytics.tracking

import android.util.Pair

import androidx.annotation.VisibleForTesting

import com.segment.analytics.kotlin.core.Analytics as SegmentAnalytics

import app.analytics.config.AnalyticsConfig2 as AnalyticsConfig
import app.analytics.config.AnalyticsClientFactory
import app.analytics.config.SegmentAnalyticsConfig
import app.analytics.config.SegmentConfig

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Wrapper for Segment analytics.
 */
class SegmentEventTracker private constructor(private val config : SegmentAnalyticsConfig) : BaseEventTracker(), EventTracker
{
    override fun event(category : Int, action : Int, vararg args : Pair<String, out Any>)
    {
        val categoryString = config.application.applicationContext.getString(category)
        val actionString = config.application.applicationContext.getString(action)

        event(categoryString, actionString, *args)
    }

    override fun event(category : String, action : String, vararg args : Pair<String, out Any>)
        = analytics.track(category.plus(BaseEventTracker.EVENT_PROPERTY_DELIMITER).plus(action),
        buildJsonObject {
            args.forEach {
                put(it.first, it.second.toString())
            }
        }
    )

    override fun screenName(screenName : String)
        = analytics.screen(BaseEventTracker.EVENT_CATEGORY_SCREEN.plus(BaseEventTracker.EVENT_PROPERTY_DELIMITER).plus(screenName))

    private var analytics : SegmentAnalytics

    init
    {
        analytics = AnalyticsClientFactory.initializeSegmentAnalytics(config as SegmentConfig)
    }

    companion object
    {
        fun instance(config : AnalyticsConfig) : SegmentEventTracker
            = SegmentEventTracker(config as SegmentAnalyticsConfig)
    }

    /**
     * Directly replaces the analytics instance
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun injectMockAnalytics(analytics: SegmentAnalytics)
    {
        // Later calls read this field, so they use the replacement client.
        this.analytics = analytics
    }
}
