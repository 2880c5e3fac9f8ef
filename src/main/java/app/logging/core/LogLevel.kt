/*
 * Severity levels; TimberSink maps each one to a Timber method.
 */
package app.logging.core

/** Log levels. */
public enum class LogLevel {
  DEBUG,
  INFO,
  VERBOSE,
  WARNING,
  ERROR,
  ASSERT,
}
