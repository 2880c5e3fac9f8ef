/*
 * Base for every event here. It stores a type string and an untyped payload behind Event. The
 * constructor's T is erased, so any payload, including null, is kept as an Object, and both fields
 * stay mutable through the setters.
 */
package com.telmetia.leopard.utilities.eventbus.events.base;

import com.telmetia.leopard.utilities.interfaces.Event;

/**
 * Generic Event class
 *
 */

public abstract class SenseEvent implements Event {

    public String eventType;
    public Object data;

    public <T> SenseEvent(String eventType, T data) {
        this.eventType = eventType;
        this.data = data;
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public String getEventType() {
        return eventType;
    }

    @Override
    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
