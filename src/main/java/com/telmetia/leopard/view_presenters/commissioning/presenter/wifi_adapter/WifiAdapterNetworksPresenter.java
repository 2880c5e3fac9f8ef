/*
 * Lets the user choose which scanned network the Wi-Fi adapter bridge should join. On each resume
 * it connects the phone to the bridge's open access point, retrying as RxFlowableRetryWhen allows,
 * then fetches the networks the bridge can see and shows them with the home network first. Picking
 * one opens a password prompt, and a confirmed password pushes ConnectBridgeWithWifiFragment with
 * all the held credentials and the command. Back removes the bridge network from the phone before
 * leaving. The four immutable fields are the only state, round-tripped through the Bundle by from
 * and saveState.
 */
package com.telmetia.leopard.view_presenters.commissioning.presenter.wifi_adapter;

import android.os.Bundle;
import android.text.TextUtils;

import app.reflect.ListsOfCaller;
import app.reflect.FragmentTransitionFactory;
import app.reflect.BundleSerializableReader;
import app.reflect.SchlageWifiConnectTimeoutBridge;
import app.reflect.MaybeLoggerBridge;
import app.reflect.InsertIntoListBridge;
import app.reflect.AvailableNetworksBridge;

import com.telmetia.leopard.R;
import com.telmetia.leopard.analytics.commissioning.WFACommissioningAnalytics;
import com.telmetia.leopard.enums.WifiCommand;
import com.telmetia.leopard.model.bridge.AccessPoint;
import com.telmetia.leopard.rx.RxFlowableRetryWhen;
import com.telmetia.leopard.ui.fragments.wfa.ConnectBridgeWithWifiFragment;
import com.telmetia.leopard.utilities.SchlageWifiManager;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;
import com.telmetia.leopard.view_presenters.manage_wifi_adapter.view.WifiAdapterNetworksView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import app.logging.core.Logger;

public class WifiAdapterNetworksPresenter extends BasePresenter<WifiAdapterNetworksView> {
    private static final int WIFI_RECONNECTION_ATTEMPT_DELAY = 10;
    private WFACommissioningAnalytics analytics;
    private final String bridgeSsid;
    private final String bridgeWifiPassword;
    private final String homeWifiNetworkSsid;
    private final WifiCommand wifiCommand;

    /**
     * Missing strings become "", and the keys match those saveState writes.
     */
    public static WifiAdapterNetworksPresenter from(Bundle bundle) {
        return with(bundle.getString("homeWifiNetworkSsid", ""), bundle.getString("bridgeSsid", ""), bundle.getString("bridgeWifiPassword", ""), BundleSerializableReader.readSerializableFromBundle(bundle, "WifiCommand", WifiCommand.class));
    }

    /**
     * Private, so instances come only from from or with.
     */
    private WifiAdapterNetworksPresenter(String homeWifiNetworkSsid, String bridgeSsid, String bridgeWifiPassword, WifiCommand wifiCommand) {
        this.homeWifiNetworkSsid = homeWifiNetworkSsid;
        this.bridgeSsid = bridgeSsid;
        this.bridgeWifiPassword = bridgeWifiPassword;
        this.wifiCommand = wifiCommand;
    }

    public static WifiAdapterNetworksPresenter with(String homeWifiNetworkSsid, String bridgeSsid, String bridgeWifiPassword, WifiCommand wifiCommand) {
        return new WifiAdapterNetworksPresenter(homeWifiNetworkSsid, bridgeSsid, bridgeWifiPassword, wifiCommand);
    }

    protected WFACommissioningAnalytics analytics() {
        return this.analytics;
    }

    @Override
    public void onCreate(Bundle bundle, WifiAdapterNetworksView wifiAdapterNetworksView) {
        super.onCreate(bundle, wifiAdapterNetworksView);
        this.analytics = new WFACommissioningAnalytics(wifiAdapterNetworksView);
    }

    /**
     * Cancelling the prompt errors the Single, which is only logged, so no fragment is pushed.
     */
    public void onNetworkSelected(final AccessPoint.AvailableNetwork availableNetwork) {
        view().observeOn(AndroidSchedulers.mainThread())
                .flatMapSingle(view -> showPasswordPrompt(availableNetwork))
                .subscribe(password -> showConnectBridgeFragment(availableNetwork.ssid(), password), error -> Logger.e(error));
    }

    /**
     * doOnSubscribe sits below subscribeOn, so the view updates run on the calling thread before
     * the work moves to io; the observeOn below makes the final callbacks run on the main thread.
     * A failed connection after retries, or an empty scan, ends in the can't-find hint.
     */
    public void startScan() {
        view().flatMapCompletable(view -> SchlageWifiManager.wifiManager()
                        .connectToOpen(view.getContext(), this.bridgeSsid, SchlageWifiConnectTimeoutBridge.getConnectTimeout()))
                .retryWhen(RxFlowableRetryWhen.delayedRetryOf(2, 10))
                .andThen(view().flatMapSingle(view -> retrieveScanResults()))
                .doOnError(analytics()::trackWFAScannedWifiNetworksError)
                .doOnSuccess(analytics()::trackWFAScannedWifiNetworks)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> view().ifPresent(BaseView::dismissProgress)
                        .ifPresent(BaseView::dismissSnackBar)
                        .ifPresent(WifiAdapterNetworksView::showRefreshing)
                        .ifPresent(view -> view.setHintText(R.string.get_networks_from_bridge)))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(list -> view().ifPresent(WifiAdapterNetworksView::dismissRefresh))
                .doOnError(error -> view().ifPresent(WifiAdapterNetworksView::dismissRefresh))
                .subscribe(list -> view().ifPresent(view -> view.showScanResults(list)),
                        error -> view().ifPresent(view -> view.setHintText(R.string.wifi_adapter_cant_find_networks)));
    }

    @Override
    public void onViewResumed() {
        super.onViewResumed();
        // Scans again on every resume, e.g. when returning from the next screen.
        startScan();
    }

    @Override
    public boolean onBackPressed() {
        // onErrorComplete lets a failed removal still dismiss progress and pop the fragment.
        view().flatMapCompletable(view -> SchlageWifiManager.wifiManager()
                        .removeConfiguredNetworks(view.getContext(), ListsOfCaller.listOf(new String[]{this.bridgeSsid})))
                .onErrorComplete()
                .andThen(view().doOnSuccess(BaseView::dismissProgress).doOnSuccess(BaseView::popFragment))
                .doOnSubscribe(disposable -> view().ifPresent(BaseView::showProgress))
                .subscribe(MaybeLoggerBridge.observer());
        // Returns true at once; the pop itself happens later, asynchronously.
        return true;
    }

    @Override
    public void saveState(Bundle bundle) {
        super.saveState(bundle);
        bundle.putString("bridgeSsid", Strings.emptyIfNull(this.bridgeSsid));
        bundle.putString("homeWifiNetworkSsid", Strings.emptyIfNull(this.homeWifiNetworkSsid));
        bundle.putString("bridgeWifiPassword", Strings.emptyIfNull(this.bridgeWifiPassword));
        bundle.putSerializable("WifiCommand", this.wifiCommand);
    }

    /**
     * An empty scan becomes an error. Otherwise, assuming equal networks compare equal, scanned
     * [X, Home, Y] becomes [Home, X, Home, Y] and then [Home, X, Y].
     */
    private Single<List<AccessPoint.AvailableNetwork>> retrieveScanResults() {
        return AvailableNetworksBridge.availableNetworks()
                .flatMap(accessPoint -> accessPoint.getAccessPoints().isEmpty()
                        ? Single.error(new Throwable("No networks in range")) : Single.just(accessPoint))
                .map(AccessPoint::getAccessPoints)
                .map(list -> {
                    // The home network is always offered first
                    AccessPoint.AvailableNetwork createAvailableNetworkInstance = new AccessPoint().createAvailableNetworkInstance();
                    createAvailableNetworkInstance.ssid(this.homeWifiNetworkSsid);
                    // Duplicates are then dropped through a LinkedHashSet, so a scanned entry equal to
                    // the home entry appears once. The order after that is the first-seen
                    // order.
                    return InsertIntoListBridge.insertIntoList(list, 0, createAvailableNetworkInstance);
                })
                .map(collection -> new LinkedHashSet<>(collection))
                .map(set -> new ArrayList<>(set));
    }

    /**
     * Hands on the home, bridge and chosen credentials together with the command, so the next
     * screen receives everything this one was given.
     */
    private void showConnectBridgeFragment(String networkSsid, String networkPassword) {
        view().ifPresent(view -> view.pushFragment(ConnectBridgeWithWifiFragment.with(view.fragmentHandler(),
                this.homeWifiNetworkSsid, this.bridgeSsid, this.bridgeWifiPassword, networkSsid, networkPassword, this.wifiCommand),
                FragmentTransitionFactory.slidingTransition()));
    }

    /**
     * OK emits the entered text, Cancel errors, and validateWifiPassword is passed to the dialog
     * as its validator. If no view is attached the Single never emits.
     */
    private Single<String> showPasswordPrompt(final AccessPoint.AvailableNetwork availableNetwork) {
        return Single.create(singleEmitter -> view()
                .ifPresent(view -> view.showPasswordPrompt(R.string.enter_wifi_password,
                        getStringSafely(R.string.enter_wifi_password_message, availableNetwork.ssid()), android.R.string.ok,
                        singleEmitter::onSuccess, android.R.string.cancel,
                        input -> singleEmitter.onError(new Throwable("User did not prove password")),
                        this::validateWifiPassword)));
    }

    /**
     * A null or all-space password such as "   " trims to empty and gets the localized error
     * message; any other input gets "".
     */
    private String validateWifiPassword(String password) {
        if (TextUtils.isEmpty(Strings.emptyIfNull(password).trim())) {
            return getStringSafely(R.string.error_invalid_password);
        }
        return "";
    }
}
