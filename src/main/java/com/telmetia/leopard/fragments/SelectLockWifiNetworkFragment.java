/*
 * Shows the Wi-Fi networks that a lock can see and lets the user pick one for that lock. On resume
 * or pull-to-refresh, the view resets to a searching state and ScanLocksManager starts a lock
 * scan, which reports back through the ScanLockListener callbacks. When a device is found, a
 * WIFI_NETWORKS_LIST LockAction goes onto the shared OperationQueue, wrapped in an RxJava Single
 * whose result reaches onGetLockWifiListInformation on the main thread. That method fills the
 * RecyclerView adapter or shows an error dialog. Picking a row either pushes
 * LockWifiConfigFragment or hands the SSID back to an existing one and pops this screen.
 */
package com.telmetia.leopard.fragments;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.OnClick;

import com.telmetia.core.exception.BleException;
import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.adapter.SelectLockWifiNetworkAdapter;
import com.telmetia.leopard.api.bridge.commission.model.AccessPoint;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.bluetooth.DeviceService;
import com.telmetia.leopard.bluetooth.ScanLocksManager;
import com.telmetia.leopard.bluetooth.operations.BleReadWifiNetworks;
import com.telmetia.leopard.fragments.generic.BaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.fragments.manager.FragmentTransition;
import com.telmetia.leopard.interfaces.ScanLockListener;
import com.telmetia.leopard.model.LockAction;
import com.telmetia.leopard.utilities.DialogUtility;
import com.telmetia.leopard.utilities.Lists;
import com.telmetia.leopard.utilities.OperationQueue;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import timber.log.Timber;

public class SelectLockWifiNetworkFragment extends BaseFragment implements SelectLockWifiNetworkAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, ScanLockListener {

    /**
     * Retry count handed to the LockAction that reads the network list from the lock.
     */
    public static final int GET_WIFI_LIST_RETRY_COUNT = 3;

    /**
     * Polling interval handed to the same LockAction, next to the retry count.
     */
    public static final int GET_WIFI_LIST_POLLING_INTERVAL = 5;

    /**
     * Request code used when asking for missing location permissions and matched again in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_ACCESS_COARSE_LOCATION = 1;
    public TextView mEmptyTextView;
    public TextView showHideAdvanced;
    /**
     * Assigned by newInstance and needed by onCreateView, which builds the scan manager from it,
     * and by the networks-list LockAction.
     */
    public SenseDevice device;
    /**
     * Passed to putInitialWifiNetworkAtTopOfList when the lock reports more than one network.
     */
    public String initialWifiNetwork;
    public View mView;
    public LinearLayout wifiListView;
    public RecyclerView mAvailableNetworksRecyclerView;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public SelectLockWifiNetworkAdapter mAdapter;
    public OperationQueue mLockOpsQueue;
    public ScanLocksManager scanLockManager;
    /**
     * Subscription of the current network-list read; at most one is kept live, disposed before a
     * new read starts and when the view is destroyed.
     */
    public Disposable readWifiDisposable;

    public SelectLockWifiNetworkFragment() {
        // Every instance shares the OperationQueue singleton, so lock reads from here are queued
        // with other lock operations.
        mLockOpsQueue = OperationQueue.getInstance();
    }

    /**
     * Factory that sets the device and attaches the fragment handler later used for push, pop and
     * lookup.
     */
    public static SelectLockWifiNetworkFragment newInstance(final FragmentHandler fragmentHandler, final SenseDevice device) {
        SelectLockWifiNetworkFragment fragment = new SelectLockWifiNetworkFragment();
        fragment.device = device;
        return (SelectLockWifiNetworkFragment) fragment.withFragmentHandler(fragmentHandler);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.fragment_lock_wifi_networks, container, false);

        wifiListView = (LinearLayout) mView.findViewById(R.id.wifi_networks_view);

        mAvailableNetworksRecyclerView = (RecyclerView) mView.findViewById(R.id.lock_networks_list_view);
        mAvailableNetworksRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.lockNetworksSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mEmptyTextView = (TextView) mView.findViewById(R.id.lock_empty_view_text);
        showHideAdvanced = (TextView) mView.findViewById(R.id.show_hide_advanced);

        // The scan manager is rebuilt with each new view and reports back to this fragment as its
        // ScanLockListener.
        scanLockManager = ScanLocksManager.with(device, getActivity(), this);

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getStringSafely(R.string.title_connect));
        // Runs on every resume, so coming back from another screen clears the old list and reads
        // the networks again.
        clearAdapterAndSetRefreshing();
        scanLockManager.startScanWithUserPermission();

    }

    /**
     * Puts the screen into its searching state and drops the adapter, so the advanced toggle does
     * nothing until a fresh list arrives.
     */
    public final void clearAdapterAndSetRefreshing() {
        mSwipeRefreshLayout.setRefreshing(true);

        mEmptyTextView.setVisibility(View.VISIBLE);
        mEmptyTextView.setText(getStringSafely(R.string.searching_for_lock));
        wifiListView.setVisibility(View.GONE);

        if (mAdapter != null) {
            mAdapter.removeAllItems();
            mAdapter.notifyDataSetChanged();
            mAdapter = null;
        }
    }

    @Override
    public void onDeviceFound(final SenseDevice d) {
        mEmptyTextView.setText(getStringSafely(R.string.get_networks_from_lock));
        // Ends any earlier read first, so a result from an older lookup cannot overwrite the list
        // for this one.
        if (readWifiDisposable != null && !readWifiDisposable.isDisposed()) {
            readWifiDisposable.dispose();
        }
        readWifiDisposable = Single
                .<List<BleReadWifiNetworks.ScanResult>>create(emitter -> {
                    mLockOpsQueue.addOperation(new LockAction(
                            getActivity(), device, LockAction.Command.WIFI_NETWORKS_LIST, new DeviceService.ResponseListener() {

                        @Override
                        public <T extends SenseDevice> void onSuccess(T device, Object... extras) {
                            List<BleReadWifiNetworks.ScanResult> availableNetworks  = new ArrayList<>();
                            // True whenever the lock sent any extras at all; the list read from
                            // them may still be empty.
                            boolean atLeastOneAvailableNetworkFound =  extras != null && extras.length > 0;
                            if (atLeastOneAvailableNetworkFound) {
                                // The ArrayList-typed extra is taken as the network list, with
                                // Lists.emptyMutableList() given as the fallback argument.
                                availableNetworks = searchExtrasFor(ArrayList.class, extras, Lists.emptyMutableList());
                            }

                            // With no extras, the Single still succeeds, carrying an empty list,
                            // and the screen shows the no-networks text.
                            emitter.onSuccess(availableNetworks);
                        }

                        @Override
                        public <T extends SenseDevice> void onFailure(T device, Throwable error) {
                            // Emitting an error on a disposed emitter would send it to RxJava's
                            // global error handler, so errors after dispose are dropped here.
                            if (!emitter.isDisposed()) {
                                emitter.onError(error);
                            }
                        }
                    }, GET_WIFI_LIST_RETRY_COUNT, GET_WIFI_LIST_POLLING_INTERVAL));

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (List<BleReadWifiNetworks.ScanResult> wifiNetworks) -> {
                            // Converts each scan result into an AvailableNetwork carrying its SSID
                            // and RSSI; for example, two results give a two-entry list. A null or
                            // empty result gives an AccessPoint with an empty list.
                            List<AccessPoint.AvailableNetwork> availableNetworkList = new ArrayList<>();
                            AccessPoint accessPoint = new AccessPoint();
                            if (wifiNetworks != null && !wifiNetworks.isEmpty()) {
                                for (BleReadWifiNetworks.ScanResult sr : wifiNetworks) {
                                    AccessPoint.AvailableNetwork availableNetwork = accessPoint.createAvailableNetworkInstance();
                                    availableNetwork.ssid(sr.getNetworkName());
                                    availableNetwork.rssi(sr.getNetworkStrength());
                                    availableNetworkList.add(availableNetwork);
                                }
                            }
                            accessPoint.setAccessPoints(availableNetworkList);

                            // A null throwable marks the success path in
                            // onGetLockWifiListInformation.
                            onGetLockWifiListInformation(accessPoint, null);
                        },
                        (Throwable error) -> onGetLockWifiListInformation(null, error)
                );

    }

    @Override
    public void onDestroyView() {
        // Disposing here keeps a late BLE reply from touching views that no longer exist.
        if (readWifiDisposable != null && !readWifiDisposable.isDisposed()) {
            readWifiDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onScanStopped() {
    }

    @Override
    public void onScanInProgress() {
        // Shows the searching state again, since a scan can restart after an earlier result or
        // error.
        mEmptyTextView.setText(getStringSafely(R.string.searching_for_lock));
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onScanError(Throwable throwable) {
        // Stops the spinner before the error dialog, because no read will follow a failed scan.
        mSwipeRefreshLayout.setRefreshing(false);
        handleError(throwable);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestLocationPermission(List<String> missingPermissions) {
        // Asks only when something is missing; the grant or denial comes back through
        // onRequestPermissionsResult.
        if (! Lists.isNullOrEmpty(missingPermissions)) {
            requestPermissions(missingPermissions.toArray(new String[missingPermissions.size()]), REQUEST_ACCESS_COARSE_LOCATION);
        }
    }

    /**
     * Called with exactly one non-null argument: the converted networks on success, or the error
     * on failure.
     */
    public void onGetLockWifiListInformation(AccessPoint accessPoint, Throwable throwable) {

        // Stopped on both paths, because either one ends the refresh.
        mSwipeRefreshLayout.setRefreshing(false);

        if (throwable != null) {
            // BLE errors get the specific messages in handleError. Any other error shows a dialog
            // whose button pops this screen, and the error is logged to analytics.
            if (throwable instanceof BleException) {
                handleError(throwable);
            } else {
                DialogUtility.showActionRequired(getActivity(),
                        getStringSafely(R.string.generic_error),
                        getStringSafely(R.string.error_reading_networks_from_lock),
                        (dialog, which) -> fragmentHandler().pop(getActivity()));

                MainApp.getAnalyticsInstance().trackAppError(getStringSafely(R.string.category_wifi_commissioning), getStringSafely(R.string.action_fetch_wifi_list), 0L,
                        bundle -> MainApp.getAnalyticsInstance().getErrorProperties(bundle, "onGetLockWifiListInformation", throwable, 0, null),
                        device);
            }

            // Returns early so the null accessPoint of the error path is never read.
            return;
        }

        wifiListView.setVisibility(View.VISIBLE);

        List<AccessPoint.AvailableNetwork> networksFromLock = accessPoint.getAccessPoints();

        // Emptiness is checked before duplicates are removed; the screen keeps the no-networks
        // text only when the lock reported none.
        if (networksFromLock.isEmpty()) {
            mEmptyTextView.setText(getStringSafely(R.string.lock_no_networks_in_range));
        } else {
            mEmptyTextView.setVisibility(View.GONE);
        }
        // Reordering and de-duplicating are done only with two or more networks; a single entry
        // needs neither.
        if (accessPoint.hasMoreThanOneNetwork()) {
            accessPoint.putInitialWifiNetworkAtTopOfList(initialWifiNetwork);
            accessPoint.removeDuplicatesFromAccessPointList();
        }
        mAdapter = new SelectLockWifiNetworkAdapter(networksFromLock, this, getContext());
        // A new adapter starts with RSSI hidden, so the toggle label is reset to match.
        showHideAdvanced.setText(R.string.show_advanced);
        mAvailableNetworksRecyclerView.setAdapter(mAdapter);

        MainApp.getAnalyticsInstance().trackEvent(getStringSafely(R.string.category_wifi_commissioning), getStringSafely(R.string.action_fetch_wifi_list), getStringSafely(R.string.label_success), 1L,
                bundle -> {
                    // The success event records how many networks the lock reported.
                    bundle.putInt(getStringSafely(R.string.analytics_key_count), networksFromLock.size());
                    return bundle;
                });

    }

    @Override
    public void onItemClick(AccessPoint.AvailableNetwork lockWifiNetwork) {
        // Clicks that arrive while the activity is closing are ignored, since no fragment
        // transaction should start then.
        if (getActivity().isFinishing()) {
            return;
        }
        // A Wi-Fi lock in BLE mode goes forward to a new config screen with the chosen SSID.
        // Otherwise, the SSID is set on an existing LockWifiConfigFragment, if one is found, and
        // this screen is popped whether or not one was found.
        if (device.deviceType().isWifiLockInBLEMode()) {

            fragmentHandler().push(getActivity(),
                    LockWifiConfigFragment.newInstance(fragmentHandler(), device).withSelectedWifiSSIDName(lockWifiNetwork.ssid()),
                    FragmentTransition.sliding());
        } else {

            fragmentHandler().findFragment(getActivity(), LockWifiConfigFragment.class)
                    .ifPresent(fragment -> fragment.withSelectedWifiSSIDName(lockWifiNetwork.ssid()));
            fragmentHandler().pop(getActivity());
        }
    }

    @OnClick(R.id.show_hide_advanced)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.show_hide_advanced:
                // Before a list has loaded, mAdapter is null and the click does nothing.
                if (mAdapter != null) {
                    if (mAdapter != null) {
                        // Flips RSSI display and sets the label from the new state; for example,
                        // hidden becomes shown and the label reads hide_advanced.
                        mAdapter.showAdvancedRssi(! mAdapter.isShowingRssiValue());
                        showHideAdvanced.setText(getStringSafely(
                                mAdapter.isShowingRssiValue() ? R.string.hide_advanced : R.string.show_advanced
                        ));
                        // Rebinds every row so the RSSI change appears at once.
                        mAdapter.notifyDataSetChanged();
                    } else {
                        Timber.e("Adapter is null");
                    }
                }
                break;
            default:
                Timber.e("Unsupported click event");
        }
    }

    @Override
    public void onRefresh() {
        // Same reset and rescan as onResume, started by the pull gesture.
        clearAdapterAndSetRefreshing();
        scanLockManager.startScanWithUserPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // Only the first grant result is checked, even when several permissions were requested
        // together.
        if (requestCode == REQUEST_ACCESS_COARSE_LOCATION && grantResults.length > 0) {
            // On denial, a toast explains why location is needed and no scan starts; on grant, the
            // scan that was waiting for permission starts again.
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(getActivity(), getString(R.string.location_services_bluetooth), Toast.LENGTH_SHORT).show();
                return;
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                scanLockManager.startScanWithUserPermission();
            }
        }
    }

    /**
     * Picks a dialog message and the empty-view text from the error type, falling back to the
     * generic read failure. A BleException with a key outside the three handled ones keeps that
     * default and leaves the empty text as it was.
     */
    public final void handleError(Throwable throwable) {
        String message = getStringSafely(R.string.error_reading_networks_from_lock);
        // A timeout means the lock was not reached, so the empty text prompts for a
        // pull-to-refresh retry.
        if (throwable instanceof TimeoutException) {
            message = getStringSafely(R.string.wifi_config_lock_not_in_range);
            mEmptyTextView.setText(getStringSafely(R.string.pull_to_refresh));
        } else if (throwable instanceof BleException) {
            switch (((BleException) throwable).getKey()) {
                case ("bluetooth_disabled"):
                    message = getStringSafely(R.string.bluetooth_disabled_error);
                    mEmptyTextView.setText(getStringSafely(R.string.bleErrorBluetoothDisabled));
                    break;
                case ("ble_not_compatible"):
                    mEmptyTextView.setText(getStringSafely(R.string.bleErrorBleNotSupported));
                    // For these two keys, the dialog shows the exception's own message, not a
                    // resource string.
                    message = throwable.getMessage();
                    break;
                case ("location_services_disabled"):
                    mEmptyTextView.setText(getStringSafely(R.string.bleErrorLocationServicesDisabled));
                    message = throwable.getMessage();
                    break;
            }
        }
        DialogUtility.showActionRequired(getActivity(),
                getStringSafely(R.string.generic_error),
                message,
                (dialog, which) -> {
                    // Only timeouts and disabled Bluetooth return to LockSettingsFragment on
                    // dismissal, and only when it is in the stack; all other errors leave this
                    // screen open.
                    if ((throwable instanceof TimeoutException) ||
                            ((throwable instanceof BleException) && "bluetooth_disabled".equals(((BleException) throwable).getKey()))) {
                        if (fragmentHandler().containsFragment(getActivity(), LockSettingsFragment.class)) {
                            fragmentHandler().popTo(getActivity(), LockSettingsFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE);
                        }
                    }
                });
    }
}
