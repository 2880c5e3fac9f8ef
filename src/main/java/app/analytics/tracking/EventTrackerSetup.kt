/*
 * Lets callers register extra trackers and then get the combined tracker.
 */
package app.analytics.tracking

interface EventTrackerSetup
{
    fun addEventTracker(eventTracker : EventTracker) : EventTrackerSetup
    fun track() : EventTracker
}
