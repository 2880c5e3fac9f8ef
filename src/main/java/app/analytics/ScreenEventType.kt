package app.analytics

/**
 * Only FAILURE logs at error level in AnalyticsSink; the rest log as info.
 */
public enum class ScreenEventType {
  /** Logs information. */
  INFO,

  /** Logs a success. */
  SUCCESS,

  /** Logs a failure. */
  FAILURE,

  /** Logs a screen viewed. */
  SCREEN,
}
