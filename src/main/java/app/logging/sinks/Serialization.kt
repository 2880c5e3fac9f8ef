package app.logging.sinks

import androidx.core.util.Pair
import com.google.gson.Gson

/** Event properties as one JSON object, for the props line of an analytics log message. */
internal fun Array<out Pair<String, Any?>>.serialize(): String = associate { it.first to it.second }.serialize()

internal fun Map<String, *>.serialize(): String = Gson().toJson(this)
