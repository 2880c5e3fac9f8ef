/*
 * Records which devices are on a direct fallback session, keyed by device id string, in one lazily
 * created shared instance. The transformer returned by toFallBackSession marks a device as soon as
 * an Rx Single carrying it succeeds. directFallback then reads that mark, reset drops it for one
 * device and clear drops it for all.
 */
package com.telmetia.leopard.utilities;

import android.util.Pair;

import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.utilities.sense_device_utilities.SenseDeviceUtilityKt;

import io.reactivex.SingleTransformer;

import java.util.HashSet;
import java.util.Set;

import app.logging.core.Logger;

/***
 * Tracks, adds and clears whether a device is currently using a direct fallback session.
 */
public class FallBackSessionManager {
    private static FallBackSessionManager sessionManager;

    private Set<String> fallenBackDevices = new HashSet<>();

    /**
     * Adds the pair's first element only on success and passes the pair on unchanged, so a Single
     * that errors records nothing.
     */
    private static final SingleTransformer<Pair<SenseDevice, Object[]>, Pair<SenseDevice, Object[]>> onFallBack =
            single -> single.doOnSuccess(result -> FallBackSessionManager.fallBackSession().add(result.first));


    private FallBackSessionManager() {
    }

    private void add(final SenseDevice senseDevice) {
        Logger.d("Fallback Session [SET] for [%s]", SenseDeviceUtilityKt.getLockName(senseDevice, senseDevice.deviceType().name()));
        fallenBackDevices.add(senseDevice.deviceId().or("").get());
    }

    /**
     * Synchronized so that two threads calling this for the first time cannot each create their
     * own instance.
     */
    public static synchronized FallBackSessionManager fallBackSession() {
        if (sessionManager == null) {
            sessionManager = new FallBackSessionManager();
        }
        return sessionManager;
    }

    public static SingleTransformer<Pair<SenseDevice, Object[]>, Pair<SenseDevice, Object[]>> toFallBackSession() {
        return onFallBack;
    }

    public void clear() {
        Logger.d("Direct fallback sessions for all devices [CLEARED]");
        fallenBackDevices.clear();
    }

    public boolean directFallback(final SenseDevice senseDevice) {
        // Looks up the same id string that add stored, so a device reads true only after a
        // successful Single passed through the transformer and before any reset or clear.
        boolean fallback = fallenBackDevices.contains(senseDevice.deviceId().or("").get());
        Logger.d("Direct fallback for [%s] : %s", SenseDeviceUtilityKt.getLockName(senseDevice, ""), fallback);

        return fallback;
    }

    public void reset(final SenseDevice senseDevice) {
        Logger.d("Direct fallback session [RESET] for [%s]", SenseDeviceUtilityKt.getLockName(senseDevice, senseDevice.deviceType().name()));
        // ifPresent means a device without an id removes nothing.
        senseDevice.deviceId().ifPresent(id -> fallenBackDevices.remove(id));
    }
}
