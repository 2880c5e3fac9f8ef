/*
 * Event for a local device procedure. begin and end build instances with no payload whose type is
 * the class's simple name, a dot and a fixed suffix, for example
 * "DenaliBleEvent.ble_device_call_begin".
 */
package com.telmetia.leopard.utilities.eventbus.events;

import com.telmetia.leopard.utilities.eventbus.events.base.SenseEvent;

/**
 * Generic Event class
 */

public class DenaliBleEvent extends SenseEvent {

    /**
     * SenseBleEvent uses the same suffixes, so this prefix is what keeps the two classes' type
     * strings apart.
     */
    public static final String PREFIX = DenaliBleEvent.class.getSimpleName() + ".";

    /**
     * Local Device events
     */
    public static final String SENSE_BLE_DEVICE_PROCEDURE_BEGIN = PREFIX + "ble_device_call_begin";
    public static final String SENSE_BLE_DEVICE_PROCEDURE_END = PREFIX + "ble_device_call_end";

    public <T> DenaliBleEvent(String type, T data) {
        super(type, data);
    }

    public static DenaliBleEvent begin() {
        return new DenaliBleEvent(SENSE_BLE_DEVICE_PROCEDURE_BEGIN, null);
    }

    public static DenaliBleEvent end() {
        return new DenaliBleEvent(SENSE_BLE_DEVICE_PROCEDURE_END, null);
    }
}
