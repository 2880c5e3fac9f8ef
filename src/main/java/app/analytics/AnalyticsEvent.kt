package app.analytics

import app.logging.core.LogEntry

/** Base type of analytics events. */
public sealed interface AnalyticsEvent : LogEntry
