/*
 * Chooses which command service handles the seed lock and hands it out, mostly wrapped in an
 * RxJava Single. Providers are created only through with(), which stores the seed, and every
 * method reads it back through getSeedDevice(). getSenseDevice checks network access, guest status
 * and the fallback session, then calls getBleDeviceService or getRemoteDeviceService, and each of
 * those picks a concrete class from the lock's device type. shouldFallbackToBle runs the same
 * guest, fallback, WiFi-mode and related-device test as a boolean, without the network check.
 */
package com.telmetia.leopard.utilities;

import android.content.Context;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.bluetooth.BleDeviceService;
import com.telmetia.leopard.bluetooth.DenaliBleDeviceService;
import com.telmetia.leopard.bluetooth.DeviceService;
import com.telmetia.leopard.bluetooth.NextGenDeviceBleService;
import com.telmetia.leopard.bluetooth.SenseBleDeviceService;
import com.telmetia.leopard.exceptions.ExceptionHandlerUtility;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.remote.DenaliRemoteDeviceService;
import com.telmetia.leopard.remote.NextGenDeviceRemoteService;
import com.telmetia.leopard.remote.SenseRemoteDeviceService;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceTypeUtilityKt;
import com.telmetia.leopard.utilities.sense_device_utilities.SenseDeviceUtilityKt;

import io.reactivex.Single;

import com.telmetia.logging.AlLog;

/**
 * Provides the proper {@link DeviceService} instance for the seed device.
 * <ol>
 *     <li>
 *         Without an active network connection a BLE service instance is returned.
 *     </li>
 *     <li>
 *         Guest devices and devices for which a direct fallback applies get a BLE service instance.
 *     </li>
 *     <li>
 *         Otherwise a remote service instance is returned if the lock is a WiFi lock in WiFi mode
 *         or has related devices; in all other cases a BLE service instance is returned.
 *     </li>
 * </ol>
 */

public class SenseDeviceServiceProvider {

    /**
     * Set once by the constructor; null is accepted here and is only caught by the methods that
     * test for it.
     */
    private SenseDevice seedDevice;

    private SenseDeviceServiceProvider(final SenseDevice seedDevice) {
        this.seedDevice = seedDevice;
    }

    /**
     * Static factory; the constructor is private, so this is the only way to get a provider.
     */
    public static SenseDeviceServiceProvider with(final SenseDevice seedDevice) {
        return new SenseDeviceServiceProvider(seedDevice);
    }

    public Single<DeviceService> getBleDeviceService() {
        // The lambda runs on each subscription, so the seed is read and the service is built at
        // subscribe time, not when this method is called.
        return Single.create(emitter -> {
            if (getSeedDevice() == null) {
                ExceptionHandlerUtility.logException(null,
                        "Seed Device Null", "getBleDeviceService", null);
                // A null seed reaches subscribers as onError rather than being thrown to the
                // caller.
                emitter.onError(new NullPointerException(
                        "Can't provide valid ble command service with null seed"));
            } else {
                SenseDevice seed = getSeedDevice();
                AlLog.w("Providing BLE command service for [%s]",
                        SenseDeviceUtilityKt.getLockName(seed, "SENSE"));
                // Selene-compatible locks are tested before WiFi locks, so a lock matching both
                // gets the NextGen service; anything else falls through to the Sense BLE service.
                if (seed.deviceType().isSeleneCompatibleLock()) {
                    emitter.onSuccess(NextGenDeviceBleService.with(seed));
                } else if (seed.deviceType().isWifiLock()) {
                    emitter.onSuccess(DenaliBleDeviceService.with(seed));
                } else {
                    emitter.onSuccess(SenseBleDeviceService.with(seed));
                }
            }
        });
    }

    public BleDeviceService getBleService() {
        // Unlike getBleDeviceService, this tests Denali compatibility before Selene and returns
        // synchronously with no null check, so the seed must be non-null.
        if (getSeedDevice().deviceType().isDenaliCompatibleLock()) {
            return DenaliBleDeviceService.with(getSeedDevice());
        } else if (getSeedDevice().deviceType().isSeleneCompatibleLock()) {
            return NextGenDeviceBleService.with(getSeedDevice());
        } else {
            return SenseBleDeviceService.with(getSeedDevice());
        }
    }

    public Single<DeviceService> getRemoteDeviceService() {
        return Single.create(emitter -> {
            if (getSeedDevice() == null) {
                ExceptionHandlerUtility.logException(null,
                        "GetSeedDevice(Rx) Null", "getRemoteDeviceService", null);
                emitter.onError(new NullPointerException(
                        "Can't provide valid remote command service with null seed"));

            } else {
                SenseDevice seed = getSeedDevice();
                AlLog.w("Providing REMOTE command service for [%s]",
                        SenseDeviceUtilityKt.getLockName(seed, "SENSE"));
                // A Selene-family WiFi lock matches before the WiFi-mode test, so it gets the
                // NextGen remote service even when it is also in WiFi mode; all other locks get
                // the Sense remote service.
                if (DeviceTypeUtilityKt.isSeleneFamilyWiFiLock(seed)) {
                    emitter.onSuccess(NextGenDeviceRemoteService.with(seed));
                } else if (seed.deviceType().isWifiLockInWifiMode()) {
                    emitter.onSuccess(DenaliRemoteDeviceService.with(seed));
                } else {
                    emitter.onSuccess(SenseRemoteDeviceService.with(seed));
                }
            }
        });
    }

    public SenseDevice getSeedDevice() {
        return seedDevice;
    }

    public Single<DeviceService> getSenseDevice(Context context) {
        SenseDevice seedDevice = getSeedDevice();
        // Unlike the Single-returning helpers, this logs a null seed and then throws
        // IllegalStateException synchronously.
        if (seedDevice == null) {
            IllegalStateException error = new IllegalStateException("Seed device must not be null");
            ExceptionHandlerUtility.logException(error, "Seed Device Null", "getSenseDevice", null);
            throw error;
        }
        try {
            // Offline always leads to BLE; the analytics event is recorded only for owners.
            if (!NetworkUtility.isNetworkAvailable(context)) {
                AlLog.d("No network access - defaulting to BLE devices");
                if (seedDevice.isOwner()) { /* We are only interested of owner in offline mode */
                    MainApp.getAnalyticsInstance().trackEvent(
                            context.getString(R.string.category_offline_mode),
                            context.getString(R.string.action_offline_mode),
                            null, 1L, null, seedDevice);
                }
                return getBleDeviceService();
            }

            // Guests and locks that the fallback session marks for direct fallback skip the remote
            // test and use BLE.
            if (seedDevice.isGuest() || FallBackSessionManager.fallBackSession().directFallback(seedDevice)) {
                return getBleDeviceService();
            } else {
                // The choice runs inside flatMap, at subscription. Remote is picked when the lock
                // is in WiFi mode or has related devices; a lock with neither gets BLE.
                return Single.just(seedDevice).flatMap(device ->
                        !device.deviceType().isWifiLockInWifiMode() && !device.hasRelatedDevices()
                                ? getBleDeviceService()
                                : getRemoteDeviceService());
            }
        } catch (Exception e) {
            // Only exceptions thrown while building the Single land here, such as from the network
            // or fallback checks; errors raised after subscription go to the subscriber instead.
            AlLog.e(e);
            return getBleDeviceService();
        }
    }

    public boolean shouldFallbackToBle(boolean useRemoteService) {
        SenseDevice seedDevice = getSeedDevice();
        if (seedDevice == null) {
            IllegalStateException error = new IllegalStateException("Seed device must not be null");
            ExceptionHandlerUtility.logException(error, "Seed Device Null", "getSenseDevice", null);
            throw error;
        }
        // A caller not asking for the remote service always falls back to BLE.
        if (!useRemoteService) {
            return true;
        } else {
            try {
                // Same test as getSenseDevice without the network check: true for guests or direct
                // fallback, and false only when the lock is in WiFi mode or has related devices.
                if (seedDevice.isGuest()
                        || FallBackSessionManager.fallBackSession().directFallback(seedDevice)) {
                    return true;
                } else {
                    return !seedDevice.deviceType().isWifiLockInWifiMode() && !seedDevice.hasRelatedDevices();
                }
            } catch (Exception e) {
                // Any exception during the checks resolves to BLE, matching getSenseDevice.
                AlLog.e(e);
                return true;
            }
        }
    }
}
