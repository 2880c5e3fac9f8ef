/*
 * Base for events, holding an event type string and an untyped payload, both replaceable after
 * construction through the setters; subclasses supply both through the protected constructor.
 */
package com.telmetia.leopard.event_bus.events.base;

import com.telmetia.leopard.interfaces.Event;

public abstract class SenseEvent implements Event {
    private Object data;
    private String eventType;

    /**
     * The type parameter only widens what callers may pass, since data is stored as Object, so
     * readers of getData must cast it back.
     */
    protected <T> SenseEvent(String eventType, T data) {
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
