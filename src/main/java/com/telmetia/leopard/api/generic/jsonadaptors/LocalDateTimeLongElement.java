/*
 * Gson adapter between threeten-backport LocalDateTime and epoch seconds, reading and writing the
 * local time as UTC. Reading treats the numbers 0 and 0xFFFFFFFF as no date. The raw-typed
 * overrides delegate to LocalDateTimeLongDeserializer and LocalDateTimeLongSerializer, passing
 * this adapter.
 */
package com.telmetia.leopard.api.generic.jsonadaptors;

import app.reflect.LocalDateTimeLongDeserializer;
import app.reflect.LocalDateTimeLongSerializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneOffset;

/**
 *
 * Convert Unix timestamps (seconds) to LocalDateTime and vice versa
 */
public class LocalDateTimeLongElement implements JsonSerializer, JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        return LocalDateTimeLongDeserializer.deserialize(this, json, typeOfT, context);
    }

    public LocalDateTime deserializeLocalDateTime(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            // JSON null yields 1970-01-01T00:00 rather than null.
            return LocalDateTime.ofEpochSecond(0, 0, ZoneOffset.UTC);
        }

        // A numeric 0 or 0xFFFFFFFF (4294967295) yields null. Any other number becomes that many
        // seconds after the epoch at UTC, so 60 gives 1970-01-01T00:01.
        return (json.getAsLong() == 0L || json.getAsLong() == 0xFFFFFFFFL) ? null :
                LocalDateTime.ofEpochSecond(json.getAsLong(), 0, ZoneOffset.UTC);
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        return LocalDateTimeLongSerializer.serialize(this, (LocalDateTime) src, typeOfSrc, context);
    }

    public JsonElement serialize(LocalDateTime src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null) {
            return JsonNull.INSTANCE;
        }
        // Writing also uses the UTC offset, so the seconds survive a round trip while nanoseconds
        // are dropped. The epoch instant is written as 0 and therefore reads back as null.
        return new JsonPrimitive(src.toEpochSecond(ZoneOffset.UTC));
    }
}
