/*
 * Finds a Wi-Fi adapter bridge and sends the user on to pick a network for it. When the view
 * starts, a phone already on a network whose SSID holds the bridge prefix or the device serial
 * skips scanning and opens the network list. Otherwise startScan checks Wi-Fi, location services
 * and location permission in turn, then scans and shows the matches. Picking a match joins its
 * open network and opens the network list; if that fails, or system settings can't be written, the
 * system Wi-Fi settings are offered instead. The device, command, pin and the home SSID recorded
 * in onCreate are passed forward and saved for from to rebuild the presenter.
 */
package com.telmetia.leopard.view_presenters.commissioning.presenter.wifi_adapter;

import android.content.Intent;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import app.reflect.BundleParcelableReader;
import app.reflect.BundleSerializableReader;
import app.reflect.FragmentTransitionFactory;
import app.reflect.ListEmptyIfNullCaller;
import app.reflect.ListsBridge;
import app.reflect.SchlageWifiConnectTimeoutBridge;
import app.reflect.SchlageWifiScanResultBridge;
import app.reflect.SubscribersCompletableLoggerBridge;
import app.reflect.SystemUtilityBridge;
import app.reflect.LocationServicesOffBridge;
import app.reflect.SystemUtilityCanWriteSettingsBridge;
import app.reflect.SystemUtilityIsReleaseBridge;

import com.telmetia.leopard.R;
import com.telmetia.leopard.analytics.commissioning.WFACommissioningAnalytics;
import com.telmetia.leopard.enums.WifiCommand;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.rx.RxFlowableRetryWhen;
import com.telmetia.leopard.ui.fragments.wfa.AvailableWifiNetworksFragment;
import com.telmetia.leopard.utilities.SchlageWifiManager;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;
import com.telmetia.leopard.view_presenters.manage_wifi_adapter.view.LocateBridgeView;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.logging.core.Logger;

public class LocateBridgePresenter extends BasePresenter<LocateBridgeView> {

    /**
     * SSID fragment of a bridge's own network. It is used by the already-connected check and, when
     * commissioning, by the scan filter.
     */
    private static final String BRIDGE_BASE_FOOTPRINT = "BR400-";
    /**
     * Request code shared by verifyScanPermissions and the permissionGranted and permissionDenied
     * callbacks, which act only on this value.
     */
    public static final int PERMISSIONS_LOCATION_REQ_CODE = 1;

    private String pairingPin;
    private WebBridge device;
    private WifiCommand wifiCommand;

    private WFACommissioningAnalytics analytics;

    private String homeNetworkSsid = "";

    private LocateBridgePresenter(WebBridge device) {
        this.device = device;
    }

    private Maybe<Boolean> canWriteSystemSettings() {
        // Passes without a check when the build isn't identified as release "6.0"; otherwise asks
        // whether the app may write system settings. On false it shows a dialog whose action opens
        // the write-settings screen for this package. It still emits false, so
        // onScanResultSelected falls back to the hint.
        return view().map(it -> !SystemUtilityIsReleaseBridge.isBuildReleaseVersion("6.0") || SystemUtilityCanWriteSettingsBridge.canWriteSystemSettings(it.getContext()))
                .doOnSuccess(it -> {
                    if (!it)
                        view().ifPresent(v -> v.showActionRequired(R.string.write_to_system_settings
                                , R.string.system_settings_message, (dialog33, which) -> {
                                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                            intent.setData(Uri.parse("package:" + v.getContext().getPackageName()));
                                            v.startActivity(intent);
                                        }
                                ));
                });
    }

    public static LocateBridgePresenter from(Bundle bundle) {
        // Rebuilds the presenter from the keys that saveState writes; a missing pin becomes an
        // empty string. homeNetworkSsid is restored in onCreate instead.
        return LocateBridgePresenter.with(BundleParcelableReader.readParcelableFromBundle(bundle, "WebBridge", WebBridge.class))
                .withWifiCommand(BundleSerializableReader.readSerializableFromBundle(bundle, "WifiCommand", WifiCommand.class))
                .withPairingPin(bundle.getString("pairingPin", ""));
    }

    private void launchNativeWifiSettings() {
        view().ifPresent(locateBridgeView -> locateBridgeView.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)));
    }

    private void showAvailableNetworks(String ssidToConnect) {
        // The next fragment receives the home SSID, the bridge SSID to configure, the pairing pin
        // and the command.
        view().ifPresent(locateBridgeView ->
                locateBridgeView.pushFragment(
                        AvailableWifiNetworksFragment.with(locateBridgeView.fragmentHandler(), homeNetworkSsid, ssidToConnect,
                                pairingPin, wifiCommand), FragmentTransitionFactory.slidingTransition()));
    }

    private Single<Boolean> showWifiSelectionHint(ScanResult scanResult) {
        // Emits true for OK and false for cancel. With no view present, no dialog is shown and the
        // Single never emits.
        return Single.create(emitter -> view().ifPresent(locateBridgeView ->
                locateBridgeView.showActionRequired(R.string.add_new_wifi_adapter
                        , getStringSafely(R.string.direct_connect_wifi_adapter_message, scanResult.SSID)
                        , android.R.string.ok, (dialog12, which) -> emitter.onSuccess(true)
                        , android.R.string.cancel, (dialog1, which) -> emitter.onSuccess(false))));
    }

    /**
     * Each verify method returns false after showing the user a way to fix the problem. startScan
     * turns that false into an error that ends the current scan.
     */
    private boolean verifyLocationSwitchedOn(LocateBridgeView view) {
        if (LocationServicesOffBridge.areLocationServicesOff(view.getContext())) {
            view.setHintText(R.string.wifi_adapter_not_located);
            view.snackBarConfirmation(R.string.location_services_for_wifi_adapter
                    , locationServicesView -> view.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
            return false;
        }
        return true;
    }


    private boolean verifyScanPermissions(LocateBridgeView locateBridgeView) {
        // Runtime permission is only needed from Android M onward. When it is missing, a request
        // is raised and the scan stops; permissionGranted starts the scan again if the user allows
        // it.
        if (SystemUtilityBridge.invokeGetSdkVersion() >= Build.VERSION_CODES.M
                && !locateBridgeView.hasPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            locateBridgeView.requestPermissions(new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION,
                    android.Manifest.permission.ACCESS_FINE_LOCATION,}, PERMISSIONS_LOCATION_REQ_CODE);
            return false;
        }
        return true;
    }

    private boolean verifyWifiIsOn(LocateBridgeView locateBridgeView) {
        if (!SchlageWifiManager.wifiManager().isWifiEnabled(locateBridgeView.getContext())) {
            locateBridgeView.setHintText(R.string.wifi_adapter_not_located);
            locateBridgeView.snackBarConfirmation(R.string.turn_wifi_on, turnWifiOnAction -> {
                SchlageWifiManager.wifiManager().enableWifi(locateBridgeView.getContext())
                        .subscribe(SubscribersCompletableLoggerBridge.withCompletableLogger());
                startScan();
            });
            return false;
        }
        return true;
    }

    public static LocateBridgePresenter with(WebBridge device) {
        return new LocateBridgePresenter(device);
    }

    public WFACommissioningAnalytics analytics() {
        return analytics;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, LocateBridgeView view) {
        super.onCreate(savedInstanceState, view);
        // scanResults calls analytics() while building its chain, so scans must not start before
        // onCreate has run.
        analytics = new WFACommissioningAnalytics(view);
        // Captured before the phone joins a bridge network, so it names the network the phone was
        // on at creation. A recreated presenter keeps the one saved in saveState.
        homeNetworkSsid = savedInstanceState != null && savedInstanceState.containsKey("homeNetworkSsid")
                ? savedInstanceState.getString("homeNetworkSsid", "")
                : SchlageWifiManager.wifiManager().currentWifiSSID(view.getContext());
    }

    public void onScanResultSelected(ScanResult scanResult) {
        // Progress is shown on subscribe and dismissed on either outcome. When settings can be
        // written, the phone joins the chosen open network and the network list opens. A false
        // result or a failed connection leads to the hint dialog instead, and confirming it opens
        // the system Wi-Fi settings. The subscriber logs the user's answer.
        view().flatMap(it -> canWriteSystemSettings())
                .flatMapSingle(result -> {
                    if (Boolean.TRUE.equals(result))
                        return view()
                                .flatMapCompletable(v -> SchlageWifiManager.wifiManager().connectToOpen(
                                        v.getContext(), scanResult.SSID,
                                        SchlageWifiConnectTimeoutBridge.getConnectTimeout()))
                                .andThen(Single.just(true));
                    return Single.error(new Throwable("System setting write permission not available"));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(it -> view().ifPresent(BaseView::dismissProgress))
                .doOnSuccess(it -> showAvailableNetworks(scanResult.SSID))
                .doOnError(it -> view().ifPresent(BaseView::dismissProgress))
                .onErrorResumeNext(it -> showWifiSelectionHint(scanResult)
                        .doOnSuccess(result -> {
                            if (result) {
                                launchNativeWifiSettings();
                            }
                        })
                )
                .doOnSubscribe((disposable) -> view().ifPresent(BaseView::showProgress))
                .subscribe(result -> Logger.d("User %s Accepted WFA change setting.", result), Logger::e);
    }

    @Override
    public void onViewStarted() {
        view().ifPresent(it -> {
            String connectedSsid = SchlageWifiManager.wifiManager().currentWifiSSID(it.getContext());
            // Being on a bridge network already, found by prefix or by this device's serial, skips
            // the scan entirely.
            if (connectedSsid.contains(BRIDGE_BASE_FOOTPRINT)) {
                showAvailableNetworks(connectedSsid);
            } else {
                if (device != null && connectedSsid.contains(device.serialNumber().or("").get())) {
                    showAvailableNetworks(connectedSsid);
                } else
                    startScan();
            }
        });
    }

    public void permissionDenied(int requestCode) {
        if (requestCode == PERMISSIONS_LOCATION_REQ_CODE) {
            // The second ifPresent pops the fragment, so refusing location leaves this screen
            // after the toast.
            view().ifPresent(it -> it.showToast(R.string.location_permission_required, Toast.LENGTH_LONG))
                    .ifPresent(BaseView::popFragment);
        }
    }

    public void permissionGranted(int requestCode) {
        if (requestCode == PERMISSIONS_LOCATION_REQ_CODE) {
            view().ifPresent(it -> startScan());
        }
    }

    @Override
    public void saveState(Bundle outState) {
        // These keys are the ones read by from and by onCreate; a null pin is stored as an empty
        // string.
        outState.putParcelable("WebBridge", device);
        outState.putSerializable("WifiCommand", wifiCommand);
        outState.putString("pairingPin", Strings.emptyIfNull(pairingPin));
        outState.putString("homeNetworkSsid", homeNetworkSsid);
    }

    protected Single<List<ScanResult>> scanResults(LocateBridgeView locateBridgeView) {
        // An empty match list becomes an error, so retryWhen scans again under delayedRetryOf(3,
        // 10), and the whole scan is limited to 15 seconds. Any error before onErrorReturnItem,
        // the timeout included, becomes an empty list. Analytics then records whatever list
        // results.
        return SchlageWifiScanResultBridge.scanResult(locateBridgeView.getContext())
                // convert list of scan results into an observable of scan results
                .flatMapObservable(result -> Observable.fromIterable(result))
                // keep scan results whose SSID contains the bridge prefix or, when not commissioning, the device serial number
                .filter(scanResult1 -> wifiCommand == WifiCommand.COMMISSION ? scanResult1.SSID.contains(BRIDGE_BASE_FOOTPRINT) : scanResult1.SSID.contains(device.serialNumber().or("").get()))
                .subscribeOn(Schedulers.io())
                .toList()
                .flatMap(result -> ListEmptyIfNullCaller.emptyIfNull(result).isEmpty() ? Single.error(new Throwable("WFA not found")) : Single.just(result))
                .doOnError(it -> Logger.e(it))
                .retryWhen(RxFlowableRetryWhen.delayedRetryOf(3, 10))
                .timeout(15, TimeUnit.SECONDS)
                .onErrorReturnItem(ListsBridge.emptyList())
                .doOnSuccess(analytics()::trackWFACommissioningScanResults);
    }

    public void startScan() {
        // The view first gets a locating hint; then the Wi-Fi, location-services and permission
        // checks run in that order, and the first failure ends the chain. On subscribe, progress
        // and any snackbar are dismissed and the refresh indicator is shown; it is hidden again on
        // success or error. A non-empty list goes to onScanResult, while an empty one sets the
        // not-located hint.
        view()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(it -> it.setHintText(R.string.locating_wifi_adapter))
                .flatMap(it -> verifyWifiIsOn(it) ? Maybe.just(it) : Maybe.error(new Throwable("Wi-Fi Not Switched On")))
                .flatMap(it -> verifyLocationSwitchedOn(it) ? Maybe.just(it) : Maybe.error(new Throwable("Location Not Switched On")))
                .flatMap(it -> verifyScanPermissions(it) ? Maybe.just(it) : Maybe.error(new Throwable("Scan Permissions not available")))
                .flatMapSingle(it -> scanResults(it))
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapMaybe(results -> view().ifPresent(it -> {
                    if (ListEmptyIfNullCaller.emptyIfNull(results).size() > 0) {
                        it.onScanResult(results);
                    } else {
                        it.setHintText(R.string.wifi_adapter_not_located);
                    }
                }))
                .doOnSubscribe(disposable ->
                        view()
                                .ifPresent(BaseView::dismissProgress)
                                .ifPresent(BaseView::dismissSnackBar)
                                .ifPresent(LocateBridgeView::showRefresh)
                )
                .doOnError(it -> view().ifPresent(LocateBridgeView::dismissRefresh))
                .doOnSuccess(it -> view().ifPresent(LocateBridgeView::dismissRefresh))
                .subscribe(
                        result -> Logger.d("Scan results shown"),
                        it -> Logger.e(it)
                );
    }

    /**
     * The builder setters return this so that from can chain them after with.
     */
    public LocateBridgePresenter withPairingPin(String pairingPin) {
        this.pairingPin = pairingPin;
        return this;
    }

    public LocateBridgePresenter withWifiCommand(WifiCommand wifiCommand) {
        this.wifiCommand = wifiCommand;
        return this;
    }

}
