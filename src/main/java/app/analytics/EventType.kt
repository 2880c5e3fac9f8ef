package app.analytics

/**
 * PropertyEvent types; AnalyticsSink logs FAILURE at error level, others as info.
 */
public enum class EventType {
  /** Logs information. */
  INFO,

  /** Logs a success. */
  SUCCESS,

  /** Logs a failure. */
  FAILURE,
}
