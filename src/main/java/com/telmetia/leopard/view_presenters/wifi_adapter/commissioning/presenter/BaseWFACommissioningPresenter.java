/*
 * Holds the Wi-Fi credentials used to commission an adapter and exposes each network step as an Rx
 * stream for callers to chain: join the adapter's open network, send it the encrypted payload for
 * the chosen network, find it over Bonjour, then forget networks on the way back. Each step that
 * needs a context gets it from the current view. Analytics is created in onCreate, the credential
 * fields are written to the bundle in saveState, and discovery started by discoverBridge is
 * stopped when the view is destroyed.
 */
package com.telmetia.leopard.view_presenters.wifi_adapter.commissioning.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.telmetia.leopard.R;
import com.telmetia.leopard.analytics.commissioning.WFACommissioningAnalytics;
import com.telmetia.leopard.api.bridge.commission.model.WifiPayload;
import com.telmetia.leopard.api.bridge.commission.service.BridgeApiService;
import com.telmetia.leopard.bonjour.RxBonjour;
import com.telmetia.leopard.bonjour.RxBonjourService;
import com.telmetia.leopard.utilities.Lists;
import com.telmetia.leopard.utilities.SchlageWifiManager;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.SystemUtility;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.wifi_adapter.view.CommissionAdapterView;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class BaseWFACommissioningPresenter extends BasePresenter<CommissionAdapterView> {

    /**
     * SSID the phone was on before commissioning; when it is empty, connectBackToHomeNetwork
     * completes without doing anything.
     */
    public String homeNetworkSsid;
    /**
     * SSID of the adapter's open network; it is also the name filter for Bonjour discovery and the
     * fallback host name in discoverBridge.
     */
    public String bridgeSsid;
    /**
     * Sent in the payload as given, and sent again with its letter case swapped if the first send
     * fails.
     */
    public String bridgePassword;
    public String selectedWifiNetwork;
    public String selectedWifiPassword;
    public WFACommissioningAnalytics analytics;

    public BaseWFACommissioningPresenter(String homeNetworkSsid, String bridgeSsid, String bridgePassword, String selectedWifiNetwork, String selectedWifiPassword) {
        this.homeNetworkSsid = homeNetworkSsid;
        this.bridgeSsid = bridgeSsid;
        this.bridgePassword = bridgePassword;
        this.selectedWifiNetwork = selectedWifiNetwork;
        this.selectedWifiPassword = selectedWifiPassword;
    }

    /**
     * retry(2) resubscribes the connect up to twice after an error, so there are three attempts in
     * all before the error reaches the caller.
     */
    public Completable connectToWFANetwork() {
        return view().flatMapCompletable(
                        view -> SchlageWifiManager
                                .wifiManager()
                                .connectToOpen(view.getContext(), bridgeSsid, SchlageWifiManager.connectTimeout()))
                .toObservable().retry(2).ignoreElements();
    }

    public Completable forgetConfiguredNetworks() {
        // Picks which SSID to forget. With no selected network the list is [""]. On API 23 or
        // higher it is the selected network. Below 23 it is [""] when the selected network matches
        // the home SSID ignoring case, for example home "Home" and selected "home", so the home
        // network is never the one named. Errors from the removal are turned into completion.
        return view().flatMapCompletable(
                view -> SchlageWifiManager
                        .wifiManager()
                        .removeConfiguredNetworks(view.getContext(), TextUtils.isEmpty(selectedWifiNetwork) ? Lists.of("") : !SystemUtility.isBelowOSVersion(23) ? Lists.of(selectedWifiNetwork) : Strings.equalsIgnoreCase(homeNetworkSsid, selectedWifiNetwork) ? Lists.of("") : Lists.of(selectedWifiNetwork))
        )
                .onErrorComplete();
    }

    /**
     * Joins the network the user picked, using its password, with the same three-attempt retry as
     * connectToWFANetwork.
     */
    public Completable connectToSelectedNetwork() {
        return view().flatMapCompletable(
                view -> SchlageWifiManager
                        .wifiManager()
                        .connectToSecure(view.getContext(), selectedWifiNetwork, selectedWifiPassword, SchlageWifiManager.connectTimeout())
        )
                .toObservable().retry(2).ignoreElements();
    }

    public Completable connectBackToHomeNetwork() {
        // The check runs when the Completable is built, so the home SSID must be set before
        // calling this.
        if (TextUtils.isEmpty(homeNetworkSsid)) return Completable.complete();
        // Delegates to forgetConfiguredNetworks, and any error is swallowed so the rest of the
        // teardown chain still runs.
        return view().flatMapCompletable(view ->
                forgetConfiguredNetworks()
        ).onErrorComplete();
    }

    public Completable removeWFANetwork() {
        if (TextUtils.isEmpty(bridgeSsid)) return Completable.complete();
        // Forgets the adapter's network, and delay holds back the completion signal for ten
        // seconds before downstream continues.
        return view()
                .flatMapCompletable(view -> SchlageWifiManager
                        .wifiManager().removeConfiguredNetworks(view.getContext(), Lists.of(bridgeSsid)))
                .delay(10, TimeUnit.SECONDS);
    }

    @Override
    public void onViewDestroyed() {
        super.onViewDestroyed();
        // Stops discovery on the same RxBonjour singleton, using the application context that
        // discoverBridge used to start it.
        view().ifPresent(view -> bonjourService().stopServiceDiscovery(view.getContext().getApplicationContext()));

    }

    public Completable sendWifiConfigPayload() {
        // First sends the payload with the bridge password as stored. On any error it rebuilds and
        // resends it once with the case swapped, so "aB3c" is sent as "Ab3C". The result is
        // delivered on the main thread.
        return wifiPayload().flatMapCompletable(BridgeApiService::connectToWifiRx)
                .onErrorResumeNext(throwable -> wifiPayloadWithInversedPin().flatMapCompletable(BridgeApiService::connectToWifiRx))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public io.reactivex.Single<String> discoverBridge() {
        return view()
                .flatMapSingle(view ->
                        bonjourService()
                                .startDiscovery(view.getContext().getApplicationContext(), "_http._tcp.", s -> Strings.emptyIfNull(s).toUpperCase().contains(bridgeSsid.toUpperCase())))
                .timeout(120, TimeUnit.SECONDS)
                .map(resolved -> "http://" + Strings.defaultIfEmpty(resolved.getServiceAddress(), bridgeSsid + ".local").replace("/", "").trim())
                .doOnSuccess(Timber::d)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> Timber.d("Bonjour Discovery started"));
    }

    public WFACommissioningAnalytics analytics() {
        return analytics;
    }

    public RxBonjourService bonjourService() {
        return RxBonjour.INSTANCE;
    }

    /**
     * fromCallable builds the payload at subscription, so each attempt, including the swapped-case
     * retry, carries a fresh millisecond timestamp.
     */
    public Single<byte[]> wifiPayload() {
        return Single.fromCallable(() ->
                WifiPayload.encryptPayload(
                        bridgeSsid,
                        bridgePassword,
                        selectedWifiNetwork,
                        selectedWifiPassword,
                        System.currentTimeMillis()
                )
        );
    }

    public Single<byte[]> wifiPayloadWithInversedPin() {
        return Single.fromCallable(() ->
                WifiPayload.encryptPayload(
                        bridgeSsid,
                        StringUtils.swapCase(bridgePassword),
                        selectedWifiNetwork,
                        selectedWifiPassword,
                        System.currentTimeMillis()
                )
        );
    }

    @Override
    public void onCreate(Bundle savedState, CommissionAdapterView view) {
        super.onCreate(savedState, view);
        // analytics() returns null until this has run.
        analytics = new WFACommissioningAnalytics(view);
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        // Null fields are stored as empty strings, so they come back as "" rather than null.
        outState.putString("bridgeSsid", Strings.emptyIfNull(bridgeSsid));
        outState.putString("bridgePassword", Strings.emptyIfNull(bridgePassword));
        outState.putString("homeNetworkSsid", Strings.emptyIfNull(homeNetworkSsid));
        outState.putString("selectedWifiNetwork", Strings.emptyIfNull(selectedWifiNetwork));
        outState.putString("selectedWifiPassword", Strings.emptyIfNull(selectedWifiPassword));
    }

    @Override
    public boolean onBackPressed() {
        // Shows a warning toast and returns true in every case, so back is never passed on while
        // this presenter is active.
        view().ifPresent(view -> view.showToast(R.string.wfa_commission_in_progress_go_back_warn, Toast.LENGTH_LONG));
        return true;
    }
}
