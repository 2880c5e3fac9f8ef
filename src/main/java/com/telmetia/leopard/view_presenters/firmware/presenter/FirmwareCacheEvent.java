/*
 * Event type posted when firmware caching ends for one or more device types. Event names are
 * prefixed with the class's simple name.
 */
package com.telmetia.leopard.view_presenters.firmware.presenter;

import com.telmetia.leopard.api.lock.model.SenseDevice.DeviceType;
import com.telmetia.leopard.utilities.eventbus.events.base.SenseEvent;

public class FirmwareCacheEvent extends SenseEvent {

    public static final String PREFIX = FirmwareCacheEvent.class.getSimpleName() + ".";

    /**
     * Evaluates to FirmwareCacheEvent.cache_event_end.
     */
    public static final String SENSE_CACHE_DEVICE_PROCEDURE_END = PREFIX + "cache_event_end";

    public FirmwareCacheEvent(String name, DeviceType... deviceType) {
        super(name, deviceType);
    }

    public static FirmwareCacheEvent end(DeviceType... deviceType) {
        return new FirmwareCacheEvent(SENSE_CACHE_DEVICE_PROCEDURE_END, deviceType);
    }
}
