/*
 * Watches the event bus for reported events about one device and passes that device to a callback.
 * The object holds a single shared subscription, so each new watch ends the previous one, and
 * stopListeningForReportedEvent ends the current one.
 */
package com.telmetia.leopard.event_bus.subscribe

import app.reflect.LockConnectionUpdater

import com.telmetia.leopard.event_bus.EventBus
import com.telmetia.leopard.event_bus.events.SenseDeviceReportedEvent
import com.telmetia.leopard.model.lock.data.SenseDevice

import io.reactivex.disposables.Disposable

import app.loader.FunctionDelegateComparator

/**
 * Provides a way to observe when a device state has been reported
 */
object ReportedEvents {

    private var reportedSubscription: Disposable? = null

    fun observeForReportedEvent(device: SenseDevice, callBack: EventResponse) {
        // Disposing first means a second call replaces the earlier watcher instead of adding a new
        // one.
        reportedSubscription?.dispose()

        // Only events whose device matches the given one under
        // FunctionDelegateComparator.isSameDevice get through. A stream error goes to onFailure
        // and, as in RxJava, ends this subscription.
        reportedSubscription = EventBus.getInstance().stream
            .filter { e -> e is SenseDeviceReportedEvent }
            .cast(SenseDeviceReportedEvent::class.java)
            .map { senseDeviceReportedEvent ->
                senseDeviceReportedEvent.senseDevice
            }
            .filter { reportedSenseDevice ->
                FunctionDelegateComparator.isSameDevice(device, reportedSenseDevice)
            }
            .subscribe({ device ->
                if (device == null) {
                    callBack.onFailure(Throwable("Reported events device type is null"))
                } else {
                    LockConnectionUpdater.updateLockConnection(device)
                    callBack.onSuccess(device)
                }
            }, { e ->
                callBack.onFailure(e)
            })
    }

    fun stopListeningForReportedEvent() {
        reportedSubscription?.dispose()
    }

    interface EventResponse {
        fun onSuccess(device: SenseDevice)
        fun onFailure(t: Throwable)
    }
}
