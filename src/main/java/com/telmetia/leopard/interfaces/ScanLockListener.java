/*
 * Callbacks for a lock scan: one per found device, plus stop, error, in-progress, and a permission
 * request tagged with a request code.
 */
package com.telmetia.leopard.interfaces;

import com.telmetia.leopard.model.lock.data.SenseDevice;

import java.util.List;

public interface ScanLockListener {
    void onDeviceFound(SenseDevice senseDevice);

    void onScanStopped();

    void onScanError(Throwable errorCode, SenseDevice senseDevice);

    void onRequestPermission(List<String> requestPermissions, int code);

    void onScanInProgress();
}
