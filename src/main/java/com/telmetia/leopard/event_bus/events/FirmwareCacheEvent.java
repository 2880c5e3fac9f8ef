/*
 * Announces that a firmware cache step has ended. The device types involved travel as the event
 * data, in a single varargs array.
 */
package com.telmetia.leopard.event_bus.events;

import com.telmetia.leopard.event_bus.events.base.SenseEvent;
import com.telmetia.leopard.model.lock.data.SenseDevice;

public class FirmwareCacheEvent extends SenseEvent {

    private static final String PREFIX = "FirmwareCacheEvent.";
    public static final String SENSE_CACHE_DEVICE_PROCEDURE_END = PREFIX + "cache_event_end";

    protected FirmwareCacheEvent(String tag, SenseDevice.DeviceType... data) {
        super(tag, data);
    }

    /**
     * Calling end() with no arguments stores an empty array, not null.
     */
    public static FirmwareCacheEvent end(SenseDevice.DeviceType... devices) {
        return new FirmwareCacheEvent(SENSE_CACHE_DEVICE_PROCEDURE_END, devices);
    }
}
