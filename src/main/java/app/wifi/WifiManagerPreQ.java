/*
 * Connects the device to a Wi-Fi network by SSID, with or without a WPA passphrase, through saved
 * WifiConfiguration entries; it also turns Wi-Fi on, scans, forgets saved networks, and binds or
 * unbinds the process to a Wi-Fi network. Every public operation returns an RxJava Completable or
 * Single, and most platform work sits inside create lambdas, so it runs per subscription rather
 * than when the method is called. A connect is a chain: disconnect and wait for the supplicant to
 * report DISCONNECTED, find or add a configuration and enable it, wait for COMPLETED on the
 * requested SSID, then bind the process to Wi-Fi. Receivers and network callbacks are tied to
 * their emitter through setDisposable, so terminating or disposing the stream unregisters them.
 */
package app.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.disposables.Disposables;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.telmetia.wifimanager.generic.TelmetiaWifiManager;
import app.logging.core.Logger;

/**
 * TelmetiaWifiManager built on WifiManager's WifiConfiguration APIs (addNetwork, enableNetwork,
 * removeNetwork), which Android deprecated from API 29.
 */
public class WifiManagerPreQ implements TelmetiaWifiManager {

    /**
     * Completes on the first SUPPLICANT_STATE_CHANGED broadcast whose new state is DISCONNECTED.
     * Any other state, or a missing extra (null), is ignored. Later broadcasts reach an already
     * terminated emitter, where RxJava drops them.
     */
    private BroadcastReceiver createDisconnectReceiver(CompletableEmitter emitter) {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
                if (state == SupplicantState.DISCONNECTED) {
                    emitter.onComplete();
                }
            }
        };
    }

    /**
     * Builds a WPA/WPA2 personal profile, allowing both TKIP and CCMP ciphers and both RSN and WPA
     * protocols, so either protocol generation can match.
     */
    private WifiConfiguration createWpaConfiguration(String ssid, String password) {
        WifiConfiguration wifiConfig = new WifiConfiguration();
        // WifiConfiguration expects quoted text values, so an SSID of Cafe is stored as "Cafe"
        // with the quote characters included; the pre-shared key is quoted the same way.
        wifiConfig.SSID = "\"" + ssid + "\"";
        wifiConfig.preSharedKey = "\"" + password + "\"";
        //WPA, WPA2
        wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
        wifiConfig.status = WifiConfiguration.Status.ENABLED;
        return wifiConfig;
    }

    /**
     * Fails at once if the platform rejects disconnect(); otherwise it returns
     * waitForDisconnection, which completes two seconds after the supplicant reports DISCONNECTED.
     */
    private Completable disconnect(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return Completable.error(new IllegalArgumentException(
                    "WifiManagerPreQ :: disconnect : [Wifi Manager] is null"));
        }
        boolean success = wifiManager.disconnect();
        if (!success) {
            return Completable.error(new Throwable(
                    "WifiManagerPreQ :: disconnect : Unable to disconnect network"));
        }
        return waitForDisconnection(context);
    }

    /**
     * Finishes the Single with the first scan-results broadcast it receives. A null list from
     * getScanResults is replaced by an empty list, so subscribers never get null.
     */
    private BroadcastReceiver createScanResultReceiver(SingleEmitter<List<ScanResult>> emitter) {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                if (wifiManager == null) {
                    emitter.onError(new IllegalArgumentException("WifiManagerPreQ :: createScanResultReceiver : [Wifi Manager] is null"));
                    return;
                }
                List<ScanResult> scanResults =
                        (wifiManager.getScanResults() == null) ? new ArrayList() : wifiManager.getScanResults();
                emitter.onSuccess(scanResults);
            }
        };
    }

    /**
     * Registers for supplicant changes before reading the current state. A DISCONNECTED transition
     * that happens between the two steps is therefore still seen by the receiver. If the device is
     * already disconnected, the Completable completes immediately. In either case completion
     * reaches the next step two seconds later.
     */
    private Completable waitForDisconnection(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        return Completable.create(emitter -> {
            BroadcastReceiver disconnectReceiver = createDisconnectReceiver(emitter);
            context.registerReceiver(disconnectReceiver, intentFilter);
            // Completing or disposing the emitter runs this runnable, so the receiver is
            // unregistered in both cases.
            emitter.setDisposable(Disposables.fromRunnable(() -> unregisterDisconnectReceiver(context, disconnectReceiver)));
            WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null && wifiManager.getConnectionInfo() != null
                    && wifiManager.getConnectionInfo().getSupplicantState() == SupplicantState.DISCONNECTED) {
                emitter.onComplete();
            }
        }).delay(2, TimeUnit.SECONDS);
    }

    /**
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered. Each disposable that calls this helper runs it at most once.
     */
    static void unregisterDisconnectReceiver(Context context, BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }

    /**
     * An open network needs only key management NONE; no preSharedKey is set.
     */
    private WifiConfiguration createOpenConfiguration(String ssid) {
        WifiConfiguration conf = new WifiConfiguration();
        conf.SSID = "\"" + ssid + "\"";

        conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        return conf;
    }

    /**
     * Collects every saved networkId whose SSID matches after scrubSsid is applied to both sides
     * and the strings are compared case-insensitively, so duplicate profiles for one SSID are all
     * returned. The list is empty when there is no WifiManager or no saved networks.
     */
    private List<Integer> findNetworkIds(Context context, String ssid) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return new ArrayList<>();
        }
        List<WifiConfiguration> wifiConfigurations = (wifiManager.getConfiguredNetworks() == null) ? new ArrayList<>() : wifiManager.getConfiguredNetworks();
        List<Integer> networkIds = new ArrayList<>();
        for (WifiConfiguration wifiConfiguration : wifiConfigurations) {
            if (scrubSsid(wifiConfiguration.SSID).equalsIgnoreCase(scrubSsid(ssid))) {
                networkIds.add(wifiConfiguration.networkId);
            }
        }
        return networkIds;
    }

    /**
     * Same match as findNetworkIds but stops at the first hit. It returns -1 when there is no
     * match, and callers treat -1 as "no network".
     */
    private int findNetworkId(Context context, String ssid) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return -1;
        }
        List<WifiConfiguration> wifiConfigurations = (wifiManager.getConfiguredNetworks() == null) ? new ArrayList<>() : wifiManager.getConfiguredNetworks();
        for (WifiConfiguration wifiConfiguration : wifiConfigurations) {
            if (scrubSsid(wifiConfiguration.SSID).equalsIgnoreCase(scrubSsid(ssid))) {
                return wifiConfiguration.networkId;
            }
        }
        return -1;
    }

    /**
     * Used only by waitForConnectedState's disposable, which runs once when the wait completes or
     * is disposed.
     */
    static void unregisterSupplicantReceiver(Context context, BroadcastReceiver supplicantStateReceiver) {
        context.unregisterReceiver(supplicantStateReceiver);
    }

    /**
     * Called from scanResult's disposable after the Single succeeds, fails or is disposed.
     */
    static void unregisterScanReceiver(Context context, BroadcastReceiver scanResultReceiver) {
        context.unregisterReceiver(scanResultReceiver);
    }

    /**
     * The helpers below declare throws Exception so they fit RxJava's Consumer and Predicate
     * interfaces when used as method references in removeConfiguredNetworks.
     */
    static void logExistingNetwork(Integer networkId) throws Exception {
        Logger.d("Existing Network : %d", networkId);
    }

    /**
     * Filters out the -1 sentinel so removeNetwork is never called with it.
     */
    static boolean hasNetworkId(Integer networkId) throws Exception {
        return networkId != -1;
    }

    /**
     * The boolean comes from WifiManager.removeNetwork. A false result is only logged and does not
     * fail the stream.
     */
    static void logForgetResult(Boolean aBoolean) throws Exception {
        Logger.d("Forgot Network [%s]", aBoolean ? "SUCCESS" : "FAILED");
    }

    /**
     * The lookup runs inside create, so it sees the saved networks at subscription time, after the
     * preceding disconnect has finished.
     */
    private Completable addAndEnableNetwork(Context context, String ssid, String password) {
        Logger.d("WifiManagerPreQ :: enableNetwork : %s", ssid);
        return Completable.create(emitter -> {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                emitter.onError(new IllegalArgumentException("WifiManagerPreQ :: enableNetwork : [Wifi Manager] is null"));
                return;
            }
            // An existing saved entry for the SSID is reused as is, so the password argument is
            // not applied to it.
            int netId = findNetworkId(context, ssid);
            Logger.d("Existing Network : %d", netId);
            if (netId == -1) {
                // TextUtils.isEmpty is true for both null and "", so connectToOpen's empty
                // password selects the open profile.
                WifiConfiguration wifiConfiguration = TextUtils.isEmpty(password)
                        ? createOpenConfiguration(ssid)
                        : createWpaConfiguration(ssid, password);
                // addNetwork returns -1 when the platform rejects the configuration, which the
                // next check turns into an error.
                netId = wifiManager.addNetwork(wifiConfiguration);
                Logger.d("Added Network : %d", netId);
            }
            if (netId == -1) {
                emitter.onError(new Throwable(
                        "WifiManagerPreQ :: enableNetwork : Unable to add network configuration"));
                return;
            }
            // Completion here only means the platform accepted the request; the actual association
            // is awaited by waitForConnectedState.
            boolean enable = wifiManager.enableNetwork(netId, true);
            if (!enable) {
                emitter.onError(new Throwable(
                        "WifiManagerPreQ :: enableNetwork : Unable to enable network configuration"));
                return;
            }
            Logger.d("Enabled Network");
            emitter.onComplete();
        });
    }

    /**
     * Has no time limit of its own and relies on the timeout in connectToSecure. Unlike
     * waitForDisconnection, it does not read the current state, so only a broadcast arriving after
     * subscription can complete it.
     */
    private Completable waitForConnectedState(Context context, String ssid) {
        return Completable.create(emitter -> {
            BroadcastReceiver supplicantStateReceiver = createSupplicantStateReceiver(ssid, emitter);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
            context.registerReceiver(supplicantStateReceiver, intentFilter);
            emitter.setDisposable(Disposables.fromRunnable(() -> {
                unregisterSupplicantReceiver(context, supplicantStateReceiver);
            }));
        });
    }

    /**
     * COMPLETED is not enough on its own: isConnectedTo must also report the requested SSID. A
     * COMPLETED broadcast for another network leaves the emitter waiting.
     */
    private BroadcastReceiver createSupplicantStateReceiver(String ssid, CompletableEmitter emitter) {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
                Logger.d("Supplicant State: %s", state);
                if (state == SupplicantState.COMPLETED) {
                    if (isConnectedTo(context, ssid)) {
                        emitter.onComplete();
                    }
                }
            }
        };
    }

    /**
     * If the device is already on the SSID, it only binds the process, limited to timeOut seconds.
     * Otherwise it delegates with an empty password, which addAndEnableNetwork maps to the open
     * profile.
     */
    @Override
    public Completable connectToOpen(Context context, String ssid, long timeOut) {
        Logger.d("WifiManagerPreQ:: connectToOpen : %s", ssid);
        if (context == null) {
            return Completable.error(new IllegalArgumentException("WifiManagerPreQ :: connectToOpen : [context] is null"));
        }
        if (isConnectedTo(context, ssid)) {
            return bindProcessToNetwork(context).timeout(timeOut, TimeUnit.SECONDS);
        }
        return connectToSecure(context, ssid, "", timeOut);
    }

    /**
     * The context check and the isConnectedTo check run when the method is called, not on
     * subscription. A null or empty pas produces an open profile. Each andThen subscribes to the
     * next step only after the previous step completes, and any error ends the chain.
     */
    @Override
    public Completable connectToSecure(Context context, String ssid, String pas, long timeOut) {
        Logger.d("WifiManagerPreQ:: connectToSecure : %s", ssid);
        if (context == null) {
            return Completable.error(new IllegalArgumentException("WifiManagerPreQ :: connectToSecure : [context] is null"));
        }
        if (isConnectedTo(context, ssid)) {
            return bindProcessToNetwork(context).timeout(timeOut, TimeUnit.SECONDS);
        }
        // disconnect() is called on each subscription, just before the wait for DISCONNECTED
        // begins. The timeout covers disconnecting, adding,
        // connecting and binding. The final 3-second delay runs after the timeout, so it is not
        // counted in timeOut. Completable.delay does not hold back errors.
        return Completable.defer(() -> disconnect(context))
                .andThen(addAndEnableNetwork(context, ssid, pas))
                .andThen(waitForConnectedState(context, ssid))
                .delay(0, TimeUnit.SECONDS)
                .andThen(bindProcessToNetwork(context))
                .timeout(timeOut, TimeUnit.SECONDS)
                .delay(3, TimeUnit.SECONDS);
    }

    /**
     * Unlike most operations here, setWifiEnabled is called immediately when the method runs, and
     * the returned Completable is already finished. When Wi-Fi is already on, no platform call is
     * made.
     */
    @Override
    public Completable enableWifi(Context context) {
        if (context == null) {
            return Completable.error(new IllegalArgumentException("WifiManagerPreQ :: enableWifi : [context] is null"));
        }
        if (isWifiEnabled(context)) {
            return Completable.complete();
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return Completable.error(new IllegalArgumentException("WifiManagerPreQ :: enableWifi : [Wifi Manager] is null"));
        }
        boolean enabled = wifiManager.setWifiEnabled(true);
        if (enabled) {
            return Completable.complete();
        } else {
            return Completable.error(new Throwable("Failed to enable wifi"));
        }
    }

    /**
     * For each SSID, unbinds the process if that SSID is the current Wi-Fi network, then removes
     * every saved profile that matches it. Because of onErrorComplete, errors such as a failed
     * unbind end the stream with completion instead, so the caller never receives them.
     */
    @Override
    public Completable removeConfiguredNetworks(Context context, List<String> ssidList) {
        Logger.d("WifiManagerPreQ:: forgetNetworks : %s", ssidList);
        if (context == null) {
            return Completable.error(new IllegalArgumentException("WifiManagerPreQ :: forgetNetworks : [context] is null"));
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return Completable.error(new IllegalArgumentException("WifiManagerPreQ :: forgetNetworks : [Wifi Manager] is null"));
        }
        return Observable.fromIterable(ssidList)
                // Unbind the process first when the network to forget is the current one
                .flatMap(ssid -> {
                    // currentWifiSSID is read separately for each SSID in the list during
                    // subscription, so the process binding is cleared before the network it may
                    // point at is removed.
                    if (TextUtils.equals(ssid, currentWifiSSID(context))) {
                        return unbindProcessFromNetwork(context).toSingleDefault(ssid).toObservable();
                    }
                    return Observable.just(ssid);
                })
                .flatMapIterable(ssid -> findNetworkIds(context, ssid))
                .doOnNext(WifiManagerPreQ::logExistingNetwork)
                .filter(WifiManagerPreQ::hasNetworkId)
                .map(wifiManager::removeNetwork)
                .doOnNext(WifiManagerPreQ::logForgetResult)
                .ignoreElements()
                .onErrorComplete();
    }

    /**
     * The receiver is registered before startScan, so the results broadcast cannot arrive
     * unobserved. The boolean from startScan is not checked. The Single ends only when a results
     * broadcast arrives, whichever scan produced it, or when the caller disposes it.
     */
    @Override
    public Single<List<ScanResult>> scanResult(Context context) {
        if (context == null) {
            return Single.error(new IllegalArgumentException("WifiManagerPreQ :: scanResult : [context] is null"));
        }
        return Single.create(emitter -> {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                emitter.onError(new IllegalArgumentException("WifiManagerPreQ :: scanResult : [Wifi Manager] is null"));
                return;
            }
            BroadcastReceiver scanResultReceiver = createScanResultReceiver(emitter);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            context.registerReceiver(scanResultReceiver, intentFilter);
            emitter.setDisposable(Disposables.fromRunnable(() -> {
                unregisterScanReceiver(context, scanResultReceiver);
            }));
            Logger.d("WifiManagerPreQ :: scanResult : startScan");
            wifiManager.startScan();
        });
    }

    /**
     * Requests any network with Wi-Fi transport and binds to the first one offered; the network is
     * not checked against an SSID. No timeout is set here, so callers such as connectToSecure add
     * one.
     */
    public Completable bindProcessToNetwork(Context context) {
        Logger.d("WifiManagerPreQ : bindProcessToNetwork");
        if (context == null) {
            return Completable.error(new IllegalArgumentException("WifiManagerPreQ : bindProcessToNetwork :: Context is null"));
        }
        return Completable.create(emitter -> {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                emitter.onError(new IllegalArgumentException("WifiManagerPreQ :: bindProcessToNetwork : [Connectivity Manager] is null"));
                return;
            }
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            NetworkRequest networkRequest = builder.build();
            // Only the first onAvailable is handled; the callback is unregistered once the emitter
            // terminates or is disposed. Once bound, this process's sockets use that Wi-Fi network
            // even when it has no internet.
            ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    // Calling onComplete or onError disposes the emitter, which runs the runnable
                    // registered below and unregisters this callback.
                    boolean boundSuccess = connectivityManager.bindProcessToNetwork(network);
                    if (boundSuccess) {
                        Logger.d("Bound Process to network: %s", currentWifiSSID(context));
                        emitter.onComplete();
                    } else {
                        Logger.d("Bound Process to network [FAILED]: %s", currentWifiSSID(context));
                        emitter.onError(new Throwable("Failed to bind process to the network"));
                    }
                    if (!emitter.isDisposed()) {
                        connectivityManager.unregisterNetworkCallback(this);
                    }
                }
            };
            connectivityManager.requestNetwork(networkRequest, networkCallback);
            emitter.setDisposable(Disposables.fromRunnable(() -> connectivityManager.unregisterNetworkCallback(networkCallback)));
        });
    }

    /**
     * Passing null to bindProcessToNetwork clears the process binding, so sockets follow the
     * system default network again. The result is known synchronously, so the Completable
     * terminates within the subscribe call.
     */
    public Completable unbindProcessFromNetwork(Context context) {
        Logger.d("WifiManagerPreQ : unbindProcessFromNetwork");
        if (context == null) {
            return Completable.error(new IllegalArgumentException("WifiManagerPreQ : bindProcessToNetwork :: Context is null"));
        }
        return Completable.create(emitter -> {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                emitter.onError(new IllegalArgumentException("WifiManagerPreQ :: bindProcessToNetwork : [Connectivity Manager] is null"));
                return;
            }
            boolean boundSuccess = connectivityManager.bindProcessToNetwork(null);
            if (boundSuccess) {
                Logger.d("Unbound Process to network: %s", currentWifiSSID(context));
                emitter.onComplete();
            } else {
                Logger.d("Unbound Process to network [FAILED]: %s", currentWifiSSID(context));
                emitter.onError(new Throwable("Failed to unbind process to the network"));
            }

        });
    }


}
