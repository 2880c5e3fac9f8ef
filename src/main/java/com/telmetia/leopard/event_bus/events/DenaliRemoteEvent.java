/*
 * Brackets a remote device procedure with begin and end events that carry no data. Receivers can
 * distinguish the two only by comparing the tag with the public constants.
 */
package com.telmetia.leopard.event_bus.events;

import com.telmetia.leopard.event_bus.events.base.SenseEvent;

public class DenaliRemoteEvent extends SenseEvent {

    private static final String PREFIX = "DenaliRemoteEvent.";
    /**
     * For example this yields DenaliRemoteEvent.remote_device_call_begin, unlike the identically
     * suffixed tag in SenseRemoteEvent.
     */
    public static final String EVENT_REMOTE_DEVICE_PROCEDURE_BEGIN = PREFIX + "remote_device_call_begin";
    public static final String EVENT_REMOTE_DEVICE_PROCEDURE_END = PREFIX + "remote_device_call_end";

    protected <T> DenaliRemoteEvent(String tag, T data) {
        super(tag, data);
    }

    public static DenaliRemoteEvent begin() {
        return new DenaliRemoteEvent(EVENT_REMOTE_DEVICE_PROCEDURE_BEGIN, null);
    }

    public static DenaliRemoteEvent end() {
        return new DenaliRemoteEvent(EVENT_REMOTE_DEVICE_PROCEDURE_END, null);
    }
}
