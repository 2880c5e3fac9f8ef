/*
 * Event reporting a remote device's updated state. reported wraps a SenseDevice under the single
 * type "SenseDeviceReportedEvent.remote_device_reported_event", and getSenseDevice returns it
 * typed.
 */
package com.telmetia.leopard.utilities.eventbus.events;

import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.utilities.eventbus.events.base.SenseEvent;

/**
 * Generic Event class
 *
 */

public class SenseDeviceReportedEvent extends SenseEvent {

    public static final String PREFIX = SenseDeviceReportedEvent.class.getSimpleName() + ".";

    /**
     * Remote events
     */
    public static final String EVENT_REMOTE_DEVICE_STATE_UPDATE_REPORTED = PREFIX +
            "remote_device_reported_event";

    public SenseDeviceReportedEvent(String type, SenseDevice data) {
        super(type, data);
    }

    public static SenseDeviceReportedEvent reported(SenseDevice device) {
        return new SenseDeviceReportedEvent(EVENT_REMOTE_DEVICE_STATE_UPDATE_REPORTED, device);
    }

    public SenseDevice getSenseDevice() {
        // Class.cast passes null through and throws ClassCastException if setData has replaced the
        // device with another type.
        return SenseDevice.class.cast(super.getData());
    }
}
