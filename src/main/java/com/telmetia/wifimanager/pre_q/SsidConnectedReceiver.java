/*
 * Completes its emitter once a supplicant-state broadcast reports COMPLETED and the owning manager
 * confirms the device is on the requested SSID. Each state is logged, and any other state or
 * network leaves the emitter waiting.
 */
package com.telmetia.wifimanager.pre_q;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;

import com.telmetia.logging.AlLog;

import io.reactivex.CompletableEmitter;

// Completes once the supplicant has finished connecting to the requested SSID.
public class SsidConnectedReceiver extends BroadcastReceiver {
    public final WifiManagerPreQ wifiManager;
    public final String ssid;
    public final CompletableEmitter emitter;

    public SsidConnectedReceiver(WifiManagerPreQ wifiManagerPreQ, String ssid, CompletableEmitter emitter) {
        this.wifiManager = wifiManagerPreQ;
        this.ssid = ssid;
        this.emitter = emitter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SupplicantState state = (SupplicantState)intent.getParcelableExtra("newState");
        AlLog.d("Supplicant State: %s", new Object[]{state});
        // COMPLETED alone does not say which network was joined, so the SSID is checked
        // separately.
        if (state == SupplicantState.COMPLETED && wifiManager.isConnectedTo(context, ssid)) {
            emitter.onComplete();
        }

    }
}
