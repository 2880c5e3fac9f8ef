package com.telmetia.leopard.bluetooth;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import app.reflect.IsBelowOsVersionBridge;
import app.reflect.IsNullOrEmptyBridge;
import app.reflect.IsScanningBridge;
import app.reflect.MultiLockScannerControl;
import app.reflect.SensePeripheralCacheAccess;
import app.reflect.SetBleScannerBridge;
import app.reflect.SystemVersionCheck;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.interfaces.ScanLockListener;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes;

import core.ble.BleConnectionState;
import com.telmetia.core.exception.BleException;
import sdk.core.ble.scanner.BaseScanner;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.logging.core.Logger;

/**
 * Helper class to perform the scanning functionality hiding all the details.
 */
public class ScanLocksManager {

    /**
     * Location permission request code
     */
    public static final int LOCATION_PERMISSIONS_REQ_CODE = 1;

    /**
     * Bluetooth, connect, scan permission request code
     */
    public static final int BLE_PERMISSIONS_REQ_CODE = 2;

    /**
     * Lock for which scan has to be performed
     */
    private SenseDevice mLock;

    /**
     * Reference to the activity used for permission checks and for creating the scanner
     */
    private WeakReference<Activity> activity;

    /**
     * Reference to the listener to inform response
     */
    private WeakReference<ScanLockListener> listener;

    /**
     * Reference to the response listener to inform response
     */
    private WeakReference<DeviceService.ResponseListener> deviceResponseListener;

    /**
     * BLE scanning inprogress
     */
    private Disposable scanDisposable;

    /**
     * Instances come only from the static with() factories, so every manager has its device,
     * activity and listeners set before use.
     */
    private ScanLocksManager() {
    }

    /**
     * To create an instance of this manager class
     *
     * @param lock     The device to scan
     * @param activity The activity from where the scanning is to be started
     * @param listener The listener to receive the scanning response
     * @return The scan manager instance
     */
    @NonNull
    @UiThread
    public static ScanLocksManager with(SenseDevice lock, Activity activity, ScanLockListener listener) {
        return new ScanLocksManager().withDevice(lock).withActivity(activity).withListener(listener);
    }

    /**
     * To create an instance of this manager class
     *
     * @param lock             The device to scan
     * @param activity         The activity from where the scanning is to be started
     * @param listener         The listener to receive the scanning response
     * @param responseListener The listener to receive scan and connect response
     * @return The scan manager instance
     */
    @NonNull
    @UiThread
    public static ScanLocksManager with(SenseDevice lock, Activity activity,
                                        ScanLockListener listener, DeviceService.ResponseListener responseListener) {
        return new ScanLocksManager().withDevice(lock)
                .withActivity(activity).withListener(listener)
                .withDeviceResponseListener(responseListener);
    }

    @NonNull
    @UiThread
    private ScanLocksManager withActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
        return this;
    }

    @NonNull
    @UiThread
    private ScanLocksManager withDevice(SenseDevice lock) {
        this.mLock = lock;
        return this;
    }

    /**
     * Set the listener to listen the scan responses
     *
     * @param listener The listener to be set
     * @return The current scan manager
     */
    @NonNull
    @UiThread
    private ScanLocksManager withListener(ScanLockListener listener) {
        this.listener = new WeakReference<>(listener);
        return this;
    }

    @NonNull
    @UiThread
    private ScanLocksManager withDeviceResponseListener(DeviceService.ResponseListener listener) {
        this.deviceResponseListener = new WeakReference<>(listener);
        return this;
    }

    /**
     * Get the associated device with this scan manager
     *
     * @return The {@link SenseDevice} instance associated with this scan manager
     */
    @NonNull
    @UiThread
    public SenseDevice getSenseDevice() {
        return mLock;
    }

    /**
     * Report the lock as found if it is already connected, otherwise start scanning for it
     */
    @UiThread
    public void startScan() {
        if (activity == null || activity.get() == null) {
            return;
        }

        // If the lock has no attributes, an empty attribute set is used, so a missing MAC address
        // falls through to a fresh scan instead of failing.
        SenseDeviceAttributes senseDeviceAttributes = mLock.attributes().or(new SenseDeviceAttributes()).get();

        //checks to see if they are already connected, and offers "success" if so. Otherwise, scans
        //before returning "success" when found

        senseDeviceAttributes.macAddress().ifPresent(mac -> {
            // A null state from the peripheral cache counts as not connected and leads to a scan.
            BleConnectionState bleConnectionState = SensePeripheralCacheAccess.getSensePeripheralCacheManager().peripheralFor(mac);
            if (bleConnectionState != null && bleConnectionState.isConnected()) {
                Logger.d("Already connected");
                // The lock itself is reported as the found device. Because onSenseDeviceFound
                // calls stopScan first, listeners also get onScanStopped even though no scan ran.
                onSenseDeviceFound(mLock, mLock);
            } else {
                //startScan in Bluetooth Manager and Wait for it to Find the Device
                startScanInternal();
            }
        }).ifNotPresent(this::startScanInternal);
    }

    /**
     * Check whether the user has enabled all the required permissions
     */
    @UiThread
    public void startScanWithUserPermission() {
        if (activity == null || activity.get() == null) {
            return;
        }
        List<String> permissionsToRequest = new ArrayList<>();

        // Stays 0 when nothing needs granting; it is only passed on when the list is non-empty.
        int requestCode = 0;

        // Only one permission group is requested per call, and the location branch is checked
        // first.
        if (IsBelowOsVersionBridge.isBelowOsVersion(Build.VERSION_CODES.S)
                && ContextCompat.checkSelfPermission(activity.get(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.ACCESS_FINE_LOCATION);
            requestCode = LOCATION_PERMISSIONS_REQ_CODE;

        } else if (SystemVersionCheck.isAboveOsVersion(Build.VERSION_CODES.S)
                && ContextCompat.checkSelfPermission(activity.get(), Manifest.permission.BLUETOOTH_CONNECT)
                != PackageManager.PERMISSION_GRANTED) {
            // Only BLUETOOTH_CONNECT is checked, but scan and connect are requested together.
            permissionsToRequest.add(Manifest.permission.BLUETOOTH_SCAN);
            permissionsToRequest.add(Manifest.permission.BLUETOOTH_CONNECT);
            requestCode = BLE_PERMISSIONS_REQ_CODE;
        }

        // If the listener has been collected, the request is dropped and no scan starts.
        if (!IsNullOrEmptyBridge.isNullOrEmpty(permissionsToRequest)) {
            if (listener != null && listener.get() != null) {
                listener.get().onRequestPermission(permissionsToRequest, requestCode);
            }
        } else {
            startScan();
        }
    }

    @UiThread
    private void onSenseDeviceFound(SenseDevice lockToScan, SenseDevice foundLock) {
        // Stopping first disposes the subscription, so a later startScan can subscribe again and
        // listeners react to a finished scan.
        stopScan();
        if (listener != null && listener.get() != null) {
            Logger.d("Device Found : %s", foundLock);
            listener.get().onDeviceFound(foundLock);
        }

        if (deviceResponseListener != null && deviceResponseListener.get() != null) {
            deviceResponseListener.get().onSuccess(lockToScan, foundLock);
        }
    }

    @UiThread
    private void onScanError(Throwable throwable, SenseDevice lockToScan) {
        if (listener != null && listener.get() != null) {
            listener.get().onScanError(throwable, lockToScan);
        }
        if (deviceResponseListener != null && deviceResponseListener.get() != null) {
            deviceResponseListener.get().onFailure(lockToScan, throwable);
        }
    }

    @UiThread
    private void setScanInProgress() {
        if (listener != null && listener.get() != null) {
            listener.get().onScanInProgress();
        }
    }

    /**
     * Can be called repeatedly. onScanStopped fires on every call, even when nothing was disposed.
     */
    public void stopScan() {
        Logger.d("stopScan");
        if (scanDisposable != null && !scanDisposable.isDisposed()) {
            scanDisposable.dispose();
        }

        if (listener != null && listener.get() != null) {
            listener.get().onScanStopped();
        }
    }

    private void startScanInternal() {
        // The scanner is shared app-wide, so its scanning flag and BLE scanner are shared by every
        // manager.
        MultiLockScanner multiLockScanner = MainApp.getInstance().getMultiLockBleScanner();

        // Captured here so the callbacks report the lock that was requested when this scan began.
        SenseDevice lockToScan = mLock;

        // Only one subscription per manager. A call while one is active does nothing.
        if (scanDisposableIsEmpty()) {
            // The BLE scanner is installed only once. Its listener is installed again by each
            // manager that starts a scan: it captures this manager and lockToScan, so start errors
            // and in-progress events go to the manager whose scan is starting.
            if (multiLockScanner.getBleScanner() == null) {
                SetBleScannerBridge.setBleScanner(multiLockScanner, new SenseScanner(activity.get()));
            }

            multiLockScanner.getBleScanner().setOnBleScanListener(new BaseScanner.OnBleScanListener() {
                @Override
                public void onStartScan(BleException bleException) {
                    // A zero-delay timer followed by observeOn moves the scanner callback onto
                    // the main thread before listeners are called.
                    Completable.timer(0L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(() -> {

                                if (bleException != null) {
                                    // No scan runs after a failed start, so the flag that
                                    // startMultiLockScanIfNotAlready set is cleared again.
                                    MultiLockScannerControl.setScanning(multiLockScanner, false);
                                    onScanError(bleException, lockToScan);
                                } else {
                                    MultiLockScannerControl.setScanning(multiLockScanner, true);
                                    setScanInProgress();
                                }

                            }, Logger::e);
                }

                @Override
                public void onStopScan() {
                    MultiLockScannerControl.setScanning(multiLockScanner, false);
                }
            });
            // Subscribing starts the shared scan. Results that are not equal to lockToScan are
            // dropped. If no match arrives within 20 seconds, a timeout error reaches onScanError
            // on the main thread.
            scanDisposable = multiLockScanner.getBleScanner()
                    .setOnScanCommissionedSenseDevicesListener()
                    .doOnSubscribe(d -> startMultiLockScanIfNotAlready(multiLockScanner)).subscribeOn(Schedulers.io())
                    .filter(lockToScan::equals)
                    .timeout(20L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                    .doOnError(Logger::e)
                    .subscribe(foundLock -> onSenseDeviceFound(lockToScan, foundLock),
                            t -> onScanError(t, lockToScan));
        }
    }

    private boolean scanDisposableIsEmpty() {
        return scanDisposable == null || scanDisposable.isDisposed();
    }

    private void startMultiLockScanIfNotAlready(MultiLockScanner multiLockScanner) {
        // The scan is started only when not already scanning, so several managers share one
        // running scan.
        if (!IsScanningBridge.isScanning(multiLockScanner) && multiLockScanner.getBleScanner() != null) {
            multiLockScanner.getBleScanner().startScan(20);
            // The flag is set right away, so an overlapping subscriber does not start a second
            // scan before onStartScan arrives.
            MultiLockScannerControl.setScanning(multiLockScanner, true);
        }

    }

}
