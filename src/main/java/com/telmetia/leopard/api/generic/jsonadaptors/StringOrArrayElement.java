/*
 * Gson adapter for a String field that JSON may give as either a plain string or an array of
 * strings. Reading keeps a plain string as is; for an array it calls StringOrArrayFirstElement
 * with this adapter. Writing always emits a plain string. The raw-typed overrides delegate to
 * StringOrArrayDeserializer and StringOrArrayElementSerializer.
 */
package com.telmetia.leopard.api.generic.jsonadaptors;

import app.reflect.StringOrArrayDeserializer;
import app.reflect.StringOrArrayElementSerializer;
import app.reflect.StringOrArrayFirstElement;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 *
 * Handled string or an array of string
 */
public class StringOrArrayElement implements JsonSerializer, JsonDeserializer {

    /**
     * Returns null for an empty array. Otherwise the first element must be a primitive, or
     * getAsString throws.
     */
    private String firstElementAsString(JsonArray json) {
        return (json.getAsJsonArray().size() > 0)?json.getAsJsonArray().get(0).getAsString():null;
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        return StringOrArrayDeserializer.deserialize(this, json, typeOfT, context);
    }

    public String deserializeString(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // A missing or null value stays null here, unlike in the boolean and date adapters.
        if (json == null || json.isJsonNull()) {
            return null;
        }

        return json.isJsonArray()?
                (StringOrArrayFirstElement.firstStringElement(this, json.getAsJsonArray()))
                :json.getAsString();
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        return StringOrArrayElementSerializer.serialize(this, (String) src, typeOfSrc, context);
    }

    public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
        // The value is written as a single JSON string and never as an array. For example,
        // ["a","b"] is read in as "a" and goes back out as "a".
        return new JsonPrimitive(src);
    }
}
