/*
 * Event marking the start and end of a remote device procedure. Both factories leave the payload
 * null. Type strings carry the "SenseRemoteEvent." prefix, for example
 * "SenseRemoteEvent.remote_device_call_begin".
 */
package com.telmetia.leopard.utilities.eventbus.events;

import com.telmetia.leopard.utilities.eventbus.events.base.SenseEvent;

/**
 * Generic Event class
 */

public class SenseRemoteEvent extends SenseEvent {

    public static final String PREFIX = SenseRemoteEvent.class.getSimpleName() + ".";

    /**
     * Remote events
     */
    public static final String EVENT_REMOTE_DEVICE_PROCEDURE_BEGIN = PREFIX +
            "remote_device_call_begin";
    /**
     * The suffix matches DenaliRemoteEvent's, and only the prefix keeps the two strings apart.
     */
    public static final String EVENT_REMOTE_DEVICE_PROCEDURE_END = PREFIX +
            "remote_device_call_end";

    public <T> SenseRemoteEvent(String type, T data) {
        super(type, data);
    }

    public static SenseRemoteEvent begin() {
        return new SenseRemoteEvent(EVENT_REMOTE_DEVICE_PROCEDURE_BEGIN, null);
    }

    public static SenseRemoteEvent end() {
        return new SenseRemoteEvent(EVENT_REMOTE_DEVICE_PROCEDURE_END, null);
    }
}
