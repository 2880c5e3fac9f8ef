package com.telmetia.logging.property

import app.logging.core.LogEntry
import app.logging.extras.PairsFilter
import app.logging.extras.collectPairs
import java.io.Serializable

/** The pairs of every filter that applies to [entry]. */
fun consolidate(filters: Set<PairsFilter>, entry: LogEntry): Map<String, Serializable> = filters.collectPairs(entry)
