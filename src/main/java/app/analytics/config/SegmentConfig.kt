/*
 * Segment-only flags for deep links, device ID, lifecycle events and debug logs.
 */
package app.analytics.config

interface SegmentConfig : AnalyticsConfig2 {
    val trackDeepLinks: Boolean
    val collectDeviceId: Boolean
    val trackApplicationLifecycleEvents: Boolean
    val debugLogsEnabled: Boolean
}
