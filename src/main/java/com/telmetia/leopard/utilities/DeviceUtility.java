/*
 * Static device checks: whether an object is one of three BLE device service types, and whether
 * the keyguard reports the phone as secured.
 */
package com.telmetia.leopard.utilities;

import android.app.KeyguardManager;
import android.content.Context;

import com.telmetia.leopard.bluetooth.DenaliBleDeviceService;
import com.telmetia.leopard.bluetooth.NextGenDeviceBleService;
import com.telmetia.leopard.bluetooth.SenseBleDeviceService;

import java.util.Arrays;

public final class DeviceUtility {

    //region - Constructors

    private DeviceUtility() {

    }

    //endregion

    //region - Methods

    /**
     * @param device - {@link Object}
     * @return {@link boolean}
     */
    public static boolean isBleDeviceService(final Object device) {
        // isInstance also accepts subclasses of the three types and returns false for null, so a
        // null device gives false.
        return Arrays.stream(
                new Class<?>[] {
                        SenseBleDeviceService.class,
                        DenaliBleDeviceService.class,
                        NextGenDeviceBleService.class
                }).anyMatch(deviceService -> deviceService.isInstance(device));
    }

    /**
     * @param context The application context
     * @return boolean
     */
    public static boolean isDeviceSecure(final Context context) {
        // The cast assumes KEYGUARD_SERVICE yields a KeyguardManager. isDeviceSecure is true when
        // a PIN, pattern or password lock is set.
        return ((KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE)).isDeviceSecure();
    }

    //endregion

}
