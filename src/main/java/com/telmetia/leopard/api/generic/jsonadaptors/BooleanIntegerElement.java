/*
 * Gson adapter that maps a Java Boolean to the JSON integers 1 and 0, and back. The raw-typed
 * deserialize and serialize overrides hand off to BooleanIntegerDeserializer and
 * BooleanIntegerSerializer, passing this adapter. The typed overloads hold the conversion rules.
 */
package com.telmetia.leopard.api.generic.jsonadaptors;

import app.reflect.BooleanIntegerDeserializer;
import app.reflect.BooleanIntegerSerializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 *  Convert boolean into integer for serialization, and
 *  integer into boolean for deserialization
 */
public class BooleanIntegerElement implements JsonSerializer, JsonDeserializer {
    
    public Boolean deserializeBoolean(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            return false;
        }

        // Only 1 maps to true; 0, 2 and -1 all give false. JSON null gives false rather than null.
        // A non-numeric value makes getAsInt throw.
        return (json.getAsInt() == 1)?true:false;
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        return BooleanIntegerDeserializer.deserialize(this, json, typeOfT, context);
    }

    public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null) {
            return JsonNull.INSTANCE;
        }
        // A null Boolean is written as JSON null, but JSON null reads back as false, so null does
        // not survive a round trip.
        return new JsonPrimitive(src?1:0);
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        // The cast throws ClassCastException if this adapter is registered for a non-Boolean type.
        return BooleanIntegerSerializer.serialize(this, (Boolean) src, typeOfSrc, context);
    }
}
