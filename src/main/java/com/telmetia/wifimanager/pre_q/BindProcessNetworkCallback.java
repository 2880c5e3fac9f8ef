package com.telmetia.wifimanager.pre_q;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import com.telmetia.logging.AlLog;

import io.reactivex.CompletableEmitter;

import org.jetbrains.annotations.NotNull;

// Binds the process to the Wi-Fi network once it becomes available.
public class BindProcessNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final WifiManagerPreQ wifiManager;
    public final ConnectivityManager connectivityManager;
    public final Context context;
    public final CompletableEmitter emitter;

    public BindProcessNetworkCallback(WifiManagerPreQ wifiManagerPreQ, ConnectivityManager connectivityManager, Context context,
            CompletableEmitter emitter) {
        this.wifiManager = wifiManagerPreQ;
        this.connectivityManager = connectivityManager;
        this.context = context;
        this.emitter = emitter;
    }

    /**
     * Acts on the first Wi-Fi network reported available and signals the emitter exactly once. A
     * failed bind becomes an error.
     */
    @Override
    public void onAvailable(@NotNull Network network) {
        if (connectivityManager.bindProcessToNetwork(network)) {
            AlLog.d("Bound Process to network: %s", wifiManager.currentWifiSSID(context));
            emitter.onComplete();
        } else {
            AlLog.d("Bound Process to network [FAILED]: %s", wifiManager.currentWifiSSID(context));
            emitter.onError(new Throwable("Failed to bind process to the network"));
        }
        // Unregistered whether binding succeeded or failed, so later networks cannot trigger it
        // again. Once the emitter has ended, its disposable has already unregistered it.
        if (!emitter.isDisposed()) {
            connectivityManager.unregisterNetworkCallback(this);
        }
    }
}
