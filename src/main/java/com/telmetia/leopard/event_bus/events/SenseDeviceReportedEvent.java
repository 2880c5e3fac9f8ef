/*
 * Reports a remote device's updated state, wrapping the SenseDevice as event data under one tag.
 */
package com.telmetia.leopard.event_bus.events;

import com.telmetia.leopard.event_bus.events.base.SenseEvent;
import com.telmetia.leopard.model.lock.data.SenseDevice;

public class SenseDeviceReportedEvent extends SenseEvent {

    private static final String PREFIX = "SenseDeviceReportedEvent.";
    public static final String EVENT_REMOTE_DEVICE_STATE_UPDATE_REPORTED = PREFIX + "remote_device_reported_event";

    protected SenseDeviceReportedEvent(String tag, SenseDevice data) {
        super(tag, data);
    }

    public static SenseDeviceReportedEvent reported(SenseDevice device) {
        return new SenseDeviceReportedEvent(EVENT_REMOTE_DEVICE_STATE_UPDATE_REPORTED, device);
    }

    public SenseDevice getSenseDevice() {
        // Class.cast returns null when the data is null and throws ClassCastException when the
        // data is not a SenseDevice.
        return SenseDevice.class.cast(super.getData());
    }
}
