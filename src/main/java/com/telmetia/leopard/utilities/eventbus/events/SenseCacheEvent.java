/*
 * Event that signals a cache procedure has ended. end wraps any payload, null included, under the
 * single type "SenseCacheEvent.cache_event_end".
 */
package com.telmetia.leopard.utilities.eventbus.events;

import com.telmetia.leopard.utilities.eventbus.events.base.SenseEvent;

/**
 * Generic Event class
 */

public class SenseCacheEvent extends SenseEvent {

    public static final String PREFIX = SenseCacheEvent.class.getSimpleName() + ".";

    /**
     * Cache events
     */
    public static final String SENSE_CACHE_DEVICE_PROCEDURE_END = PREFIX + "cache_event_end";

    public <T> SenseCacheEvent(String type, T data) {
        super(type, data);
    }

    /**
     * The payload is stored as an Object, so readers must cast it themselves.
     */
    public static SenseCacheEvent end(Object cacheInvalidatedPayload) {
        return new SenseCacheEvent(SENSE_CACHE_DEVICE_PROCEDURE_END, cacheInvalidatedPayload);
    }
}
