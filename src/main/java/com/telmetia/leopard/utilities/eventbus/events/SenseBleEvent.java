/*
 * Event marking the start and end of a local device procedure. Both factories leave the payload
 * null. Type strings carry the "SenseBleEvent." prefix, for example
 * "SenseBleEvent.ble_device_call_end".
 */
package com.telmetia.leopard.utilities.eventbus.events;

import com.telmetia.leopard.utilities.eventbus.events.base.SenseEvent;

/**
 * Generic Event class
 */

public class SenseBleEvent extends SenseEvent {

    public static final String PREFIX = SenseBleEvent.class.getSimpleName() + ".";

    /**
     * Local Device events
     */
    public static final String SENSE_BLE_DEVICE_PROCEDURE_BEGIN = PREFIX + "ble_device_call_begin";
    /**
     * The suffix matches DenaliBleEvent's, and only the prefix makes the two strings differ.
     */
    public static final String SENSE_BLE_DEVICE_PROCEDURE_END = PREFIX + "ble_device_call_end";

    public <T> SenseBleEvent(String type, T data) {
        super(type, data);
    }

    public static SenseBleEvent begin() {
        return new SenseBleEvent(SENSE_BLE_DEVICE_PROCEDURE_BEGIN, null);
    }

    public static SenseBleEvent end() {
        return new SenseBleEvent(SENSE_BLE_DEVICE_PROCEDURE_END, null);
    }
}
