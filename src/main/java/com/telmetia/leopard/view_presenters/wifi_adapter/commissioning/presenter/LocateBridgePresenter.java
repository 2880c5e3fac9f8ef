/*
 * Drives the screen that finds the adapter's Wi-Fi network. When the view starts and the phone is
 * already on a matching SSID, it pushes the network list straight away; otherwise it scans. A scan
 * first checks that Wi-Fi is on, that location services are on and that location permission is
 * granted. A failed check ends that scan with an error and prompts the user, and the Wi-Fi prompt
 * and permission callbacks start a new scan. Choosing a result joins that open network and pushes
 * the network list, or falls back to offering Wi-Fi settings. device, wifiCommand, pairingPin and
 * homeNetworkSsid go through saveState and come back via from and onCreate.
 */
package com.telmetia.leopard.view_presenters.wifi_adapter.commissioning.presenter;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.telmetia.leopard.R;
import com.telmetia.leopard.analytics.commissioning.WFACommissioningAnalytics;
import com.telmetia.leopard.api.lock.model.WebBridge;
import com.telmetia.leopard.fragments.AvailableWifiNetworksFragment;
import com.telmetia.leopard.fragments.manager.FragmentTransition;
import com.telmetia.leopard.rx.RxFlowableRetryWhen;
import com.telmetia.leopard.rx.Subscribers;
import com.telmetia.leopard.utilities.Lists;
import com.telmetia.leopard.utilities.SchlageWifiManager;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.SystemUtility;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;
import com.telmetia.leopard.view_presenters.wifi_adapter.view.LocateBridgeView;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * The LocateBridgeFragment presenter for handling user inputs and take actions.
 */
public class LocateBridgePresenter extends BasePresenter<LocateBridgeView> {

    /**
     * Passed to requestPermissions in startScan; permissionGranted and permissionDenied act only
     * on this code.
     */
    public static final int PERMISSIONS_LOCATION_REQ_CODE = 1;

    /**
     * Starts as "" and is replaced in onCreate, either from the saved bundle or from the SSID the
     * phone is currently on.
     */
    public String homeNetworkSsid = "";
    /**
     * Passed unchanged to AvailableWifiNetworksFragment, and saved as "" when null.
     */
    public String pairingPin;

    @Nullable
    public WebBridge device;

    /**
     * Chooses the scan filter: COMMISSION matches the fixed SSID prefix, and any other value
     * matches the device serial number.
     */
    public WifiCommand wifiCommand;

    public WFACommissioningAnalytics analytics;

    public LocateBridgePresenter(@Nullable WebBridge device) {
        this.device = device;
    }

    public static LocateBridgePresenter from(Bundle savedState) {
        // Reads the same keys saveState writes, and pairingPin defaults to "". homeNetworkSsid is
        // not set here; onCreate reads it from the same bundle.
        return LocateBridgePresenter
                .with((WebBridge) savedState.getParcelable(WebBridge.class.getSimpleName()))
                .withWifiCommand((WifiCommand) savedState.getSerializable(WifiCommand.class.getSimpleName()))
                .withPairingPin(savedState.getString("pairingPin", ""));
    }

    public static LocateBridgePresenter with(@Nullable WebBridge device) {
        return new LocateBridgePresenter(device);
    }

    @Override
    public void onCreate(Bundle savedState, LocateBridgeView view) {
        super.onCreate(savedState, view);
        analytics = new WFACommissioningAnalytics(view);
        // Records the home SSID at creation, before any switch to the adapter's network, so later
        // screens can return to it. It is saved in saveState so a recreated presenter keeps it.
        homeNetworkSsid = savedState != null && savedState.containsKey("homeNetworkSsid")
                ? savedState.getString("homeNetworkSsid", "")
                : SchlageWifiManager.wifiManager().currentWifiSSID(view.getContext());
    }

    @Override
    public void onViewStarted() {

        view().ifPresent(
                view -> {
                    // Re-read each time the view starts, so returning from Wi-Fi settings on the
                    // adapter's network skips the scan.
                    String connectedSsid = SchlageWifiManager.wifiManager().currentWifiSSID(view.getContext());
                    // A phone already on an SSID with the fixed prefix goes straight to choosing
                    // the target network, using the connected SSID as the adapter's.
                    if (connectedSsid.contains("BR400-")) {
                        view().ifPresent(
                                innerView -> innerView
                                        .pushFragment(
                                                AvailableWifiNetworksFragment.with(innerView.fragmentHandler(), homeNetworkSsid, connectedSsid, pairingPin, wifiCommand), FragmentTransition.sliding()
                                        )
                        );
                    } else if (device != null && connectedSsid.contains(device.serialNumber().or("").get())) {
                        view().ifPresent(
                                innerView -> innerView
                                        .pushFragment(
                                                AvailableWifiNetworksFragment.with(innerView.fragmentHandler(), homeNetworkSsid, connectedSsid, pairingPin, wifiCommand), FragmentTransition.sliding()
                                        )
                        );
                    } else {
                        // Not on an adapter network, so look for one.
                        startScan();
                    }
                }
        );
    }


    public void permissionGranted(int requestCode) {
        if (requestCode == PERMISSIONS_LOCATION_REQ_CODE) {
            // The scan runs only if a view is still attached when the permission result arrives.
            view().ifPresent(view -> startScan());
        }

    }

    public void permissionDenied(int requestCode) {
        if (requestCode == PERMISSIONS_LOCATION_REQ_CODE) {
            // Shows the toast, then pops this fragment, since scanning cannot go on without
            // location.
            view().ifPresent(view -> view.showToast(R.string.location_permission_required, Toast.LENGTH_LONG))
                    .ifPresent(BaseView::popFragment);
        }
    }

    public void startScan() {
        // Moving to the main thread first lets the checks below update hint text, snackbars and
        // dialogs.
        view().observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(view -> {
                })
                .flatMap(
                        view -> {
                            /* check if wifi is enabled, if it isn't offer the user to enable it */
                            boolean wifiIsOn = SchlageWifiManager.wifiManager().isWifiEnabled(view.getContext());
                            if (!wifiIsOn) {
                                view.setHintText(R.string.wifi_adapter_not_located);
                                // The scan still ends with an error right away; the snackbar
                                // action is the only path here that restarts it for Wi-Fi.
                                view.snackBarConfirmation(
                                        R.string.turn_wifi_on,
                                        clickedView -> {
                                            SchlageWifiManager
                                                    .wifiManager()
                                                    .enableWifi(view.getContext())
                                                    .doOnComplete(this::startScan)
                                                    .subscribe(Subscribers.withCompletableLogger());
                                            // Rescans once the request to enable Wi-Fi completes.
                                        }
                                );
                            }
                            // An error here skips the later checks and the scan, and ends in
                            // doOnError, which hides the refresh indicator.
                            return wifiIsOn ? Maybe.just(view) : Maybe.error(new Throwable("Wi-Fi Not Switched On"));
                        }
                )
                .flatMap(
                        view -> {
                            /* check if the location services are turned on. If they are off, go to settings screen */
                            boolean locationsOff = SystemUtility.locationServicesAreOff(view.getContext());
                            // Opening location settings does not restart the scan in this method.
                            if (locationsOff) {
                                view.setHintText(R.string.wifi_adapter_not_located);
                                view.snackBarConfirmation(
                                        R.string.location_services_for_wifi_adapter,
                                        clickedView -> view.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                                );
                            }
                            return locationsOff ? Maybe.error(new Throwable("Location Not Switched On")) :
                                    Maybe.just(view);
                        }
                )
                .flatMap(
                        view -> {
                            /* for Android 6 and above, check if location permission is granted at runtime
                            * if not request it */
                            boolean isSdkAtLeast23 = SystemUtility.getSDKVersion() >= 23;
                            // Below API 23 location permissions are granted at install, so only 23
                            // and higher need the runtime check.
                            boolean locationPermissionsAreNotGranted = isSdkAtLeast23 && !view.hasPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
                            if (locationPermissionsAreNotGranted) {
                                // The user's answer comes back through permissionGranted or
                                // permissionDenied with this code.
                                view.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSIONS_LOCATION_REQ_CODE);
                            }
                            return locationPermissionsAreNotGranted ? Maybe.error(new Throwable("Scan Permissions not available")) :
                                    Maybe.just(view);
                        }
                )
                .flatMapSingle(this::scanResults)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapMaybe(scanResultList -> view().ifPresent(view -> {
                            // A null list counts as empty.
                            if (Lists.emptyIfNull(scanResultList).size() > 0) {
                                view.onScanResult(scanResultList);
                            } else {
                                view.setHintText(R.string.wifi_adapter_not_located);
                            }
                        }
                )).doOnSubscribe(disposable -> view().ifPresent(BaseView::dismissProgress)
                        .ifPresent(BaseView::dismissSnackBar)
                        .ifPresent(LocateBridgeView::showRefresh)
                )
                .doOnError(throwable -> view().ifPresent(LocateBridgeView::dismissRefresh))
                .doOnSuccess(bridgeView -> view().ifPresent(LocateBridgeView::dismissRefresh))
                .subscribe(v -> Timber.d("Scan results shown"), Timber::e);
    }

    public void onScanResultSelected(ScanResult scanResult) {
        view()
                .flatMap(
                        view ->
                                view()
                                        .map(locateBridgeView -> !SystemUtility.isBuildReleaseVersion("6.0") || SystemUtility.canWriteSystemSettings(locateBridgeView.getContext()))
                                        .doOnSuccess(canWriteSettings -> {
                                            if (!canWriteSettings) {
                                                view().ifPresent(innerView -> {
                                                    innerView.showActionRequired(R.string.write_to_system_settings, R.string.system_settings_message, (dialog, which) -> {
                                                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                                        intent.setData(Uri.parse("package:" + innerView.getContext().getPackageName()));
                                                        innerView.startActivity(intent);
                                                    });
                                                });
                                            }
                                        })
                )
                .flatMapSingle(
                        canWriteSettings -> {
                            // On true it joins the selected open network, then emits false,
                            // meaning no settings screen is needed. On false it fails, so the user
                            // sees both the write-settings dialog and the manual-connect dialog.
                            if (canWriteSettings) {
                                return view()
                                        .flatMapCompletable(
                                                innerView -> SchlageWifiManager
                                                        .wifiManager()
                                                        .connectToOpen(innerView.getContext(), scanResult.SSID, SchlageWifiManager.connectTimeout())
                                        )
                                        .andThen(Single.just(false));
                            } else {
                                // Routes to onErrorResumeNext below, the same path as a failed
                                // connect.
                                return Single.error(new Throwable("System setting write permission not available"));
                            }
                        }
                )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(success -> view().ifPresent(BaseView::dismissProgress))
                .doOnSuccess(canWriteSettings -> showAvailableNetworks(scanResult.SSID))
                .doOnError(throwable -> view().ifPresent(BaseView::dismissProgress))
                .onErrorResumeNext(
                        throwable ->
                                Single.create(
                                        se -> view()
                                                .ifPresent(
                                                        fragmentView -> fragmentView.showActionRequired(
                                                                R.string.add_new_wifi_adapter,
                                                                getStringSafely(R.string.direct_connect_wifi_adapter_message, scanResult.SSID),
                                                                android.R.string.ok, (dialog, which) -> se.onSuccess(true),
                                                                android.R.string.cancel, (dialog, which) -> se.onSuccess(false)
                                                        )
                                                )
                                )
                )
                .doOnSuccess(
                        showSettingOption -> {
                            // Runs after either path. A true value, from OK, opens Wi-Fi settings.
                            if (showSettingOption) {
                                // Reached only when OK was pressed in the fallback dialog, since
                                // the connect path emits false.
                                view().ifPresent(
                                        v -> v.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS))
                                );
                            }

                        }
                )
                .doOnSubscribe(disposable -> view().ifPresent(BaseView::showProgress))
                .subscribe(s -> Timber.d("User %s Accepted WFA change setting.", s), Timber::e);

    }

    public Single<List<ScanResult>> scanResults(LocateBridgeView view) {
        // Reads scan results and keeps those matching wifiCommand's filter. An empty match becomes
        // an error, so RxFlowableRetryWhen.delayedRetryOf(3, 10) tries again. The whole search is
        // capped at 15 seconds, and any failure then becomes an empty list, so the caller never
        // gets an error. analytics() is read when this method is called, so it must come after
        // onCreate; every list, empty ones included, is tracked.
        return SchlageWifiManager.scanResult(view.getContext())
                .flatMapObservable(Observable::fromIterable)
                .filter(scanResult -> wifiCommand == WifiCommand.COMMISSION
                        ? scanResult.SSID.contains("BR400-")
                        : scanResult.SSID.contains(device.serialNumber().or("").get()))
                .subscribeOn(Schedulers.io())
                .toList()
                .flatMap(scanResults -> Lists.emptyIfNull(scanResults).isEmpty()
                        ? Single.error(new Throwable("WFA not found")) :
                        Single.just(scanResults))
                .doOnError(Timber::e)
                .retryWhen(RxFlowableRetryWhen.delayedRetryOf(3, 10))
                .timeout(15, TimeUnit.SECONDS)
                .onErrorReturnItem(Lists.emptyList())
                .doOnSuccess(analytics()::trackWFACommissioningScanResults);
    }

    /**
     * Returns this so from() can chain the restore calls.
     */
    public LocateBridgePresenter withWifiCommand(WifiCommand wifiCommand) {
        this.wifiCommand = wifiCommand;
        return this;
    }

    public LocateBridgePresenter withPairingPin(String pairingPin) {
        this.pairingPin = pairingPin;
        return this;
    }

    public WFACommissioningAnalytics analytics() {
        return analytics;
    }

    public final void showAvailableNetworks(String wfa) {

        // wfa is passed as the adapter's SSID, next to the home SSID and pairing PIN kept by this
        // presenter.
        view().ifPresent(view -> view.pushFragment(AvailableWifiNetworksFragment.with(view.fragmentHandler(), homeNetworkSsid, wfa, pairingPin, wifiCommand), FragmentTransition.sliding()));
    }

    @Override
    public void saveState(Bundle outState) {
        // Keys match those read in from() and onCreate.
        outState.putParcelable(WebBridge.class.getSimpleName(), device);
        outState.putSerializable(WifiCommand.class.getSimpleName(), wifiCommand);
        outState.putString("homeNetworkSsid", homeNetworkSsid);
        outState.putString("pairingPin", Strings.emptyIfNull(pairingPin));
    }

}
