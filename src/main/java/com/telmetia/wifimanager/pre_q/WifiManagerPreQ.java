/*
 * Drives Wi-Fi through WifiManager and ConnectivityManager and turns each asynchronous system
 * event into an RxJava source. A connect chains four steps: drop the current network and wait for
 * the disconnect broadcast; find or add a saved configuration for the SSID and enable it; wait for
 * the supplicant to report that SSID connected; then request a Wi-Fi network and bind the process
 * to it. Each receiver or network callback is registered when its source is subscribed. It is
 * unregistered through the emitter's disposable, which also runs once the emitter finishes.
 * Scanning, forgetting networks, unbinding and enabling Wi-Fi use the same pattern.
 */
package com.telmetia.wifimanager.pre_q;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telmetia.logging.AlLog;
import com.telmetia.wifimanager.generic.TelmetiaWifiManager;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposables;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class WifiManagerPreQ implements TelmetiaWifiManager {

    /**
     * Resolves once the process is bound to Wi-Fi after joining ssid; an empty or null password
     * builds an open profile. The timeout in seconds covers everything up to binding, and success
     * then waits three more seconds: with timeout 20, a failure arrives within 20 s and success
     * within about 23 s.
     */
    @NonNull
    @SuppressWarnings("deprecation")
    @Override
    public Completable connectToSecure(Context context, String ssid, String password, long timeout) {
        AlLog.d("WifiManagerPreQ:: connectToSecure : %s", ssid);
        if (context == null) {
            return Completable.error(new IllegalArgumentException("WifiManagerPreQ :: connectToSecure : [context] is null"));
        }

        // Already on the SSID, so disconnect and configuration are skipped and only the bind runs,
        // still under the timeout and without the trailing delay.
        if (isConnectedTo(context, ssid)) {
            return bindProcessToNetwork(context).timeout(timeout, TimeUnit.SECONDS);
        }

        Completable disconnectSource;
        IntentFilter supplicantStateFilter = new IntentFilter();
        supplicantStateFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        // disconnect() below runs when this method is called, not on subscription; a missing
        // service or a false result becomes an error that surfaces only when subscribed.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null) {
            disconnectSource = Completable.error(new IllegalArgumentException("WifiManagerPreQ :: disconnect : [Wifi Manager] is null"));
        } else if (!wm.disconnect()) {
            disconnectSource = Completable.error(new Throwable("WifiManagerPreQ :: disconnect : Unable to disconnect network"));
        } else {
            // Waits for the DISCONNECTED broadcast, then holds completion two more seconds before
            // the enable step; errors pass through undelayed.
            disconnectSource = Completable.create(emitter -> {
                BroadcastReceiver receiver = new DisconnectedReceiver(this, emitter);
                context.registerReceiver(receiver, supplicantStateFilter);
                emitter.setDisposable(Disposables.fromRunnable(() -> context.unregisterReceiver(receiver)));
            }).delay(2, TimeUnit.SECONDS);
        }

        AlLog.d("WifiManagerPreQ :: enableNetwork : %s", ssid);
        // Runs on subscription after the disconnect step: reuses a saved configuration for ssid or
        // adds one, then enables it.
        Completable enableSource = Completable.create(emitter -> {
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (manager == null) {
                emitter.onError(new IllegalArgumentException("WifiManagerPreQ :: enableNetwork : [Wifi Manager] is null"));
                return;
            }
            int netId = -1;
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks() == null ? new ArrayList<>() : wifiManager.getConfiguredNetworks();
                for (WifiConfiguration existingConfig : existingConfigs) {
                    // Both names pass through scrubSsid before a case-insensitive comparison; the
                    // first match wins and is reused as saved, without applying the given
                    // password.
                    if (WifiManagerPreQ.this.scrubSsid(existingConfig.SSID).equalsIgnoreCase(WifiManagerPreQ.this.scrubSsid(ssid))) {
                        netId = existingConfig.networkId;
                        break;
                    }
                }
            }

            AlLog.d("Existing Network : %d", netId);
            // -1 still means no saved profile matched, so a new one is built.
            if (netId == -1) {
                WifiConfiguration wifiConfig;

                if (TextUtils.isEmpty(password)) {
                    wifiConfig = new WifiConfiguration();
                    // The configuration API expects SSID and passphrase wrapped in double quotes,
                    // so ssid Home is stored as "Home" with the quotes included.
                    wifiConfig.SSID = String.format("\"%s\"", ssid);
                    wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                } else {
                    wifiConfig = new WifiConfiguration();
                    wifiConfig.SSID = String.format("\"%s\"", ssid);
                    wifiConfig.preSharedKey = String.format("\"%s\"", password);
                    wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                    wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                    wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                    wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                    wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                    wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                    wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                    wifiConfig.status = WifiConfiguration.Status.ENABLED;
                }

                // addNetwork returns -1 when the system rejects the configuration, which the next
                // check turns into an error.
                netId = manager.addNetwork(wifiConfig);
                AlLog.d("Added Network : %d", netId);
            }

            if (netId == -1) {
                emitter.onError(new Throwable("WifiManagerPreQ :: enableNetwork : Unable to add network configuration"));
                return;
            }
            // Passing true disables the other saved networks, which steers the supplicant to this
            // one; a false result fails the step.
            if (!manager.enableNetwork(netId, true)) {
                emitter.onError(new Throwable("WifiManagerPreQ :: enableNetwork : Unable to enable network configuration"));
                return;
            }
            AlLog.d("Enabled Network");
            emitter.onComplete();
        });

        // use supplicant state to determine if ssid has been connected to
        Completable supplicantStateSource = Completable.create(emitter -> {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
            BroadcastReceiver receiver = new SsidConnectedReceiver(this, ssid, emitter);
            context.registerReceiver(receiver, intentFilter);
            // Disposal, which also follows completion, unregisters the receiver once the SSID is
            // confirmed or the chain is cancelled.
            emitter.setDisposable(Disposables.fromRunnable(() -> context.unregisterReceiver(receiver)));
        });

        // On API 25 and below a three-second pause follows the supplicant confirmation before
        // binding, elsewhere none. The timeout wraps the whole chain, and the final three-second
        // delay comes after it.
        return disconnectSource.andThen(enableSource).andThen(supplicantStateSource).delay(Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 ? 3 : 0, TimeUnit.SECONDS)
                .andThen(bindProcessToNetwork(context)).timeout(timeout, TimeUnit.SECONDS).delay(3, TimeUnit.SECONDS);
    }

    /**
     * Joins ssid without a key by passing an empty password to connectToSecure, which builds an
     * open profile when none is saved; an existing connection to ssid only binds.
     */
    @NonNull
    @Override
    public Completable connectToOpen(Context context, String ssid, long timeout) {
        AlLog.d("WifiManagerPreQ:: connectToOpen : %s", ssid);
        if (context == null) {
            return Completable.error(new IllegalArgumentException("WifiManagerPreQ :: connectToOpen : [context] is null"));
        }
        if (isConnectedTo(context, ssid)) {
            return bindProcessToNetwork(context).timeout(timeout, TimeUnit.SECONDS);
        }

        return connectToSecure(context, ssid, "", timeout);
    }

    /**
     * On subscription, requests any network with Wi-Fi transport; the callback binds the process
     * when one becomes available and then completes or fails the emitter. Nothing happens until
     * such a network appears, so connectToSecure bounds the wait with its timeout. Disposal
     * unregisters the request.
     */
    @NonNull
    public Completable bindProcessToNetwork(Context context) {
        AlLog.d("WifiManagerPreQ : bindProcessToNetwork");
        if (context == null) {
            return Completable.error(new IllegalArgumentException("WifiManagerPreQ : bindProcessToNetwork :: Context is null"));
        }

        return Completable.create(emitter -> {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (manager == null) {
                emitter.onError(new IllegalArgumentException("WifiManagerPreQ :: bindProcessToNetwork : [Connectivity Manager] is null"));
                return;
            }
            BindProcessNetworkCallback callback = new BindProcessNetworkCallback(this, manager, context, emitter);
            manager.requestNetwork(
                    new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build(),
                    callback
            );
            emitter.setDisposable(Disposables.fromRunnable(() -> manager.unregisterNetworkCallback(callback)));
        });
    }

    /**
     * Passing null to bindProcessToNetwork clears the binding, so traffic returns to the default
     * network. It runs synchronously on subscription and fails if the system refuses.
     */
    public Completable unbindProcessFromNetwork(Context context) {
        AlLog.d("WifiManagerPreQ : unbindProcessFromNetwork");
        if (context == null) {
            return Completable.error(new IllegalArgumentException("WifiManagerPreQ : bindProcessToNetwork :: Context is null"));
        }

        return Completable.create(emitter -> {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (manager == null) {
                emitter.onError(new IllegalArgumentException("WifiManagerPreQ :: bindProcessToNetwork : [Connectivity Manager] is null"));
                return;
            }
            if (manager.bindProcessToNetwork(null)) {
                AlLog.d("Unbound Process to network: %s", this.currentWifiSSID(context));
                emitter.onComplete();
            } else {
                AlLog.d("Unbound Process to network [FAILED]: %s", this.currentWifiSSID(context));
                emitter.onError(new Throwable("Failed to unbind process to the network"));
            }
        });
    }

    /**
     * Completes at once if Wi-Fi is already on. Otherwise it reports only whether setWifiEnabled
     * accepted the request, without waiting for Wi-Fi to come up, and does so when called rather
     * than on subscription.
     */
    @Override
    @NotNull
    public Completable enableWifi(Context context) {
        if (context == null) {
            return Completable.error(new IllegalArgumentException("WifiManagerPreQ :: enableWifi : [context] is null"));
        }

        if (isWifiEnabled(context)) {
            return Completable.complete();
        }

        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return Completable.error(new IllegalArgumentException("WifiManagerPreQ :: enableWifi : [Wifi Manager] is null"));
        }
        if (wifiManager.setWifiEnabled(true)) {
            return Completable.complete();
        }
        return Completable.error(new Throwable("Failed to enable wifi"));
    }

    /**
     * For each SSID, the process is first unbound if that SSID is the current one; then every
     * saved profile whose scrubbed name matches, ignoring case, is removed and the result logged.
     * A false removal only logs. Any error ends the chain, onErrorComplete still completes it, and
     * later SSIDs are skipped.
     */
    @NonNull
    @Override
    public Completable removeConfiguredNetworks(Context context, @NonNull List<String> ssids) {
        AlLog.d("WifiManagerPreQ:: forgetNetworks : %s", ssids);
        if (context == null) {
            return Completable.error(new IllegalArgumentException("WifiManagerPreQ :: forgetNetworks : [context] is null"));
        }

        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return Completable.error(new IllegalArgumentException("WifiManagerPreQ :: forgetNetworks : [Wifi Manager] is null"));
        }
        // TextUtils.equals accepts null on either side; toSingleDefault re-emits the SSID after
        // the unbind completes so it flows on to the lookup.
        return Observable.fromIterable(ssids)
                .flatMap(ssid -> TextUtils.equals(ssid, currentWifiSSID(context))
                        ? unbindProcessFromNetwork(context).toSingleDefault(ssid).toObservable()
                        : Observable.just(ssid))
                .flatMapIterable(ssid -> {
                    WifiManager wfm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    List<WifiConfiguration> configuredNetworks = wfm == null ? new ArrayList<>() : wfm.getConfiguredNetworks() == null ? new ArrayList<>() : wfm.getConfiguredNetworks();

                    // One SSID may match several saved profiles, and all are removed; no match
                    // gives an empty list and nothing is removed.
                    List<Integer> netIds = new ArrayList<>();
                    for (WifiConfiguration configuredNetwork : configuredNetworks) {
                        if (scrubSsid(configuredNetwork.SSID).equalsIgnoreCase(scrubSsid(ssid))) {
                            netIds.add(configuredNetwork.networkId);
                        }
                    }
                    return netIds;
                })
                .doOnNext(id -> AlLog.d("Existing Network : %d", id))
                .filter(id -> id != -1)
                .map(wifiManager::removeNetwork)
                .doOnNext(result -> AlLog.d("Forgot Network [%s]", result ? "SUCCESS" : "FAILED"))
                .ignoreElements()
                .onErrorComplete();
    }

    /**
     * Subscribing registers a receiver for the scan-finished broadcast and then starts a scan. The
     * Single succeeds with whatever results the receiver reads, and the receiver is unregistered
     * on disposal, which also follows success or error.
     */
    @NonNull
    @Override
    public Single<List<ScanResult>> scanResult(Context context) {

        if (context == null) {
            return Single.error(new IllegalArgumentException("WifiManagerPreQ :: scanResult : [context] is null"));
        }

        return Single.create(emitter -> {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                emitter.onError(new IllegalArgumentException("WifiManagerPreQ :: scanResult : [Wifi Manager] is null"));
                return;
            }

            BroadcastReceiver receiver = new ScanResultReceiver(this, emitter);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

            // The receiver is registered before startScan so a quick broadcast is not missed. If
            // no scan starts, the Single waits for a later scan-finished broadcast.
            context.registerReceiver(receiver, intentFilter);
            emitter.setDisposable(Disposables.fromRunnable(() -> context.unregisterReceiver(receiver)));

            AlLog.d("WifiManagerPreQ :: scanResult : startScan");
            wifiManager.startScan();
        });
    }

}
