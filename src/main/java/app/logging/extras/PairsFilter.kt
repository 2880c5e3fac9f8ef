package app.logging.extras

import app.logging.core.LogEntry
import java.io.Serializable

/**
 * Key/value pairs that are added to the entries for which [appliesToEntry] returns true.
 */
public class PairsFilter(
  public val pairs: Map<String, Serializable>,
  public val appliesToEntry: (LogEntry) -> Boolean,
)
