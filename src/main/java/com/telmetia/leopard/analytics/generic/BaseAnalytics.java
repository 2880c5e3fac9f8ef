/*
 * Wraps the app-wide analytics instance from MainApp so callers can pass string resource ids
 * instead of strings, and each public method resolves the category and action through the Context
 * before forwarding them. The device-aware methods silently drop the call when the Context or
 * device is null. Otherwise they wrap the caller's bundle function so that the device description,
 * firmware and model keys are added after it runs. Success and plain events pass 1L as the value,
 * while failure and error events pass 0L.
 */
package com.telmetia.leopard.analytics.generic;

import android.content.Context;
import android.os.Bundle;

import app.reflect.VersionTrimCaller;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceAttributesUtilityKt;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceTypeUtilityKt;

import io.reactivex.functions.Function;

public class BaseAnalytics {

    /**
     * Both arguments must be present; the device-aware methods return without tracking otherwise.
     */
    private boolean isValidArgs(Context context, SenseDevice device) {
        return context != null && device != null;
    }

    private Bundle applyDeviceDetail(Context context, Bundle bundle, Function<Bundle, Bundle> toBundle, SenseDevice device) throws Exception {
        // The caller's function runs first, and the bundle it returns (not necessarily the input)
        // receives the device keys, so these keys replace any same-named keys the caller set; a
        // null function leaves the bundle unchanged.
        Bundle out = toBundle != null ? toBundle.apply(bundle) : bundle;
        if (context != null && device != null) {
            out.putString(context.getString(R.string.analytics_key_lock_description), context.getString(DeviceTypeUtilityKt.deviceTypeOf(device)));
            // Firmware falls back to an empty string before trimming when the device reports none.
            out.putString(context.getString(R.string.analytics_key_lock_firmware), VersionTrimCaller.trimVersion(DeviceAttributesUtilityKt.getCurrentFirmwareVersion(device, "")));
            out.putString(context.getString(R.string.analytics_key_lock_model), DeviceAttributesUtilityKt.getModelName(device));
        }
        return out;
    }

    /**
     * No null check is made here, so context must not be null; no bundle function is passed.
     */
    public void trackAnalyticsEvent(Context context, int category, int action) {
        MainApp.getAnalyticsInstance().trackAnalyticEventSource(context.getString(category), context.getString(action), 1L, null);
    }

    public void trackAnalyticsEventBundleData(Context context, int category, int action, Function<Bundle, Bundle> toBundle) {
        MainApp.getAnalyticsInstance().trackAnalyticEventSource(context.getString(category), context.getString(action), 1L, toBundle);
    }

    public void trackEvent(Context context, SenseDevice device, int category, int action, Function<Bundle, Bundle> toBundle) {
        if (!isValidArgs(context, device)) return;
        MainApp.getAnalyticsInstance().trackEvent(context.getString(category),
                context.getString(action), 1L, bundle -> {
                    return applyDeviceDetail(context, bundle, toBundle, device);
                }, device);
    }

    public void trackFailureEvent(Context context, SenseDevice device, int category, int action, Function<Bundle, Bundle> toBundle) {
        if (!isValidArgs(context, device)) return;
        MainApp.getAnalyticsInstance().trackFailureEvent(context.getString(category),
                context.getString(action), 0L, bundle -> {
                    return applyDeviceDetail(context, bundle, toBundle, device);
                }, device);
    }

    public void trackSuccessEvent(Context context, SenseDevice device, int category, int action) {
        // Identity function, so only the device keys are added.
        trackSuccessEvent(context, device, category, action, bundle -> bundle);
    }

    public void trackSuccessEvent(Context context, SenseDevice device, int category, int action, Function<Bundle, Bundle> toBundle) {
        if (!isValidArgs(context, device)) return;
        MainApp.getAnalyticsInstance().trackSuccessEvent(context.getString(category),
                context.getString(action), 1L, bundle -> {
                    return applyDeviceDetail(context, bundle, toBundle, device);
                }, device);
    }

    public void trackMqttTimeoutEvent(Context context, SenseDevice device, long timeoutMillis) {
        // Recorded as an app error under the MQTT category, with the timeout stored under the
        // literal key TimeoutMillis (e.g. 5000 is stored as 5000); no device keys are added.
        MainApp.getAnalyticsInstance().trackAppError(context.getString(R.string.analytics_category_mqtt),
                context.getString(R.string.analytics_action_timeout), 0L, bundle -> {
                    bundle.putLong("TimeoutMillis", timeoutMillis);
                    return bundle;
                }, device);
    }

}
