package com.telmetia.leopard.bluetooth;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telmetia.leopard.model.lock.data.SenseDevice;

import app.logging.core.Logger;

/**
 * Utility class for sending responses for command execution
 */

public final class SenseCommandUtility {

    /**
     * Handler for posting onSuccess and onFailure
     */
    @NonNull
    private static Handler mDeviceHandler = new Handler(Looper.getMainLooper());

    /**
     * To avoid instantiation
     */
    private SenseCommandUtility() {
    }

    /**
     * Set the handler to post onSuccess and onFailure. To post onSuccess or on Failure
     * on different threads
     *
     * @param handler Handler to be set
     */
    public static void setHandler(@NonNull Handler handler) {
        // Replaces the handler for all later callbacks from every caller, because the field is
        // static.
        mDeviceHandler = handler;
    }

    /**
     * Invoke the response listener with given device and failure error
     * @param device The device for which failure occurred
     * @param responseListener The listener to inform the response
     * @param failure The error happened during execution
     * @param <D> The Sense device for which response to be sent
     */
    public static <D extends SenseDevice> void onFailure(D device,
                                                                                                 DeviceService.ResponseListener responseListener,
                                                                                                 Throwable failure) {
        if (responseListener == null) {
            Logger.e("#onFailure(D, [[null]], T)");
            return;
        }

        // The callback is always posted, never called inline, even when already on the handler's
        // thread. A null listener is only logged.
        mDeviceHandler.post(() -> responseListener.onFailure(device, failure));
    }

    /**
     * Invoke the response listener with given device and progress details
     *
     * @param device           The device for which progress is to be sent
     * @param responseListener The listener to inform the response
     * @param totalBytes       Total bytes of the file to be transferred
     * @param bytesSent        Current sent bytes
     * @param <D>              The Sense device for sending progress response
     */
    public static <D extends SenseDevice> void onProgress(D device,
                                                                                 DeviceService.ResponseListener responseListener,
                                                                                 int totalBytes, int bytesSent) {
        if (responseListener == null) {
            Logger.e("#onProgress(D, [[null]], int, int)");
            return;
        }

        // The byte counts are passed through unchanged. For example, 512 of 2048 reaches the
        // listener as 2048 and 512.
        mDeviceHandler.post(() -> responseListener.onProgress(device, totalBytes, bytesSent));
    }

    /**
     * Invoke the response listener with given device and success data
     *
     * @param device           The device for which success response to be sent
     * @param responseListener The listener to inform the response
     * @param data             The success condition or success data
     * @param <D>              The Sense device for sending success response
     */
    public static <D extends SenseDevice> void onSuccess(D device,
                                                                                 DeviceService.ResponseListener responseListener,
                                                                                 @Nullable Object... data) {
        if (responseListener == null) {
            Logger.e("#onSuccess(D, [[null]], T, Object...)");
            return;
        }

        // Calling with no data gives the listener an empty array.
        mDeviceHandler.post(() -> responseListener.onSuccess(device, data));
    }

}
