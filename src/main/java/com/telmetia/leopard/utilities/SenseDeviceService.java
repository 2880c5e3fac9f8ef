/*
 * Base for services that run a command on a SenseDevice and announce its start and end on the
 * EventBus. Subclasses supply both events; publishCommandEventStart posts the start, while
 * publishSuccess and publishFailure pass the caller's listener to SenseCommandUtility wrapped so
 * that the end event is posted after the listener's own callback. publishProgress uses the same
 * wrapper but posts no event. The senseDevice field is set fluently and is separate from the
 * device each publish method takes.
 */
package com.telmetia.leopard.utilities;

import app.reflect.SenseEventDataSetter;

import com.telmetia.leopard.bluetooth.DeviceService;
import com.telmetia.leopard.bluetooth.SenseCommandUtility;
import com.telmetia.leopard.event_bus.EventBus;
import com.telmetia.leopard.event_bus.events.base.SenseEvent;
import com.telmetia.leopard.model.lock.data.SenseDevice;

import app.logging.core.Logger;

public abstract class SenseDeviceService {

    protected static final String SETTINGS_CACHE_FAIL          = "Unable to clear settings cache : ";
    protected static final String SETTINGS_CACHE_CLEAR_SUCCESS = "Cleared settings cache";

    private SenseDevice senseDevice;

    /**
     * Each wrapped callback calls target first and then adds its own step; a null target yields
     * null, which is handed on to SenseCommandUtility unchanged.
     */
    private DeviceService.ResponseListener asServiceEventEnd(DeviceService.ResponseListener target) {
        if (target == null) {
            Logger.d("Can't wrap null listener for remote event end publishing");
            return null;
        }

        return new DeviceService.ResponseListener() {

            @Override
            public <T extends SenseDevice> void onFailure(T senseDevice, Throwable error) {
                target.onFailure(senseDevice, error);
                // The error goes with the end event; the success path passes null, so no error
                // data is attached there.
                publishCommandEndEvent(error);
            }

            @Override
            public <T extends SenseDevice> void onProgress(T senseDevice, int progress, int viewPosition) {
                target.onProgress(senseDevice, progress, viewPosition);
                // After the target, the listener's own default onProgress also runs; progress
                // never publishes an event.
                super.onProgress(senseDevice, progress, viewPosition);
            }

            @Override
            public <T extends SenseDevice> void onSuccess(T senseDevice, Object... extra) {
                target.onSuccess(senseDevice, extra);
                publishCommandEndEvent(null);
            }

        };
    }

    protected abstract <E extends SenseEvent> E provideCommandStartEvent();

    protected abstract <E extends SenseEvent> E provideCommandEndEvent();

    /**
     * The provider is called on every publish, so the subclass controls whether each end event is
     * a new object; a null event means nothing is published.
     */
    private <E extends SenseEvent> void publishCommandEndEvent(Throwable error) {
        E commandEndEvent = provideCommandEndEvent();
        if (commandEndEvent == null) {
            Logger.d("No command start event provided; skipping publish");
            return;
        }

        // Only failures attach data to the event, by handing the error to SenseEventDataSetter
        // before publishing.
        if (error != null) {
            SenseEventDataSetter.setSenseEventData(commandEndEvent, error);
        }

        EventBus.getInstance()
                .publish(commandEndEvent);
    }

    public SenseDevice getSenseDevice() {
        return senseDevice;
    }

    /**
     * The start event is not tied to any listener, so a subclass must call this itself before its
     * command runs.
     */
    protected <E extends SenseEvent> void publishCommandEventStart() {
        E commandStartEvent = provideCommandStartEvent();

        if (commandStartEvent == null) {
            Logger.d("No command start event provided; skipping publish");
            return;
        }

        EventBus.getInstance()
                .publish(commandStartEvent);
    }

    public void publishFailure(SenseDevice senseDevice,
                               DeviceService.ResponseListener target,
                               Throwable error) {
        //Wrap with our own listener that will automatically publish the command end to the EventBus as well.
        SenseCommandUtility.onFailure(senseDevice, asServiceEventEnd(target), error);
    }

    protected void publishProgress(SenseDevice senseDevice,
                                   DeviceService.ResponseListener target,
                                   int progress,
                                   int viewPositionFilter) {
        SenseCommandUtility.onProgress(senseDevice, asServiceEventEnd(target), progress, viewPositionFilter);
    }

    public void publishSuccess(SenseDevice senseDevice,
                               DeviceService.ResponseListener target,
                               Object... extra) {
        //Wrap with our own listener that will automatically publish the command end to the EventBus as well.
        SenseCommandUtility.onSuccess(senseDevice, asServiceEventEnd(target), extra);
    }

    /**
     * Returns this so the call can be chained.
     */
    public SenseDeviceService setSenseDevice(SenseDevice senseDevice) {
        this.senseDevice = senseDevice;
        return this;
    }

} /* end SenseDeviceService */
