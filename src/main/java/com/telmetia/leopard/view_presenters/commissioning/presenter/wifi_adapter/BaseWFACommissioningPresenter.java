/*
 * Runs the phone's side of commissioning a Wi-Fi adapter bridge as Rx steps that subclasses chain
 * together. The steps join the bridge's open network, send it the encrypted credentials of the
 * selected network, find the bridge by Bonjour, remove the bridge network and then join or restore
 * the selected network. Each step fetches the attached view only when subscribed, to get a
 * Context. The five credential fields are fixed at construction and written out by saveState.
 * analytics exists only after onCreate.
 */
package com.telmetia.leopard.view_presenters.commissioning.presenter.wifi_adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import app.reflect.BridgeApiServiceConnectToWifiBridge;
import app.reflect.IsBelowOsVersionBridge;
import app.reflect.ListsOfCaller;
import app.reflect.SchlageWifiConnectTimeoutBridge;
import app.reflect.WifiPayloadEncryptBridge;

import com.telmetia.leopard.R;
import com.telmetia.leopard.analytics.commissioning.WFACommissioningAnalytics;
import com.telmetia.leopard.bonjour.RxBonjour;
import com.telmetia.leopard.bonjour.RxBonjourService;
import com.telmetia.leopard.utilities.SchlageWifiManager;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.manage_wifi_adapter.view.CommissionAdapterView;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.logging.core.Logger;

import org.apache.commons.lang3.StringUtils;

public class BaseWFACommissioningPresenter extends BasePresenter<CommissionAdapterView> {

    protected Scheduler timerScheduler;
    protected String homeNetworkSsid;
    private String bridgeSsid;
    private String bridgePassword;
    protected String selectedWifiNetwork;
    private String selectedWifiPassword;
    private WFACommissioningAnalytics analytics;

    protected BaseWFACommissioningPresenter(String homeNetworkSsid, String bridgeSsid, String bridgePassword, String
            selectedWifiNetwork, String selectedWifiPassword) {
        this.homeNetworkSsid = homeNetworkSsid;
        this.bridgeSsid = bridgeSsid;
        this.bridgePassword = bridgePassword;
        this.selectedWifiNetwork = selectedWifiNetwork;
        this.selectedWifiPassword = selectedWifiPassword;
    }

    /**
     * Chooses the network names that forgetConfiguredNetworks removes. It returns a single empty
     * name when no network is selected, or on OS versions below 23 when the selected network
     * equals the home network ignoring case. Otherwise it returns the selected network. Example:
     * on API 21 with home "Home" and selected "home" the result is [""], while on API 30 with the
     * same names it is ["home"].
     */
    private List<String> configuredNetworks() {
        if (TextUtils.isEmpty(selectedWifiNetwork))
            return ListsOfCaller.listOf("");
        if (!IsBelowOsVersionBridge.isBelowOsVersion(23))
            return ListsOfCaller.listOf(selectedWifiNetwork);
        if (!Strings.equalsIgnoreCase(homeNetworkSsid, selectedWifiNetwork))
            return ListsOfCaller.listOf(selectedWifiNetwork);
        return ListsOfCaller.listOf("");
    }

    public WFACommissioningAnalytics analytics() {
        return analytics;
    }

    public RxBonjourService bonjourService() {
        return RxBonjour.INSTANCE;
    }

    /**
     * Returns at once when no home network was recorded. Otherwise it only removes the networks
     * picked by configuredNetworks and turns any error into completion, so the caller's chain
     * carries on.
     */
    protected Completable connectBackToHomeNetwork() {
        if (TextUtils.isEmpty(homeNetworkSsid))
            return Completable.complete();
        return view().flatMapCompletable(it -> forgetConfiguredNetworks()).onErrorComplete();
    }

    protected Completable connectToSelectedNetwork() {
        // retry(2) resubscribes up to twice after a failure, so the connection is tried at most
        // three times before the error reaches the caller.
        return view().flatMapCompletable(it -> SchlageWifiManager.wifiManager().connectToSecure(it.getContext(), selectedWifiNetwork,
                selectedWifiPassword, SchlageWifiConnectTimeoutBridge.getConnectTimeout()))
                .toObservable()
                .retry(2)
                .ignoreElements();
    }

    protected Completable connectToWFANetwork() {
        // Same three-attempt pattern as connectToSelectedNetwork, but it joins the bridge's open
        // network with no password.
        return view().flatMapCompletable(it -> SchlageWifiManager.wifiManager().connectToOpen(it.getContext(), bridgeSsid, SchlageWifiConnectTimeoutBridge.getConnectTimeout()))
                .toObservable()
                .retry(2)
                .ignoreElements();
    }

    protected Single<String> discoverBridge() {
        return view().flatMapSingle(it -> bonjourService().startDiscovery(it.getContext().getApplicationContext(), "_http._tcp.", it1 -> Strings.emptyIfNull(it1).toUpperCase().contains(bridgeSsid.toUpperCase())))
                .timeout(120, TimeUnit.SECONDS)
                .map(it -> "http://" + Strings.defaultIfEmpty(it.getServiceAddress(), bridgeSsid + ".local").replace("/", "").trim())
                .doOnSuccess(Logger::d)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(it -> Logger.d("Bonjour Discovery started"));
    }

    protected Completable forgetConfiguredNetworks() {
        return view().flatMapCompletable(it -> SchlageWifiManager.wifiManager().removeConfiguredNetworks(it.getContext(), configuredNetworks()))
                .onErrorComplete();
    }

    protected Scheduler getTimerScheduler() {
        return timerScheduler == null ? Schedulers.computation() : timerScheduler;
    }

    @Override
    public boolean onBackPressed() {
        // Returning true reports the back press as handled; the user only sees a warning.
        view().ifPresent(it -> {
            it.showToast(R.string.wfa_commission_in_progress_go_back_warn, Toast.LENGTH_LONG);
        });
        return true;
    }

    @Override
    public void onCreate(Bundle bundle, CommissionAdapterView commissionAdapterView) {
        super.onCreate(bundle, commissionAdapterView);
        analytics = new WFACommissioningAnalytics(commissionAdapterView);
    }

    @Override
    public void onViewDestroyed() {
        super.onViewDestroyed();
        // Stops the discovery that discoverBridge starts, using the same application context.
        view().ifPresent(it -> bonjourService().stopServiceDiscovery(it.getContext().getApplicationContext()));
    }

    protected Completable removeWFANetwork() {
        if (TextUtils.isEmpty(bridgeSsid))
            return Completable.complete();
        // Removes only the bridge network. Its completion is reported 10 seconds later on
        // getTimerScheduler, which setTimerScheduler can replace.
        return view().flatMapCompletable(it -> SchlageWifiManager.wifiManager().removeConfiguredNetworks(it.getContext(), ListsOfCaller.listOf(bridgeSsid)))
                .delay(10, TimeUnit.SECONDS, getTimerScheduler());
    }

    @Override
    public void saveState(Bundle bundle) {
        super.saveState(bundle);
        // Null fields are stored as empty strings, so these keys never hold null.
        bundle.putString("bridgeSsid", Strings.emptyIfNull(bridgeSsid));
        bundle.putString("bridgePassword", Strings.emptyIfNull(bridgePassword));
        bundle.putString("homeNetworkSsid", Strings.emptyIfNull(homeNetworkSsid));
        bundle.putString("selectedWifiNetwork", Strings.emptyIfNull(selectedWifiNetwork));
        bundle.putString("selectedWifiPassword", Strings.emptyIfNull(selectedWifiPassword));
    }

    // Falls back to the payload with the case-swapped bridge password if the first attempt fails.
    protected Completable sendWifiConfigPayload() {
        // Each payload is encrypted only when subscribed, so the retry gets its own timestamp. If
        // the retry also fails, its error is the one reported. Results arrive on the main thread.
        return wifiPayload().flatMapCompletable(BridgeApiServiceConnectToWifiBridge::connectToWifi)
                .onErrorResumeNext(it -> wifiPayloadWithInversedPin()
                        .flatMapCompletable(BridgeApiServiceConnectToWifiBridge::connectToWifi))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void setTimerScheduler(Scheduler timerScheduler) {
        this.timerScheduler = timerScheduler;
    }

    protected Single<byte[]> wifiPayload() {
        return Single.fromCallable(() -> WifiPayloadEncryptBridge.encryptPayload(bridgeSsid, bridgePassword, selectedWifiNetwork,
                selectedWifiPassword, System.currentTimeMillis()));
    }

    protected Single<byte[]> wifiPayloadWithInversedPin() {
        // Same as wifiPayload except that every letter of the bridge password has its case
        // swapped, so "aB3c" becomes "Ab3C".
        return Single.fromCallable(() -> WifiPayloadEncryptBridge.encryptPayload(bridgeSsid, StringUtils.swapCase(bridgePassword),
                selectedWifiNetwork,
                selectedWifiPassword, System.currentTimeMillis()));
    }

}
