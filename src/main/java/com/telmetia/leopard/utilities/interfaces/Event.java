/*
 * Contract for bus events: a type string and a payload, each readable and replaceable.
 */
package com.telmetia.leopard.utilities.interfaces;

public interface Event {

    Object getData();

    String getEventType();

    void setData(Object data);

    void setEventType(String eventType);
}
