/*
 * Collects trackers into one CompositeEventTracker through chained add calls, each returning the
 * builder itself, and track hands that composite back. The same composite is returned every time,
 * so trackers added after track still receive events. The built-in trackers are created from the
 * shared config, which must match the type each tracker expects.
 */
package app.analytics.tracking

import app.analytics.config.AnalyticsConfig2 as AnalyticsConfig
import com.telmetia.analytics.LoggingAnalyticsEventTracker

class EventTrackerBuilder(
    private val config : AnalyticsConfig
) : EventTrackerSetup
{
    private val compositeEventTracker = CompositeEventTracker()

    fun addAmplitudeAnalyticsEventTracker() : EventTrackerBuilder
        = addTrackerToComposite(AmplitudeEventTracker.instance(config))

    private fun addTrackerToComposite(eventTracker: EventTracker): EventTrackerBuilder = this.apply {
        compositeEventTracker.add(eventTracker)
    }

    override fun addEventTracker(eventTracker: EventTracker): EventTrackerBuilder = this.apply {
        addTrackerToComposite(eventTracker)
    }

    fun addLoggingEventTracker() : EventTrackerBuilder
        = addTrackerToComposite(LoggingAnalyticsEventTracker.instance(config.application))

    fun addSegmentAnalyticsEventTracker() : EventTrackerBuilder
        = addTrackerToComposite(SegmentEventTracker.instance(config))

    override fun track() : EventTracker
        = compositeEventTracker
}
