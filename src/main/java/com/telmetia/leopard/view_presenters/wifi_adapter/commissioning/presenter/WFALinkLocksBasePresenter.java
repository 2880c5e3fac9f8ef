/*
 * Lets a user link locks to a Wi-Fi adapter bridge reached over the local network. The bridge is
 * found by Bonjour discovery matching its serial number. Locks fetched from the cloud are filtered
 * and matched by MAC address against the bridge's BLE scan. `fetchDevicesRx` and `linkRx` each
 * check that Wi-Fi is on and rediscover the bridge first, and report every failing stage through a
 * separate abstract view callback. The shared state is `wfa`, `linkableDevices` and the two
 * network optionals, which pass through `saveState` and `restoreFrom`. `analytics` is built in
 * `onCreate`.
 */
package com.telmetia.leopard.view_presenters.wifi_adapter.commissioning.presenter;

import android.os.Bundle;

import com.telmetia.leopard.analytics.WifiAdapter.WifiAdapterLinkLocksAnalytics;
import com.telmetia.leopard.api.bridge.cloud.service.CloudApiService;
import com.telmetia.leopard.api.bridge.commission.service.BridgeApiService;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.api.lock.model.WebBridge;
import com.telmetia.leopard.api.lock.service.DeviceApiService;
import com.telmetia.leopard.bonjour.RxBonjour;
import com.telmetia.leopard.bonjour.RxBonjourService;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.utilities.BooleanUtil;
import com.telmetia.leopard.utilities.Lists;
import com.telmetia.leopard.utilities.SchlageWifiManager;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import timber.log.Timber;

public abstract class WFALinkLocksBasePresenter<T extends BaseView> extends BasePresenter<T> {
    public static final int MAX_LINKABLE_LOCKS = 2;

    /**
     * Must be set before `discoverBridge` or `linkRx` runs, because they read its serial number,
     * device id and related devices; `linkRx` replaces it through `updateWFA`.
     */
    public WebBridge wfa;
    /**
     * Stays null until a fetch or a restore sets it; read it through `linkableDevices()`, which
     * returns an empty list for null.
     */
    public List<SenseDevice> linkableDevices;
    /**
     * `saveState` calls `ifPresent` on both optionals, so they must be non-null by the time state
     * is saved.
     */
    public RxOptional<String> homeNetwork;
    public RxOptional<String> selectedNetwork;

    public WifiAdapterLinkLocksAnalytics analytics;

    public abstract void showNoLinkableLocks();

    public abstract void showNoMatchingScannedLocks();

    public abstract void showNoWifiError(Throwable throwable);

    public abstract void showLocksRetrievalError(Throwable throwable);

    public abstract void showNotConnectedToWFAConfiguredNetwork(Throwable throwable);

    public abstract void doneButtonClicked();

    public abstract void fetchDevices();

    public abstract void link(SenseDevice lock);

    /**
     * Builds a Single that yields the bridge's base URL, or fails once 30 seconds pass without a
     * matching HTTP service. Both sides of the serial match are upper-cased, so case does not
     * matter.
     */
    public final Single<String> discoverBridge() {
        final String wfaSerialNumber = wfa.serialNumber().or("").get().toLowerCase();

        return view().flatMapSingle(view -> bonjourService().startDiscovery(
                view.getContext().getApplicationContext(),
                "_http._tcp.",
                resolved -> Strings.emptyIfNull(resolved).toUpperCase().contains(wfaSerialNumber.toUpperCase())
        )).timeout(30, TimeUnit.SECONDS)
                .map(resolved -> {
                    String resolvedAddress = Strings.defaultIfEmpty(resolved.getServiceAddress(), wfaSerialNumber + ".local");
                    return "http://" + resolvedAddress.replace("/", "").trim();
                })
                .doOnSuccess(Timber::d)
                .doOnSubscribe(disposable -> Timber.d("Bonjour Discovery started"))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Each stage's errors go to its own view callback and then end the whole Single.
     * `linkableDevices` is set to every eligible lock before the scan, even locks the bridge
     * cannot see.
     */
    public Single<List<SenseDevice>> fetchDevicesRx() {
        // Holds the discovered bridge URL for the later scan step, because by then the stream
        // carries the lock list, not the address.
        final AtomicReference<String> bridgeAddress = new AtomicReference<>("");

        /*
         Selection Criteria is as follows
         * See(Fetch) the user's locks
         * Keep Sense locks without related devices
         * Ensure the user is owner or admin
         * Match them with all scanned devices
         */
        return view().flatMapCompletable(view -> SchlageWifiManager.wifiManager().isWifiEnabled(view.getContext()) ? Completable.complete() : Completable.error(new SchlageWifiManager.WifiDisabledException()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this::showNoWifiError)

                .andThen(discoverBridge()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess(bridgeAddress::set)
                        .doOnError(this::showNotConnectedToWFAConfiguredNetwork))

                // Fetch List of Locks
                .flatMap(bridge -> DeviceApiService.getLocksRx()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(this::showLocksRetrievalError)
                )
                .flatMap(devices -> Observable.fromIterable(devices)
                        .filter(it -> it.deviceType().is(SenseDevice.DeviceType.SENSE))
                        .filter(it -> it.isOwner() || it.isAdmin())
                        .filter(it -> BooleanUtil.not(it.hasRelatedDevices()))
                        .toList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(this::showLocksRetrievalError)
                )
                .doOnSuccess(this::updateLinkableLocks)
                .flatMap(linkables -> {
                    // With no eligible locks the bridge scan is skipped, and the Single succeeds
                    // with an empty list after `showNoLinkableLocks`.
                    if (linkables.isEmpty()) {
                        return Single.just(Lists.<SenseDevice>emptyList())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSuccess(list -> showNoLinkableLocks());
                    } else {
                        return BridgeApiService.getBleDevicesFromBridge(bridgeAddress.get())
                                .doOnError(throwable -> analytics().trackScanLockError(wfa, throwable))
                                .flatMap(scan ->
                                        Observable.fromIterable(linkables)
                                                .filter(it -> {
                                                    // A lock without a MAC address is tested with an
                                                    // empty string.
                                                    final String mac = it.attributes().macAddress().or("").get();
                                                    return scan.hasMatchingMacAddress(mac);
                                                })
                                                .toList()
                                )
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSuccess(list -> {
                                    // No matches still counts as success with an empty list; the
                                    // view only gets the message.
                                    if (list.isEmpty()) {
                                        showNoMatchingScannedLocks();
                                    }
                                })
                                .doOnError(e -> showNoMatchingScannedLocks())
                                .subscribeOn(Schedulers.io());
                    }
                })
                .doOnSuccess(it -> Timber.d(it.toString()))
                .subscribeOn(Schedulers.io());
    }

    /**
     * The rediscovered address is not used; discovery only confirms the bridge is reachable before
     * the cloud link call. A link failure goes to `showLocksRetrievalError`. On success the lock
     * is removed from `linkableDevices` and appended to the bridge's related devices, unless it is
     * already there.
     */
    public Single<SenseDevice> linkRx(final SenseDevice lock) {
        return view().flatMapCompletable(view -> SchlageWifiManager.wifiManager().isWifiEnabled(view.getContext()) ? Completable.complete() : Completable.error(new SchlageWifiManager.WifiDisabledException()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this::showNoWifiError)

                .andThen(discoverBridge()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(this::showNotConnectedToWFAConfiguredNetwork))

                // Link Lock
                .flatMap(bridge -> CloudApiService.linkLockToBridgeRx(wfa.deviceId().or("").get(), lock)
                        .map(ignore -> lock)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(this::showLocksRetrievalError)
                )
                .doOnSuccess(it -> updateLinkableLocks(Lists.removingFrom(linkableDevices, it)))
                .doOnSuccess(it -> updateWFA(Lists.emptyIfNull(wfa.relatedDevices()).contains(it) ? wfa : wfa.toBuilder().relatedDevices(Lists.addingTo(wfa.relatedDevices(), lock)).build()))
                .doOnSuccess(ignore -> analytics().trackLinkLockSuccess())
                .doOnError(throwable -> analytics().trackLinkLockError(wfa, throwable))
                .subscribeOn(Schedulers.io());
    }
    //endregion

    //------------------------------------------------------------------------
    // Accessors
    //------------------------------------------------------------------------

    public WebBridge wfa() {
        return wfa;
    }

    public void updateWFA(WebBridge wfa) {
        this.wfa = wfa;
    }

    /**
     * Returns the shared Bonjour singleton, so starting and stopping discovery act on the same
     * instance.
     */
    public RxBonjourService bonjourService() {
        return RxBonjour.INSTANCE;
    }

    /**
     * Null until `onCreate`, and the link and scan error handlers call it.
     */
    public WifiAdapterLinkLocksAnalytics analytics() {
        return analytics;
    }
    //endregion

    //------------------------------------------------------------------------
    // BasePresenter Overrides
    //------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle bundle, T view) {
        super.onCreate(bundle, view);
        analytics = new WifiAdapterLinkLocksAnalytics(view);
    }

    /**
     * This will stop discovery
     */
    @Override
    public void onViewDestroyed() {
        super.onViewDestroyed();
        // Stops discovery with the application context, the same context `discoverBridge` used to
        // start it.
        view().ifPresent(view -> bonjourService().stopServiceDiscovery(view.getContext().getApplicationContext()));
    }

    /**
     * Reads back the keys written by `saveState`. A missing device list becomes an empty list. The
     * network strings are written only when present, so they may be absent here.
     */
    public void restoreFrom(Bundle savedState) {
        wfa = savedState.getParcelable("WebBridge");
        linkableDevices = Lists.emptyIfNull(savedState.getParcelableArrayList("linkableDevices"));
        homeNetwork = RxOptional.maybe(savedState.getString("homeNetwork"));
        selectedNetwork = RxOptional.maybe(savedState.getString("selectedNetwork"));
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        // These keys must stay identical to the ones read in `restoreFrom`.
        outState.putParcelable("WebBridge", wfa);
        outState.putParcelableArrayList("linkableDevices", Lists.arrayListOf(linkableDevices));
        homeNetwork.ifPresent(it -> outState.putString("homeNetwork", it));
        selectedNetwork.ifPresent(it -> outState.putString("selectedNetwork", it));
    }
    //endregion

    //------------------------------------------------------------------------
    // Helper Methods
    //------------------------------------------------------------------------

    public List<SenseDevice> linkableDevices() {
        return Lists.emptyIfNull(linkableDevices);
    }

    /**
     * Replaces the whole list; `linkRx` passes a copy with the linked lock removed.
     */
    public void updateLinkableLocks(List<SenseDevice> devices) {
        linkableDevices = devices;
    }
    //endregion
}
