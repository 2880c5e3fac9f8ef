package com.telmetia.altranslation

import androidx.core.util.Pair
import app.logging.sinks.serialize

/** Event properties and user pairs as JSON, as the analytics sink writes them. */
fun Map<String, *>.toJson(): String = serialize()

fun Array<out Pair<String, Any?>>.toJson(): String = serialize()
