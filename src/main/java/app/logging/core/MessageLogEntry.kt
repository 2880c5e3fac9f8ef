package app.logging.core

/** Message log entry with format arguments. */
public sealed interface MessageLogEntry : LogEntry {
  public val level: LogLevel
  public val message: String
  /**
   * Passed in order to String.format or Timber as message's format arguments.
   */
  public val args: Array<out Any>
}
