/*
 * Builds the events that mark the begin and end of a BLE device call. Each event carries a
 * prefixed type string and null data, and outside code gets them only through begin() and end(),
 * since the constructor is protected.
 */
package com.telmetia.leopard.event_bus.events

import com.telmetia.leopard.event_bus.events.base.SenseEvent

class NextGenDeviceBleEvent protected constructor(eventType: String, data: Any?) : SenseEvent(eventType, data) {

    companion object {
        /**
         * The prefix is the class's simple name plus a dot, so the begin type reads
         * NextGenDeviceBleEvent.ble_device_call_begin.
         */
        private val PREFIX = NextGenDeviceBleEvent::class.simpleName + "."

        val SENSE_BLE_DEVICE_PROCEDURE_BEGIN = "${PREFIX}ble_device_call_begin"
        val SENSE_BLE_DEVICE_PROCEDURE_END = "${PREFIX}ble_device_call_end"

        /**
         * Indicates the beginning of a device call
         */
        fun begin(): NextGenDeviceBleEvent {
            return NextGenDeviceBleEvent(SENSE_BLE_DEVICE_PROCEDURE_BEGIN, null)
        }

        /**
         * Indicates the end of a device call
         */
        fun end(): NextGenDeviceBleEvent {
            return NextGenDeviceBleEvent(SENSE_BLE_DEVICE_PROCEDURE_END, null)
        }
    }
}
