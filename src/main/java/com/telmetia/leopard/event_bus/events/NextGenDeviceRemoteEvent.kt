/*
 * Builds the events that mark the begin and end of a remote device call. Each event carries a
 * prefixed type string and null data, and outside code gets them only through begin() and end(),
 * since the constructor is protected.
 */
package com.telmetia.leopard.event_bus.events

import com.telmetia.leopard.event_bus.events.base.SenseEvent

class NextGenDeviceRemoteEvent protected constructor(eventType: String, data: Any?) : SenseEvent(eventType, data) {

    companion object {
        /**
         * The prefix is the class's simple name plus a dot, so the end type reads
         * NextGenDeviceRemoteEvent.remote_device_call_end.
         */
        private val PREFIX = NextGenDeviceRemoteEvent::class.simpleName + "."

        val EVENT_REMOTE_DEVICE_PROCEDURE_BEGIN = "${PREFIX}remote_device_call_begin"
        val EVENT_REMOTE_DEVICE_PROCEDURE_END = "${PREFIX}remote_device_call_end"

        /**
         * Indicates the beginning of a device call
         */
        fun begin(): NextGenDeviceRemoteEvent {
            return NextGenDeviceRemoteEvent(EVENT_REMOTE_DEVICE_PROCEDURE_BEGIN, null)
        }

        /**
         * Indicates the end of a device call
         */
        fun end(): NextGenDeviceRemoteEvent {
            return NextGenDeviceRemoteEvent(EVENT_REMOTE_DEVICE_PROCEDURE_END, null)
        }
    }
}
