/*
 * Contract for reaching the analytics tracker, with setup methods that can be chained.
 */
package com.telmetia.analytics

import app.analytics.tracking.EventTracker as AnalyticsEventTracker

interface AnalyticsProvider {

    fun track(): AnalyticsEventTracker

    /**
     * This default ignores the tracker and just returns this.
     */
    fun addEventTracker(eventTracker: AnalyticsEventTracker): AnalyticsProvider {
        return this
    }

    fun enableLogger(enable: Boolean = true): AnalyticsProvider
}
