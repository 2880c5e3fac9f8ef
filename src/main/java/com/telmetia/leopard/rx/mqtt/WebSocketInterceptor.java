package com.telmetia.leopard.rx.mqtt;

/**
 * Interception of data received in MQTT.
 */
public interface WebSocketInterceptor {

    /**
     * The result goes to the next interceptor, and the last result becomes the message data.
     */
    String intercept(String data);

}
