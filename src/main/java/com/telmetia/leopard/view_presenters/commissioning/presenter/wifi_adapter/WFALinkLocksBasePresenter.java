/*
 * Finds the Wi-Fi adapter bridge on the local network and links eligible locks to it. Both
 * reactive flows, fetchDevicesRx and linkRx, first check that Wi-Fi is enabled and then find the
 * bridge's HTTP address by Bonjour discovery. fetchDevicesRx then loads the account's locks, keeps
 * the linkable ones in shared state and asks the bridge which of them it can see over BLE. linkRx
 * links one lock through the cloud, reloads it and updates the home repository, the linkable list
 * and the bridge's related devices. The bridge comes from restoreFrom and the repository from
 * setupHomeRepoInstance, so both must be set before either flow runs.
 */
package com.telmetia.leopard.view_presenters.commissioning.presenter.wifi_adapter;

import android.os.Bundle;

import app.reflect.ListEmptyIfNullCaller;
import app.reflect.EmptyListProvider;
import app.reflect.BooleanUtilBridge;
import app.reflect.ListsBridge;
import app.reflect.NullSafeListGetter;
import app.reflect.BundleParcelableReader;
import app.reflect.BundleParcelableListBridge;
import app.reflect.RemoveFromListBridge;
import app.reflect.AddToListBridge;
import app.reflect.MacAddressMatchBridge;
import app.reflect.BleDevicesBridge;
import app.reflect.ArrayListBridge;

import com.telmetia.leopard.analytics.wifi_adapter.WifiAdapterLinkLocksAnalytics;
import com.telmetia.leopard.api.bridge.cloud.service.CloudApiService;
import com.telmetia.leopard.api.lock.service.DeviceApiService;
import com.telmetia.leopard.bonjour.RxBonjour;
import com.telmetia.leopard.bonjour.RxBonjourService;
import com.telmetia.leopard.data_store.repository.home.IHomeRepository;
import com.telmetia.leopard.model.bridge.ScannedDevices;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.utilities.SchlageWifiManager;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceTypeUtilityKt;
import com.telmetia.leopard.utilities.sense_device_utilities.SenseDeviceUtilityKt;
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

import app.logging.core.Logger;

/**
 * Subclasses supply the view callbacks and the fetchDevices, link and doneButtonClicked entry
 * points, which are expected to subscribe to the Rx methods here.
 */
public abstract class WFALinkLocksBasePresenter<T extends BaseView> extends BasePresenter<T> {
    /**
     * Bundle keys; saveState and restoreFrom must use the same names for state to survive a round
     * trip.
     */
    private static final String HOME_NETWORK = "homeNetwork";
    private static final String LINKABLE_DEVICES_KEY = "linkableDevices";
    protected static final int MAX_LINKABLE_LOCKS = 2;
    private static final String SELECTED_NETWORK = "selectedNetwork";
    private static final String WEB_BRIDGE_KEY = "WebBridge";
    protected WifiAdapterLinkLocksAnalytics analytics;
    /**
     * Null until restoreFrom runs; saveState calls ifPresent on it, so restoreFrom must come
     * before saveState.
     */
    protected RxOptional<String> homeNetwork;
    protected IHomeRepository homeRepository;
    private List<SenseDevice> linkableDevices;
    protected RxOptional<String> selectedNetwork;
    /**
     * The bridge being commissioned; discoverBridge and linkRx dereference it, so it must be set
     * before either runs.
     */
    private WebBridge wfa;

    protected WifiAdapterLinkLocksAnalytics analytics() {
        return this.analytics;
    }

    private Single<String> discoverBridge() {
        String serialNumber = this.wfa.serialNumber().or("").get().toLowerCase();
        // The bridge is found by a Bonjour service whose name contains its serial number
        return view()
                .flatMapSingle(view -> bonjourService()
                        .startDiscovery(view.getContext().getApplicationContext(), "_http._tcp.",
                                serviceName -> Strings.emptyIfNull(serviceName).toUpperCase().contains(serialNumber.toUpperCase())))
                .timeout(30L, TimeUnit.SECONDS)
                .map(resolved -> "http://"
                        + Strings.defaultIfEmpty(resolved.getServiceAddress(), serialNumber + ".local").replace("/", "").trim())
                .doOnSuccess(address -> Logger.d(address))
                .doOnSubscribe(disposable -> Logger.d("Bonjour Discovery started"))
                .subscribeOn(Schedulers.io());
    }

    /**
     * The same instance is used to start discovery here and to stop it in onViewDestroyed.
     */
    public RxBonjourService bonjourService() {
        return RxBonjour.INSTANCE;
    }

    /**
     * The view-facing list, read through emptyIfNull rather than returned raw.
     */
    protected List<SenseDevice> linkableDevices() {
        return ListEmptyIfNullCaller.emptyIfNull(this.linkableDevices);
    }

    /**
     * A device is kept only if it passes all three filters: it is a Sense lock, the user is owner
     * or admin, and it passes the related-devices check.
     */
    private Single<List<SenseDevice>> linkableDevices(List<SenseDevice> list) {
        return Observable.fromIterable(list).filter(DeviceTypeUtilityKt::isSenseLock)
                .filter(senseDevice -> senseDevice.isOwner() || senseDevice.isAdmin())
                .filter(senseDevice -> BooleanUtilBridge.negateFlag(senseDevice.hasRelatedDevices()))
                .toList().subscribeOn(Schedulers.io());
    }

    /**
     * A device with no attributes is checked with a fresh SenseDeviceAttributes, and one with no
     * MAC is checked with "".
     */
    private Single<List<SenseDevice>> matchingDevice(final ScannedDevices scannedDevices, List<SenseDevice> list) {
        return Observable.fromIterable(list)
                .filter(senseDevice -> MacAddressMatchBridge.hasMatchingMacAddress(scannedDevices,
                        senseDevice.attributes().or(new SenseDeviceAttributes()).get()
                                .macAddress().or("").get()))
                .toList();
    }

    /**
     * Succeeds with an empty list after showing the message, so the caller ends normally rather
     * than with an error.
     */
    private Single<List<SenseDevice>> noLinkableLocks() {
        return Single.just(ListsBridge.<SenseDevice>emptyList()).observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(list -> showNoLinkableLocks());
    }

    /**
     * An empty match shows a message but still succeeds with the empty list; a scan failure is
     * tracked, shown and then passed on to the subscriber.
     */
    private Single<List<SenseDevice>> startWFAScanFor(String bridgeAddress, List<SenseDevice> list) {
        return BleDevicesBridge.bleDevices(bridgeAddress).doOnError(error -> analytics().trackScanLockError(this.wfa))
                .flatMap(scannedDevices -> matchingDevice(scannedDevices, list))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(matched -> {
                    if (matched.isEmpty()) {
                        showNoMatchingScannedLocks();
                    }
                })
                .doOnError(error -> showNoMatchingScannedLocks())
                .subscribeOn(Schedulers.io());
    }

    protected abstract void showLocksRetrievalError(Throwable error);

    protected abstract void showNoLinkableLocks();

    protected abstract void showNoMatchingScannedLocks();

    protected abstract void showNoWifiError(Throwable error);

    protected abstract void showNotConnectedToWFAConfiguredNetwork(Throwable error);

    /**
     * Fails with WifiDisabledException when Wi-Fi is off, so nothing after it in the calling chain
     * runs.
     */
    private Completable validateWifiConnection() {
        return view()
                .flatMapCompletable(view -> SchlageWifiManager.wifiManager().isWifiEnabled(view.getContext())
                        ? Completable.complete() : Completable.error(new SchlageWifiManager.WifiDisabledException()))
                .subscribeOn(Schedulers.io());
    }

    public abstract void doneButtonClicked();

    public abstract void fetchDevices();

    public Single<List<SenseDevice>> fetchDevicesRx() {
        // Holds the bridge address across the later flatMaps, where the stream carries lock lists
        // instead; startWFAScanFor reads it only after discovery has succeeded.
        final AtomicReference atomicReference = new AtomicReference<>("");
        // Each doOnError sits on its own stage, so a failure shows only that stage's message
        // before it reaches the subscriber.
        return validateWifiConnection().observeOn(AndroidSchedulers.mainThread()).doOnError(this::showNoWifiError)
                .andThen(discoverBridge().observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess(address -> atomicReference.set(address))
                        .doOnError(this::showNotConnectedToWFAConfiguredNetwork))
                .flatMap(address -> DeviceApiService.getLocksRx().observeOn(AndroidSchedulers.mainThread())
                        .doOnError(this::showLocksRetrievalError))
                .flatMap(list -> linkableDevices(list).observeOn(AndroidSchedulers.mainThread())
                        .doOnError(this::showLocksRetrievalError))
                .doOnSuccess(this::updateLinkableLocks)
                .flatMap(list -> list.isEmpty() ? noLinkableLocks() : startWFAScanFor((String) atomicReference.get(), list))
                .doOnSuccess(list -> Logger.d(list.toString()))
                .subscribeOn(Schedulers.io());
    }

    protected void updateLinkableLocks(List<SenseDevice> list) {
        this.linkableDevices = list;
    }

    public abstract void link(SenseDevice senseDevice);

    /**
     * Succeeds with the freshly reloaded lock, not the argument; the analytics error hook sees a
     * failure from any step.
     */
    public Single<SenseDevice> linkRx(final SenseDevice senseDevice) {
        return validateWifiConnection().observeOn(AndroidSchedulers.mainThread()).doOnError(this::showNoWifiError)
                .andThen(discoverBridge().observeOn(AndroidSchedulers.mainThread())
                        .doOnError(this::showNotConnectedToWFAConfiguredNetwork))
                .flatMap(address -> CloudApiService.linkLockToBridgeRx(this.wfa.deviceId().or("").get(), senseDevice)
                        .map(response -> senseDevice).observeOn(AndroidSchedulers.mainThread())
                        .doOnError(this::showLocksRetrievalError))
                .flatMap(linked -> DeviceApiService.getLockRx(SenseDeviceUtilityKt.getDeviceId(linked)))
                .doOnSuccess(updated -> this.homeRepository.updateLock(updated, true))
                .doOnSuccess(updated -> updateLinkableLocks(
                        RemoveFromListBridge.removeFromList(this.linkableDevices, new SenseDevice[]{updated})))
                .doOnSuccess(updated -> updateWFA(ListEmptyIfNullCaller.emptyIfNull(
                        (List) this.wfa.relatedDevices().or(EmptyListProvider.createEmptyList()).get()).contains(updated)
                        ? this.wfa
                        : this.wfa.toBuilder()
                                .relatedDevices(AddToListBridge.addToList(
                                        (List) this.wfa.relatedDevices().or(EmptyListProvider.createEmptyList()).get(),
                                        new SenseDevice[]{updated}))
                                .build()))
                .doOnSuccess(updated -> analytics().trackLinkLockSuccess())
                .doOnError(error -> analytics().trackLinkLockError(this.wfa, error))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public void onCreate(Bundle bundle, T view) {
        super.onCreate(bundle, view);
        // Analytics exists only from here on; earlier calls to analytics() return null.
        this.analytics = new WifiAdapterLinkLocksAnalytics(view);
    }

    @Override
    public void onViewDestroyed() {
        super.onViewDestroyed();
        // Runs only while a view is still attached, since discovery needs its application context.
        view().ifPresent(view -> bonjourService().stopServiceDiscovery(view.getContext().getApplicationContext()));
    }

    /**
     * Not an override, so a subclass must call it itself with a bundle holding these keys.
     */
    protected void restoreFrom(Bundle bundle) {
        this.wfa = BundleParcelableReader.readParcelableFromBundle(bundle, WEB_BRIDGE_KEY, WebBridge.class);
        this.linkableDevices = NullSafeListGetter.emptyIfNull(BundleParcelableListBridge.getParcelableArrayList(bundle, "linkableDevices", SenseDevice.class));
        this.homeNetwork = RxOptional.maybe(bundle.getString(HOME_NETWORK));
        this.selectedNetwork = RxOptional.maybe(bundle.getString(SELECTED_NETWORK));
    }

    @Override
    public void saveState(Bundle bundle) {
        super.saveState(bundle);
        // Written under the same keys restoreFrom reads, so a save then restore brings back the
        // bridge, the linkable list and any present network names.
        bundle.putParcelable(WEB_BRIDGE_KEY, this.wfa);
        bundle.putParcelableArrayList("linkableDevices", ArrayListBridge.arrayListOf(this.linkableDevices));
        this.homeNetwork.ifPresent(network -> bundle.putString(HOME_NETWORK, network));
        this.selectedNetwork.ifPresent(network -> bundle.putString(SELECTED_NETWORK, network));
    }

    public void setupHomeRepoInstance(IHomeRepository iHomeRepository) {
        this.homeRepository = iHomeRepository;
    }

    protected void updateWFA(WebBridge webBridge) {
        this.wfa = webBridge;
    }

    protected WebBridge wfa() {
        return this.wfa;
    }
}
