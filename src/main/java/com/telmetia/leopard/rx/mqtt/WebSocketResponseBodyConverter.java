/*
 * Turns a JSON string into a T by reading it through the given Gson's JsonReader and the supplied
 * TypeAdapter. The reader is closed in the finally block, so it is released even when parsing
 * throws.
 */
package com.telmetia.leopard.rx.mqtt;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.StringReader;

final class WebSocketResponseBodyConverter<T> implements WebSocketConverter<String, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    WebSocketResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(String value) throws IOException {
        JsonReader jsonReader = gson.newJsonReader(new StringReader(value));
        try {
            return adapter.read(jsonReader);
        } finally {
            jsonReader.close();
        }
    }
}
