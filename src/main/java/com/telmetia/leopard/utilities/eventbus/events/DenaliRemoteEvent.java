/*
 * Event for a remote device procedure. begin and end create instances with a null payload. The
 * type strings are prefixed with "DenaliRemoteEvent.", for example
 * "DenaliRemoteEvent.remote_device_call_end".
 */
package com.telmetia.leopard.utilities.eventbus.events;

import com.telmetia.leopard.utilities.eventbus.events.base.SenseEvent;

/**
 * Generic Event class
 */

public class DenaliRemoteEvent extends SenseEvent {

    /**
     * SenseRemoteEvent uses the same suffixes, so only this prefix tells the two classes' type
     * strings apart.
     */
    public static final String PREFIX = DenaliRemoteEvent.class.getSimpleName() + ".";

    /**
     * Remote events
     */
    public static final String EVENT_REMOTE_DEVICE_PROCEDURE_BEGIN = PREFIX +
            "remote_device_call_begin";
    public static final String EVENT_REMOTE_DEVICE_PROCEDURE_END = PREFIX +
            "remote_device_call_end";

    public <T> DenaliRemoteEvent(String type, T data) {
        super(type, data);
    }

    public static DenaliRemoteEvent begin() {
        return new DenaliRemoteEvent(EVENT_REMOTE_DEVICE_PROCEDURE_BEGIN, null);
    }

    public static DenaliRemoteEvent end() {
        return new DenaliRemoteEvent(EVENT_REMOTE_DEVICE_PROCEDURE_END, null);
    }
}
