/*
 * Public entry point: setup goes to AnalyticsInitializer, and tracker creation goes to
 * ItemFactory.
 */
package analytics

import app.analytics.config.AnalyticsConfig2
import app.analytics.initializer.AnalyticsInitializer
import app.analytics.tracking.EventTrackerSetup
import app.reflect.ItemFactory

object AnalyticsSdk {

    @JvmStatic
    fun initialize(config: AnalyticsConfig2) {
        AnalyticsInitializer.initialize(config)
    }

    @JvmStatic
    fun createAnalytics(config: AnalyticsConfig2): EventTrackerSetup {
        // Throws ClassCastException when the created item is not an EventTrackerSetup.
        return ItemFactory.createItem(config) as EventTrackerSetup
    }
}
