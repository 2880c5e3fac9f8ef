/*
 * Completes its emitter when a supplicant-state broadcast reports DISCONNECTED. Every other state
 * is ignored, so the emitter stays open until a later broadcast reports the disconnect or the
 * subscriber disposes it.
 */
package com.telmetia.wifimanager.pre_q;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;

import io.reactivex.CompletableEmitter;

// Completes once the supplicant reports a disconnect.
public class DisconnectedReceiver extends BroadcastReceiver {
    public final CompletableEmitter emitter;

    public DisconnectedReceiver(WifiManagerPreQ wifiManagerPreQ, CompletableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onReceive(Context receiverContext, Intent intent) {
        // "newState" is the extra that carries the supplicant state; if it is missing the value is
        // null and never matches.
        SupplicantState state = (SupplicantState)intent.getParcelableExtra("newState");
        if (state == SupplicantState.DISCONNECTED) {
            emitter.onComplete();
        }

    }
}
