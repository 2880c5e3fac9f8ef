/*
 * Marks the start and end of a BLE device procedure on the event bus. Both factory methods store
 * null data, so the tag constant is the only thing that tells a begin event from an end event.
 */
package com.telmetia.leopard.event_bus.events;

import com.telmetia.leopard.event_bus.events.base.SenseEvent;

public class DenaliBleEvent extends SenseEvent {
    private static final String PREFIX = "DenaliBleEvent.";
    public static final String SENSE_BLE_DEVICE_PROCEDURE_BEGIN = "DenaliBleEvent." + "ble_device_call_begin";
    public static final String SENSE_BLE_DEVICE_PROCEDURE_END = "DenaliBleEvent." + "ble_device_call_end";

    protected <T> DenaliBleEvent(String tag, T data) {
        super(tag, data);
    }

    public static DenaliBleEvent begin() {
        // Tag resolves to DenaliBleEvent.ble_device_call_begin.
        return new DenaliBleEvent(SENSE_BLE_DEVICE_PROCEDURE_BEGIN, null);
    }

    public static DenaliBleEvent end() {
        return new DenaliBleEvent(SENSE_BLE_DEVICE_PROCEDURE_END, null);
    }
}
