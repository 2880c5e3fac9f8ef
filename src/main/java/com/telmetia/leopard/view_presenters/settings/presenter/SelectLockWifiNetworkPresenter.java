/*
 * Drives a screen that lists the Wi-Fi networks a lock can see. On view creation it clears the
 * list, shows a searching state and starts a BLE scan through the scan manager, which calls back
 * into this presenter as its ScanLockListener. Once a device is found, a WIFI_NETWORKS_LIST lock
 * action is queued and wrapped in an RxJava Single, and its result is turned into AccessPoint
 * entries on the main thread and bound to a new adapter. Scan and read errors go through
 * handleError, which picks a message and shows a dialog. initializeLockManager or
 * setScanLockManagerInstance must run before onViewCreated, onRefresh or a permission grant,
 * because those call the scan manager without a null check.
 */
package com.telmetia.leopard.view_presenters.settings.presenter;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.reflect.BundleParcelableReader;
import app.reflect.EmptyListProvider;
import app.reflect.FragmentTransitionFactory;
import app.reflect.IsNullOrEmptyBridge;
import app.reflect.KeyBridge;
import app.reflect.NetworkNameReflector;
import app.reflect.NetworkStrengthReflector;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.bluetooth.DeviceService;
import com.telmetia.leopard.bluetooth.ScanLocksManager;
import com.telmetia.leopard.interfaces.ScanLockListener;
import com.telmetia.leopard.model.LockAction;
import com.telmetia.leopard.model.ScanResult;
import com.telmetia.leopard.model.bridge.AccessPoint;
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes;
import com.telmetia.leopard.ui.adapter.SelectLockWifiNetworkAdapter;
import com.telmetia.leopard.ui.fragments.lock_commission.NewLockConnectWifiFragment;
import com.telmetia.leopard.ui.fragments.lock_settings.LockSettingsFragment;
import com.telmetia.leopard.ui.fragments.lock_settings.LockWifiConfigFragment;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.OperationQueue;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.settings.view.SelectLockWifiNetworkView;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import com.telmetia.core.exception.BleException;
import app.logging.core.Logger;

public class SelectLockWifiNetworkPresenter extends BasePresenter<SelectLockWifiNetworkView> implements SelectLockWifiNetworkAdapter
        .OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, ScanLockListener {

    /**
     * Retry count handed to every queued Wi-Fi list read.
     */
    public static final int GET_WIFI_LIST_RETRY_COUNT = 3;
    /**
     * Passed next to the retry count into the queued LockAction, which decides what unit it is in.
     */
    public static final int GET_WIFI_LIST_POLLING_INTERVAL = 5;
    /**
     * Starts as the shared queue from getInstance(); setOperationQueue can swap it.
     */
    private OperationQueue mLockOpsQueue = OperationQueue.getInstance();
    /**
     * Null until initializeLockManager or setScanLockManagerInstance assigns it.
     */
    private ScanLocksManager mScanLockManager;
    /**
     * Rebuilt on every successful read and set to null by clearAdapterAndSetRefreshing, so readers
     * such as toggleShowHideAdvancedRssi must check it for null.
     */
    private SelectLockWifiNetworkAdapter mAdapter;
    private SenseDevice mDevice;
    private String mInitialWifiNetwork;
    /**
     * Set only through withEntryway; it is forwarded to LockWifiConfigFragment and written out by
     * saveState.
     */
    private EntrywayDomainModel mEntryway;
    /**
     * Handle of the in-flight network read, kept so a newer read or view destruction can cancel it
     * before its result reaches the view.
     */
    private Disposable mReadWifiDisposable;

    public SelectLockWifiNetworkPresenter(SenseDevice device) {
        mDevice = device;
    }

    /**
     * Puts the screen into its searching state: spinner on, empty text showing the searching
     * message, list hidden. The adapter is emptied and notified before it is dropped so the list
     * shows no stale rows, and a fresh adapter is only made on the next successful read.
     */
    private void clearAdapterAndSetRefreshing() {
        view().ifPresent(view -> {
            view.setRefreshing(R.id.lockNetworksSwipeRefreshLayout, true);
            view.setVisibility(R.id.lock_empty_view_text, View.VISIBLE);
            view.setText(R.id.lock_empty_view_text, R.string.searching_for_lock);
            view.setVisibility(R.id.wifi_networks_view, View.GONE);
        });

        if (mAdapter != null) {
            mAdapter.removeAllItems();
            mAdapter.notifyDataSetChanged();
            mAdapter = null;
        }
    }

    /**
     * Restores the device from the same "SenseDevice" key that saveState writes.
     */
    public static SelectLockWifiNetworkPresenter from(Bundle savedInstanceState) {
        SenseDevice device = BundleParcelableReader.readParcelableFromBundle(savedInstanceState, "SenseDevice", SenseDevice.class);

        return with(device);
    }

    /**
     * Pops back to the lock settings screen after a timeout, or after a Bluetooth-disabled error
     * when the lock settings screen is in the back stack.
     */
    private void moveToNextOnError(Throwable t, SelectLockWifiNetworkView view) {
        // Errors other than these two leave the user on this screen, where the dialog is dismissed
        // and a pull to refresh can retry.
        if (t instanceof TimeoutException || (t instanceof BleException && "bluetooth_disabled".equals(KeyBridge.invokeGetKey((BleException) t)) && view.containsFragment(LockSettingsFragment.class))) {
            view.popTo(LockSettingsFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE);
        }
    }

    public static SelectLockWifiNetworkPresenter with(SenseDevice device) {
        return new SelectLockWifiNetworkPresenter(device);
    }

    /**
     * Handles the answer to a request made by onRequestPermission. For example, requestCode 2 with
     * grantResults {PERMISSION_GRANTED} restarts the scan, while an empty grantResults array, as
     * when the request is cancelled, does nothing.
     */
    public void checkForPermissions(int requestCode, int[] grantResults) {
        view().ifPresent(view -> {
            // Both request codes that onRequestPermission() uses (location, Nearby devices) start
            // the scan; only the first grant result is checked.
            if ((requestCode == 1 || requestCode == 2) && grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mScanLockManager.startScanWithUserPermission();
                } else {
                    view.showToast(R.string.location_services_bluetooth, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Protected factory hook; the presenter is passed as the click listener so taps arrive in
     * onItemClick.
     */
    protected SelectLockWifiNetworkAdapter getAdapterInstance(List<AccessPoint.AvailableNetwork> networkList, SelectLockWifiNetworkView view) {
        return new SelectLockWifiNetworkAdapter(networkList, this, view.getContext());
    }

    /**
     * Picks the dialog message, starting from the generic read error. A timeout becomes "not in
     * range" and the empty text suggests pulling to refresh. A message equal to the permission
     * string becomes the permission error, and known BleException keys map to their own messages.
     * An unlisted key keeps the default. For example, key "bluetooth_disabled" shows
     * bluetooth_disabled_error in the dialog and bleErrorBluetoothDisabled in the empty text.
     */
    protected void handleError(Throwable t) {
        view().ifPresent(view -> {
            int resId = R.string.error_reading_networks_from_lock;

            if (t instanceof TimeoutException) {
                resId = R.string.wifi_config_lock_not_in_range;
                view.setText(R.id.lock_empty_view_text, R.string.pull_to_refresh);
            } else if (t.getMessage() != null && t.getMessage().equals(getStringSafely(R.string.ble_permissions_required))) {
                resId = R.string.ble_permissions_required;
            } else if (t instanceof BleException) {
                switch (KeyBridge.invokeGetKey((BleException) t)) {
                    case "location_services_disabled":
                        resId = R.string.bleErrorLocationServicesDisabled;
                        view.setText(R.id.lock_empty_view_text, resId);
                        break;
                    case "bluetooth_disabled":
                        resId = R.string.bluetooth_disabled_error;
                        view.setText(R.id.lock_empty_view_text, R.string.bleErrorBluetoothDisabled);
                        break;
                    case "ble_not_compatible":
                        resId = R.string.bleErrorBleNotSupported;
                        view.setText(R.id.lock_empty_view_text, resId);
                        break;
                }
            }
            // resId is reassigned above, so the lambda needs this effectively final copy.
            final int error = resId;
            // Display the error dialog; its action calls moveToNextOnError()
            view.showActionRequired(R.string.generic_error, error, (dialogInterface, i) -> moveToNextOnError(t, view));

        });
    }

    /**
     * If no view is attached, nothing is created and mScanLockManager stays null.
     */
    public void initializeLockManager() {
        // This presenter is passed as the ScanLockListener so it receives the scan callbacks.
        view().ifPresent(view -> mScanLockManager = ScanLocksManager.with(mDevice, view.getActivity(), this));
    }

    /**
     * Always consumes the back press. It pops to the commissioning Wi-Fi screen if that is in the
     * stack, otherwise to lock settings, and otherwise pops only this fragment.
     */
    @Override
    public boolean onBackPressed() {
        view().ifPresent(view -> {
            if (view.containsFragment(NewLockConnectWifiFragment.class)) {
                view.popTo(NewLockConnectWifiFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE);
            } else if (view.containsFragment(LockSettingsFragment.class)) {
                view.popTo(LockSettingsFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE);
            } else {
                view.popFragment();
            }
        });
        return true;
    }

    @Override
    public void onDeviceFound(SenseDevice device) {

        String sourceUID = mDevice.attributes().or(new SenseDeviceAttributes()).get().deviceUid().or("UNKNOWN").get();
        String ourUID = mDevice.attributes().or(new SenseDeviceAttributes()).get().deviceUid().or("UNKNOWN").get();

        if (sourceUID.equals(ourUID)) {
            mScanLockManager.stopScan();
        }
        // Once the scan reports the lock, the empty text tells the user that networks are being
        // read and the read starts.
        view().ifPresent(view -> {
            view.setText(R.id.lock_empty_view_text, R.string.get_networks_from_lock);
            readWifiNetworksFromLock(view);
        });
    }

    /**
     * Receives both outcomes of readWifiNetworksFromLock, which passes a list and null on success
     * or null and the error on failure. The spinner is stopped first in both cases.
     */
    protected void onGetLockWifiListInformation(AccessPoint accessPoint, Throwable t) {

        view().ifPresent(view -> {

            view.setRefreshing(R.id.lockNetworksSwipeRefreshLayout, false);

            if (t != null) {
                // BleExceptions get the mapped messages from handleError. Any other failure shows
                // a generic dialog whose action leaves the screen, and is reported to analytics.
                if (t instanceof BleException) {
                    handleError(t);
                } else {
                    view.showActionRequired(R.string.generic_error, R.string.error_reading_networks_from_lock, (dialog, which) -> {
                        view.popFragment();
                    });

                    MainApp.getAnalyticsInstance().trackAppError(getStringSafely(R.string.category_wifi_commissioning), getStringSafely(R.string.action_fetch_wifi_list), 0L,
                            bundle -> MainApp.getAnalyticsInstance().getErrorProperties(bundle, "onGetLockWifiListInformation", t, 0, null), mDevice);
                }
                return;
            }

            // The list is made visible even when empty; in that case the empty text switches to
            // "no networks in range".
            view.setVisibility(R.id.wifi_networks_view, View.VISIBLE);

            List<AccessPoint.AvailableNetwork> wifiList = accessPoint.getAccessPoints();
            if (wifiList.isEmpty()) {
                view.setText(R.id.lock_empty_view_text, R.string.lock_no_networks_in_range);
            } else {
                view.setVisibility(R.id.lock_empty_view_text, View.GONE);
            }

            // Reordering and duplicate removal run only when the AccessPoint reports more than one
            // network; a single entry is used as it is.
            if (accessPoint.hasMoreThanOneNetwork()) {
                accessPoint.putInitialWifiNetworkAtTopOfList(mInitialWifiNetwork);
                accessPoint.removeDuplicatesFromAccessPointList();
            }

            // A new adapter replaces the old one on every read, and the advanced toggle label is
            // reset to its "show" wording.
            mAdapter = getAdapterInstance(wifiList, view);
            view.setText(R.id.show_hide_advanced, R.string.show_advanced_refreshed);
            view.setAdapter(R.id.wifi_networks_view, mAdapter);

            // Success is tracked with the number of networks read as an extra property.
            MainApp.getAnalyticsInstance().trackEvent(getStringSafely(R.string.category_wifi_commissioning), getStringSafely(R.string.action_fetch_wifi_list), getStringSafely(R.string.label_success),
                    1L,
                    bundle -> {
                        bundle.putInt(getStringSafely(R.string.analytics_key_count), wifiList.size());
                        return bundle;
                    }, mDevice);
        });
    }

    @Override
    public void onItemClick(AccessPoint.AvailableNetwork network) {
        view().ifPresent(view -> {

            if (view.isActivityFinishing()) {
                // Ignore clicks while the activity is finishing.
                return;
            }

            // For a Wi-Fi lock in BLE mode, a new config screen is pushed with the chosen SSID.
            // Otherwise an existing LockWifiConfigFragment receives the SSID and this screen pops
            // back. If no such fragment is found, the pop still happens.
            if (mDevice.deviceType().isWifiLockInBLEMode()) {
                view.pushFragment(LockWifiConfigFragment.newInstance(view.fragmentHandler(), mDevice, mEntryway)
                        .withSelectedWifiSSIDName(network.ssid(), false), FragmentTransitionFactory.slidingTransition());
            } else {
                view.findFragment(LockWifiConfigFragment.class)
                        .ifPresent(fragment -> {
                            fragment.withSelectedWifiSSIDName(network.ssid(), false);
                        });
                view.popFragment();
            }
        });
    }

    /**
     * Triggered when the user pulls the swipeRefresh UI element.
     * Clears the list, shows the refresh indicator and restarts the BLE scan.
     */
    @Override
    public void onRefresh() {
        // Clearing comes before the scan so that scan callbacks land on the reset, searching
        // state.
        clearAdapterAndSetRefreshing();
        mScanLockManager.startScanWithUserPermission();
    }

    @Override
    public void onRequestPermission(List<String> permsMissing, int requestCode) {
        view().ifPresent(view -> {
            if (!IsNullOrEmptyBridge.isNullOrEmpty(permsMissing)) {
                if (requestCode == 1) {
                    view.requestPermissions(permsMissing.toArray(new String[permsMissing.size()]), 1);
                } else if (requestCode == 2) {
                    view.requestPermissions(permsMissing.toArray(new String[permsMissing.size()]), 2);
                }
            }
        });
    }

    @Override
    public void onScanError(Throwable t, SenseDevice device) {
        // Stops the spinner before handleError shows its dialog.
        view().ifPresent(view -> view.setRefreshing(R.id.lockNetworksSwipeRefreshLayout, false));
        handleError(t);
    }

    @Override
    public void onScanInProgress() {
        // Shows the searching message and keeps the spinner on while the scan runs.
        view()
                .ifPresent(view -> view.setText(R.id.lock_empty_view_text, R.string.searching_for_lock))
                .ifPresent(view -> view.setRefreshing(R.id.lockNetworksSwipeRefreshLayout, true));
    }

    @Override
    public void onScanStopped() {
        // Do nothing for now.
    }

    @Override
    public void onViewCreated() {
        clearAdapterAndSetRefreshing();
        // Propagate the title to the view to be set in the fragment
        view().ifPresent(view -> view.setTitle(R.string.title_connect));
        mScanLockManager.startScanWithUserPermission();
    }

    @Override
    public void onViewDestroyed() {
        super.onViewDestroyed();
        // Cancels a pending read so its result is not delivered after the view is gone.
        if (mReadWifiDisposable != null && !mReadWifiDisposable.isDisposed()) {
            mReadWifiDisposable.dispose();
        }
    }

    /**
     * Converts raw scan results into an AccessPoint, keeping their order and any duplicates. A
     * null or empty payload yields an AccessPoint with an empty list instead of null, so the
     * isEmpty check in onGetLockWifiListInformation still works. For example, three results become
     * three networks.
     */
    protected AccessPoint processLockResponse(List<ScanResult> receivedPayload) {

        AccessPoint accessPoint = new AccessPoint();
        List<AccessPoint.AvailableNetwork> networkList = new ArrayList<>();

        if (receivedPayload != null && !receivedPayload.isEmpty()) {
            for (ScanResult wifiAccessPoint : receivedPayload) {
                final AccessPoint.AvailableNetwork network = accessPoint.createAvailableNetworkInstance();
                network.ssid(NetworkNameReflector.getNetworkName(wifiAccessPoint));
                network.rssi(NetworkStrengthReflector.getNetworkStrength(wifiAccessPoint));
                networkList.add(network);
            }
        }

        accessPoint.setAccessPoints(networkList);

        return accessPoint;
    }

    /**
     * Reads the Wi-Fi networks visible to the lock, cancelling any read still in progress.
     */
    public void readWifiNetworksFromLock(SelectLockWifiNetworkView view) {
        // Cancels an earlier read so two results cannot race to replace the adapter.
        if (mReadWifiDisposable != null && !mReadWifiDisposable.isDisposed()) {
            mReadWifiDisposable.dispose();
        }

        // Single.create adapts the callback-based queue. The operation is enqueued on an io thread
        // and the result is observed on the main thread, where the view is updated. The failure
        // path checks isDisposed so that a cancelled read does not emit an error to no subscriber.
        mReadWifiDisposable = Single.create((SingleEmitter<List<ScanResult>> emitter) ->
                mLockOpsQueue.addOperation(new LockAction(view.getActivity(), mDevice, LockAction.Command.WIFI_NETWORKS_LIST,
                        new DeviceService.ResponseListener() {
                            @Override
                            public <T extends SenseDevice> void onFailure(T source, Throwable t) {
                                if (!emitter.isDisposed()) {
                                    emitter.onError(t);
                                }
                            }

                            @Override
                            public <T extends SenseDevice> void onSuccess(T source, Object... payload) {
                                List<ScanResult> receivedWifiList = new ArrayList<>();
                                // Looks in the payload for an ArrayList, with an empty list as the
                                // fallback; a null or empty payload keeps the empty list created
                                // above.
                                if (payload != null && payload.length > 0) {
                                    receivedWifiList = searchExtrasFor(ArrayList.class, payload, EmptyListProvider.createEmptyList());
                                }
                                emitter.onSuccess(receivedWifiList);
                            }
                        },
                        GET_WIFI_LIST_RETRY_COUNT,
                        GET_WIFI_LIST_POLLING_INTERVAL)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(recievedAPList -> onGetLockWifiListInformation(processLockResponse(recievedAPList), null),
                        t -> onGetLockWifiListInformation(null, t));
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putParcelable("SenseDevice", mDevice);
        outState.putParcelable("EntrywayDomainModel", mEntryway);
    }

    /**
     * Protected setters that let a caller swap the adapter, queue or scan manager.
     */
    protected void setAdapterInstance(SelectLockWifiNetworkAdapter adapter) {
        mAdapter = adapter;
    }

    protected void setOperationQueue(OperationQueue queue) {
        mLockOpsQueue = queue;
    }

    protected void setScanLockManagerInstance(ScanLocksManager manager) {
        mScanLockManager = manager;
    }

    /**
     * Flips the RSSI display and sets the label from the new state: "hide" while RSSI is showing
     * and "show" otherwise. Rows are then redrawn. With no adapter yet, as before the first read,
     * only an error is logged.
     */
    public void toggleShowHideAdvancedRssi() {
        if (mAdapter != null) {
            mAdapter.showAdvancedRssi(!mAdapter.isShowingRssiValue());
            final int hideText = R.string.hide_advanced_refreshed;
            final int showText = R.string.show_advanced_refreshed;

            view().ifPresent(view -> view.setText(R.id.show_hide_advanced, (!mAdapter.isShowingRssiValue()) ? showText : hideText));

            mAdapter.notifyDataSetChanged();
        } else {
            Logger.e("Adapter is null");
        }
    }

    /**
     * This is designed to be a fluent function (like {@link #with(SenseDevice)}) for setting the entryway
     * on this presenter.
     *
     * @return {@link SelectLockWifiNetworkPresenter}
     */
    public SelectLockWifiNetworkPresenter withEntryway(EntrywayDomainModel entryway) {
        mEntryway = entryway;
        return this;
    }
}
