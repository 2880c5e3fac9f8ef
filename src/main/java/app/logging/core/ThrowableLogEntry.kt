/*
 * Entry carrying a level and an exception that may be null.
 */
package app.logging.core

/** Exception-only log entry. */
public sealed interface ThrowableLogEntry : LogEntry {
  public val level: LogLevel
  public val exception: Throwable?
}
