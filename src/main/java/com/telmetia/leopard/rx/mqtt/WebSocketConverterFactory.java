package com.telmetia.leopard.rx.mqtt;

import app.reflect.WebSocketConverterCreator;
import app.reflect.WebSocketConverterFactoryCreator;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * A {@linkplain WebSocketConverter.Factory factory} which uses Gson
 * for converting JSon data into objects.
 */
public final class WebSocketConverterFactory extends WebSocketConverter.Factory {

    /**
     * Instantiates a new {@link WebSocketConverterFactory converter}.
     *
     * @return a new {@link WebSocketConverterFactory converter} with a
     * default {@link Gson} instance.
     */
    public static WebSocketConverterFactory create() {
        // Uses a new Gson with default settings.
        return WebSocketConverterCreator.create(new Gson());
    }

    /**
     * Instantiates a new {@link WebSocketConverterFactory converter}.
     *
     * @return a new {@link WebSocketConverterFactory converter} with a specified
     * {@link Gson} instance for parsing JSon data.
     */
    public static WebSocketConverterFactory create(Gson gson) {
        return WebSocketConverterFactoryCreator.create(gson);
    }

    private final Gson gson;

    private WebSocketConverterFactory(Gson gson) {
        // Fails at construction, so neither converter is ever created without a Gson.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public WebSocketConverter<String, ?> responseBodyConverter(Type type) {
        // Never returns null, so any factory added after this one in RxMqtt is never asked for a
        // response converter.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new WebSocketResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public WebSocketConverter<?, String> requestBodyConverter(Type type) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new WebSocketRequestBodyConverter<>(gson, adapter);
    }

}
