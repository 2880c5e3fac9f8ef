/*
 * Signals the start and end of a BLE device call on the event bus. Each factory method builds a
 * fresh instance with null data under its own tag.
 */
package com.telmetia.leopard.event_bus.events;

import com.telmetia.leopard.event_bus.events.base.SenseEvent;

public class SenseBleEvent extends SenseEvent {

    private static final String PREFIX = "SenseBleEvent.";
    public static final String SENSE_BLE_DEVICE_PROCEDURE_BEGIN = PREFIX + "ble_device_call_begin";
    public static final String SENSE_BLE_DEVICE_PROCEDURE_END = PREFIX + "ble_device_call_end";

    protected <T> SenseBleEvent(String tag, T data) {
        super(tag, data);
    }

    public static SenseBleEvent begin() {
        // Produces the tag SenseBleEvent.ble_device_call_begin, and end pairs it with the matching
        // _end tag.
        return new SenseBleEvent(SENSE_BLE_DEVICE_PROCEDURE_BEGIN, null);
    }

    public static SenseBleEvent end() {
        return new SenseBleEvent(SENSE_BLE_DEVICE_PROCEDURE_END, null);
    }
}
