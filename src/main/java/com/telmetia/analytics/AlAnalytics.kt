/*
 * Gathers event trackers into a single CompositeEventTracker and hands that object out through
 * track(), so callers work with one tracker. Instances come only from initialize(), and the setup
 * methods return the provider so calls can be chained.
 */
package com.telmetia.analytics

import android.content.Context
import app.analytics.tracking.CompositeEventTracker
import app.analytics.tracking.EventTracker as AnalyticsEventTracker

internal class AlAnalytics private constructor(val context: Context)
    : AnalyticsProvider {

   private val compositeEventTracker: CompositeEventTracker

    init {
        this.compositeEventTracker = CompositeEventTracker()
    }

    override fun addEventTracker(eventTracker: AnalyticsEventTracker): AnalyticsProvider {
        this.compositeEventTracker.add(eventTracker)
        return this
    }

 
    override fun track(): AnalyticsEventTracker {
        return compositeEventTracker
    }

    /**
     * Each call with true adds a new logging tracker. A call with false adds nothing and leaves
     * any earlier logging tracker in place.
     */
    override fun enableLogger(enable: Boolean): AnalyticsProvider {
        if (enable) {
            this.compositeEventTracker.add(LoggingAnalyticsEventTracker.instance(context))
        }

        return this
    }

    companion object {

        fun initialize(context: Context): AnalyticsProvider {
            return AlAnalytics(context)
        }
    }

}
