package com.telmetia.leopard.interfaces;

/**
 * Wrapper type for our event bus system.
 */
public interface Event {

    Object getData();
    String getEventType();
    /**
     * Both fields stay mutable after construction through these setters.
     */
    void setData(Object data);
    void setEventType(String type);
}
