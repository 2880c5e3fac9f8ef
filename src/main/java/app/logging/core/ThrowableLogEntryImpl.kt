package app.logging.core

/** Exception-only log entry with default implementation. */
internal class ThrowableLogEntryImpl(
  override val level: LogLevel,
  override val category: String,
  override val action: String,
  override val exception: Throwable?,
) : ThrowableLogEntry
