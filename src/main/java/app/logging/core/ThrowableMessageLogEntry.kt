package app.logging.core

/** Exception and message log entry. */
public sealed interface ThrowableMessageLogEntry : ThrowableLogEntry {
  public val message: String
  /**
   * Format arguments for message; ConsoleSink reports too few instead of throwing.
   */
  public val args: Array<out Any>
}
