package com.telmetia.leopard.rx.mqtt;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;

final class WebSocketRequestBodyConverter<T> implements WebSocketConverter<T, String> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    WebSocketRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public String convert(T value) throws IOException {
        // The writer comes from the Gson so its settings apply.
        StringWriter out = new StringWriter();
        JsonWriter jsonWriter = gson.newJsonWriter(out);
        try {
            adapter.write(jsonWriter, value);
        } finally {
            jsonWriter.close();
        }
        return out.toString();
    }
}
