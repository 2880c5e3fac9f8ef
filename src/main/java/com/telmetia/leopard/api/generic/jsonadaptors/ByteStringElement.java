/*
 * Gson adapter for Byte fields that JSON carries as strings. Reading keeps the first byte that
 * StringBytesCaller.encodeString returns for the string. Writing converts the byte to a string
 * through ByteToStringCaller and upper-cases it. The raw-typed overrides route through
 * ByteStringDeserializer and ByteStringSerializer with this instance.
 */
package com.telmetia.leopard.api.generic.jsonadaptors;

import android.text.TextUtils;

import app.reflect.ByteStringDeserializer;
import app.reflect.ByteStringSerializer;
import app.reflect.ByteToStringCaller;
import app.reflect.StringBytesCaller;

import com.telmetia.leopard.utilities.Strings;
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
 * Convert byte into string
 * and vice versa
 */
public class ByteStringElement implements JsonSerializer, JsonDeserializer {

    public Byte deserializeByte(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        try {
            // A Java null, an empty string, and an encoded result with no bytes all give 0, so
            // this method never returns null.
            if (json == null) {
                return (byte) 0;
            }
            if (TextUtils.isEmpty(json.getAsString())) {
                return (byte) 0x00;
            }
            // Only the first element of the encoded array is kept and the rest is dropped. An
            // empty array raises IndexOutOfBoundsException, which is caught below and returns 0.
            return StringBytesCaller.encodeString(json.getAsString())[0];
        } catch (IndexOutOfBoundsException e) {
            return (byte) 0x00;
        }
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        return ByteStringDeserializer.deserialize(this, json, typeOfT, context);
    }

    public JsonElement serialize(Byte src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null) {
            return JsonNull.INSTANCE;
        }
        // The converted text is upper-cased before writing, so any letters in it always go out in
        // upper case.
        return new JsonPrimitive(Strings.emptyIfNull(ByteToStringCaller.toStringFromByte(src)).toUpperCase());
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        // The cast throws ClassCastException if this adapter is registered for a non-Byte type.
        return ByteStringSerializer.serialize(this, (Byte) src, typeOfSrc, context);
    }
}
