package app.analytics

/** Analytics event with a [ScreenEventType] and format arguments for its action. */
public sealed interface ScreenEvent : AnalyticsEvent {
  public val type: ScreenEventType
  /**
   * Format arguments for action, which AnalyticsSink uses as the message format.
   */
  public val args: Array<out Any>
}
