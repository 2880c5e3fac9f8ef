/*
 * Gson adapter between java.util.Date and a JSON number of whole seconds since the epoch. Reading
 * multiplies by 1000, and writing divides by 1000. The raw-typed overrides delegate to
 * DateLongDeserializer and DateLongSerializer, passing this adapter.
 */
package com.telmetia.leopard.api.generic.jsonadaptors;

import app.reflect.DateLongDeserializer;
import app.reflect.DateLongSerializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

/**
 *
 * Converting Java timestamps (milliseconds) into Unix timestamps (seconds)
 */
public class DateLongElement implements JsonSerializer, JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        return DateLongDeserializer.deserialize(this, json, typeOfT, context);
    }

    public Date deserializeDate(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            // A missing or null value maps to the epoch itself, new Date(0), not to null.
            return new Date(0);
        }

        // Converts seconds to milliseconds, with the 1000L keeping the product in long arithmetic.
        // For example, 1700000000 becomes 1700000000000 ms.
        return new Date(1000L * json.getAsLong());
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        return DateLongSerializer.serialize(this, (Date) src, typeOfSrc, context);
    }

    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null) {
            return JsonNull.INSTANCE;
        }
        // Integer division drops the milliseconds, so 1700000000999 ms becomes 1700000000 and
        // sub-second precision is lost on a round trip.
        return new JsonPrimitive(src.getTime() / 1000L);
    }
}
