package app.analytics

import androidx.core.util.Pair

/** Analytics event with key/value properties. */
public sealed interface PropertyEvent : AnalyticsEvent {
  public val type: EventType
  /**
   * Serialized by AnalyticsSink into the props line of the logged message.
   */
  public val properties: Array<out Pair<String, Any?>>
}
