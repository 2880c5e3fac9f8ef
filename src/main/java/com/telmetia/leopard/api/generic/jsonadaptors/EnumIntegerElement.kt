/*
 * Converts lock modes to and from JSON for Gson. Reading takes the element as an integer and looks
 * it up through LockMode.fromKey, and writing emits the mode's lockMode value. Any value that
 * cannot be read falls back to UNKNOWN rather than failing the parse.
 */
package com.telmetia.leopard.api.generic.jsonadaptors

import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class EnumIntegerElement: JsonSerializer<SenseDeviceAttributes.LockMode>, JsonDeserializer<SenseDeviceAttributes.LockMode> {
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): SenseDeviceAttributes.LockMode {
        return try {
            // A non-numeric element makes asInt throw, and a null lookup result makes !! throw;
            // both end in the catch below.
            SenseDeviceAttributes.LockMode.fromKey(json.asInt, false)!!
        } catch (e: Exception) {
            SenseDeviceAttributes.LockMode.UNKNOWN
        }
    }

    override fun serialize(src: SenseDeviceAttributes.LockMode?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        // A null mode is written as an explicit JSON null.
        return if (src == null) {
            JsonNull.INSTANCE
        } else JsonPrimitive(src.lockMode)
    }
}
