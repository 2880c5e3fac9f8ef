/*
 * Turns the scan-finished broadcast into the single result of a scan request. On receipt it reads
 * the current scan results from the application's Wi-Fi service and hands them to the emitter, or
 * fails the emitter if that service is unavailable.
 */
package com.telmetia.wifimanager.pre_q;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import io.reactivex.SingleEmitter;

import java.util.ArrayList;
import java.util.List;

// Emits the scan results once the scan has finished.
public class ScanResultReceiver extends BroadcastReceiver {
    public final SingleEmitter emitter;

    public ScanResultReceiver(WifiManagerPreQ wifiManagerPreQ, SingleEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onReceive(Context receiverContext, Intent intent) {
        WifiManager wifiManager = (WifiManager)receiverContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            emitter.onError(new IllegalArgumentException("WifiManagerPreQ :: createScanResultReceiver : [Wifi Manager] is null"));
        } else {
            // A null result list becomes an empty one, so subscribers never receive null.
            List<ScanResult> scanResult = wifiManager.getScanResults() == null ? new ArrayList<>() : wifiManager.getScanResults();
            emitter.onSuccess(scanResult);
        }
    }
}
