/*
 * Brackets a remote device call with begin and end events that carry no data and share one class.
 * Only the tag constant separates them.
 */
package com.telmetia.leopard.event_bus.events;

import com.telmetia.leopard.event_bus.events.base.SenseEvent;

public class SenseRemoteEvent extends SenseEvent {

    private static final String PREFIX = "SenseRemoteEvent.";
    public static final String EVENT_REMOTE_DEVICE_PROCEDURE_BEGIN = PREFIX + "remote_device_call_begin";
    public static final String EVENT_REMOTE_DEVICE_PROCEDURE_END = PREFIX + "remote_device_call_end";

    protected <T> SenseRemoteEvent(String tag, T data) {
        super(tag, data);
    }

    public static SenseRemoteEvent begin() {
        // Tag becomes SenseRemoteEvent.remote_device_call_begin, and a new object is created on
        // every call.
        return new SenseRemoteEvent(EVENT_REMOTE_DEVICE_PROCEDURE_BEGIN, null);
    }

    public static SenseRemoteEvent end() {
        return new SenseRemoteEvent(EVENT_REMOTE_DEVICE_PROCEDURE_END, null);
    }
}
