package com.telmetia.leopard.rx.mqtt;

import java.lang.reflect.Type;

/**
 * Converts incoming and outgoing web-socket messages to Java objects.
 */
public interface WebSocketConverter<F, T> {

    /**
     * May throw any Throwable, so callers have to handle every kind.
     */
    T convert(F object) throws Throwable;

    /**
     * Creates {@linkplain WebSocketConverter web-socket converters} from String payloads.
     * <p>
     * Converter factories are used by {@link RxMqtt} to obtain converters for types.
     * </p>
     */
    abstract class Factory {

        /**
         * Returns a web-socket request body {@linkplain WebSocketConverter converter} for
         * {@code type} to a string: {@code converter(Object, String)}. Can be used to iterate
         * over available factories to retrieve a converter for any needed type, to be later used
         * as a means to convert a object to a string value.
         *
         * @param type the object (returned by {@code message()}) type.
         * @return an WebSocketConverter to handle the payload with the given type or null if it does
         * not understand how to handle such type.
         */
        public WebSocketConverter<?, String> requestBodyConverter(Type type) {
            // A null result means this factory cannot convert the type, and the next factory is
            // asked.
            return null;
        }

        /**
         * Returns a web-socket response body {@linkplain WebSocketConverter converter} from
         * a string to {@code type}: {@code converter(String, Object)}. Can be used to iterate
         * over available factories to retrieve a converter for any needed type, to be later used
         * as a means to convert a string value to an object.
         *
         * @param type the object (returned by {@code message()}) type.
         * @return an WebSocketConverter to handle the payload with the given type or null if it does
         * not understand how to handle such type.
         */
        public WebSocketConverter<String, ?> responseBodyConverter(Type type) {
            // Same default as requestBodyConverter: return null so the next factory can answer.
            return null;
        }

    }

}
