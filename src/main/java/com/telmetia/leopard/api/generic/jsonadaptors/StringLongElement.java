/*
 * Gson adapter for String fields that JSON carries as numbers. Reading renders the number as a
 * decimal string, and writing parses the string back into a long. The raw-typed overrides delegate
 * to StringLongDeserializer and StringLongSerializer, passing this adapter.
 */
package com.telmetia.leopard.api.generic.jsonadaptors;

import app.reflect.StringLongDeserializer;
import app.reflect.StringLongSerializer;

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
 *
 * Convert java String into long and vice versa
 */
public class StringLongElement implements JsonSerializer, JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        return StringLongDeserializer.deserialize(this, json, typeOfT, context);
    }

    public String deserializeString(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        try {
            // A Java null returns an empty string. Any exception below is also caught and returns
            // an empty string, so JSON null or a non-numeric value like "abc" gives "" and this
            // method never returns null.
            if (json == null) {
                return String.valueOf("");
            }

            // A JSON 42 or "42" both come back as the string "42".
            return Long.toString(json.getAsLong());
        } catch (Exception e) {
            return String.valueOf("");
        }
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        return StringLongSerializer.serialize(this, (String) src, typeOfSrc, context);
    }

    public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null) {
            return JsonNull.INSTANCE;
        }
        // Writing is strict: an empty or non-numeric string makes parseLong throw
        // NumberFormatException. An empty string produced by reading therefore cannot be written
        // back.
        return new JsonPrimitive(Long.parseLong(src));
    }
}
