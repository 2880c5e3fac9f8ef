package app.logging.extras

import app.logging.core.LogEntry
import java.io.Serializable

/**
 * Collects pairs from all filters that apply to a given entry.
 */
public fun Set<PairsFilter>.collectPairs(entry: LogEntry): Map<String, Serializable> =
  filter { filter -> filter.appliesToEntry(entry) }
    .fold(initial = mutableMapOf<String, Serializable>()) { map, it -> map.apply { putAll(it.pairs) } }
