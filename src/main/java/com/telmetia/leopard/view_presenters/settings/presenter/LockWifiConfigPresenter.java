/*
 * Drives a screen where the user enters the Wi-Fi network name and password that a lock should
 * join. Once the view exists, initializeLockManager creates a ScanLocksManager with this presenter
 * as listener, and onViewResumed checks Bluetooth and permissions before starting the scan. Each
 * onDeviceFound runs performLockAction, which may queue a Wi-Fi MAC address read on the shared
 * OperationQueue, then getAccessPointInfoIfRequired may read the lock's current access point
 * through an Rx Single, and setupUi fills the fields. Scan and read errors go through handleError,
 * whose dialog callback calls moveToNextOnError. submitForm validates both fields and pushes the
 * status fragment with the entered values.
 */
package com.telmetia.leopard.view_presenters.settings.presenter;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.reflect.SystemVersionCheck;
import app.reflect.IsBelowOsVersionBridge;
import app.reflect.IsNullOrEmptyBridge;
import app.reflect.VersionComparator;
import app.reflect.FragmentTransitionFactory;
import app.reflect.BundleParcelableReader;
import app.reflect.KeyBridge;
import app.reflect.WifiConfigFragmentFactory;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.bluetooth.DeviceService;
import com.telmetia.leopard.bluetooth.ScanLocksManager;
import com.telmetia.leopard.interfaces.ScanLockListener;
import com.telmetia.leopard.model.LockAction;
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes;
import com.telmetia.leopard.ui.fragments.lock_settings.LockSettingsFragment;
import com.telmetia.leopard.ui.fragments.lock_settings.SelectLockWifiNetworkFragment;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.BluetoothUtility;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.OperationQueue;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceTypeUtilityKt;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.settings.view.LockWifiConfigView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import com.telmetia.core.exception.BleException;
import app.logging.core.Logger;

public class LockWifiConfigPresenter extends BasePresenter<LockWifiConfigView> implements ScanLockListener {

    /**
     * Lowest firmware version at which Denali family locks are asked for their Wi-Fi MAC address;
     * shouldFetchLockWifiMacAddress accepts versions equal to or newer than this.
     */
    private static final String DENALI_FW_WITH_WIFI_MAC_ADDRESS_SUPPORT = "7.0.137238";
    /**
     * Field type codes passed to the view to pick the password or SSID input; updateUIOnTextChange
     * receives the same codes.
     */
    private static final int WIFI_PASSWORD_TYPE = 2;
    private static final int WIFI_SSID_TYPE = 1;

    /**
     * Null until initializeLockManager runs, so onViewResumed and onDeviceFound skip their scan
     * calls before then.
     */
    private ScanLocksManager mScanLocksManager;
    private SenseDevice mLock;
    private EntrywayDomainModel mEntryway;
    /**
     * Shared queue singleton; every LockAction built here is added to it rather than run directly.
     */
    private OperationQueue mLockOpsQueue = OperationQueue.getInstance();
    /**
     * SSID written into the name field by setupUi; set by withSelectedWifiSsidName, or taken from
     * the lock's access point info when it was empty.
     */
    private String mSelectedWifiSsidName;
    /**
     * Passed to setWifiMacAddressVisibility; it is null when the read failed or was never done,
     * and empty when the lock returned no MAC.
     */
    private String mLockWifiMacAddress;
    /**
     * Guards the MAC read callbacks so only the first success or failure is acted on;
     * onViewCreated resets it to false for each new view.
     */
    private AtomicBoolean mMacWifiAddressResultReceived = new AtomicBoolean(false);

    public LockWifiConfigPresenter(SenseDevice lock) {
        mLock = lock;
    }

    /**
     * Reads the lock under the "SenseDevice" key, the same key saveState writes, so a saved state
     * can rebuild the presenter.
     */
    public static LockWifiConfigPresenter from(final Bundle bundle){
        return LockWifiConfigPresenter.with(BundleParcelableReader.readParcelableFromBundle(bundle, "SenseDevice", SenseDevice.class));
    }

    public static LockWifiConfigPresenter with(final SenseDevice lock){
        return new LockWifiConfigPresenter(lock);
    }

    /**
     * Builder-style setter returning this so it can be chained after with or from.
     */
    public LockWifiConfigPresenter withEntryway(final EntrywayDomainModel entryway){
        mEntryway = entryway;
        return this;
    }

    public LockWifiConfigPresenter withSelectedWifiSsidName(final String wifiSsidName){
        mSelectedWifiSsidName = wifiSsidName;
        return this;
    }

    /**
     * Both UIDs fall back to "UNKNOWN", so two devices without a UID compare equal and stop the
     * scan. performLockAction runs for each found device, whether or not its UID matched.
     */
    @Override
    public void onDeviceFound(final SenseDevice device) {

        SenseDeviceAttributes mLockAttributes = mLock.attributes().or(new SenseDeviceAttributes()).get();
        String mLockAdvertisedName = mLockAttributes.deviceUid().or("UNKNOWN").get();
        SenseDeviceAttributes mDeviceAttributes = device.attributes().or(new SenseDeviceAttributes()).get();
        String lockAdvertisedName = mDeviceAttributes.deviceUid().or("UNKNOWN").get();

        if (mScanLocksManager != null && mLockAdvertisedName.equals(lockAdvertisedName)) {
            mScanLocksManager.stopScan();
        }
        performLockAction(device);

    }

    /**
     * Either branch ends in getAccessPointInfoIfRequired, so the access point read always waits
     * until the MAC read, when one is queued, has answered.
     */
    private void performLockAction(final SenseDevice device) {
        view().ifPresent(view -> {
            if (shouldFetchLockWifiMacAddress(device)) {
                mLockOpsQueue.addOperation(new LockAction(view.getActivity(), device, LockAction.Command.GET_LOCK_WIFI_MAC_ADDRESS, new DeviceService.ResponseListener() {
                    @Override
                    public <T extends SenseDevice> void onSuccess(T data, Object... args) {
                        // The flag is set only after handling, so a later duplicate response is
                        // dropped and cannot run getAccessPointInfoIfRequired a second time.
                        if (!mMacWifiAddressResultReceived.get()) {
                            view.dismissProgress();
                            view.setWifiMacViewVisibility();
                            SenseDeviceAttributes mLockAttributes = data.attributes().or(new SenseDeviceAttributes()).get();
                            // A lock that reports no MAC gives an empty string here, not null.
                            mLockWifiMacAddress = mLockAttributes.wifiMacAddress().or("").get();
                            getAccessPointInfoIfRequired(view);
                            mMacWifiAddressResultReceived.set(true);
                        }
                    }

                    @Override
                    public <T extends SenseDevice> void onFailure(T device, Throwable error) {
                        // A failed MAC read is logged and not shown to the user; the flow
                        // continues to the access point read with no MAC.
                        if (!mMacWifiAddressResultReceived.get()) {
                            // ignore mac address fetch failure
                            Logger.e(error);
                            view.dismissProgress();
                            mLockWifiMacAddress = null;
                            getAccessPointInfoIfRequired(view);
                            mMacWifiAddressResultReceived.set(true);
                        }
                    }
                }));
            } else {
                view.dismissProgress();
                getAccessPointInfoIfRequired(view);
            }
        });
    }

    /**
     * Wraps the callback-based GET_ACCESS_POINT_INFO action in a Single; the action is queued on
     * an io thread and its result is observed on the main thread, so the subscriber may touch the
     * view.
     */
    private Single<SenseDevice> fetchAccessPointInfoRx(final LockWifiConfigView view) {
        return Single.<SenseDevice>create(emitter -> {
            if (mLock != null) {
                mLockOpsQueue.addOperation(new LockAction(view.getActivity(), mLock, LockAction.Command.GET_ACCESS_POINT_INFO, new DeviceService.ResponseListener() {
                    @Override
                    public <T extends SenseDevice> void onSuccess(T data, Object... args) {
                        emitter.onSuccess(data);
                    }

                    @Override
                    public <T extends SenseDevice> void onFailure(T deviceWithError, Throwable error) {
                        emitter.onError(error);
                    }
                }));
            } else {
                // This plain Exception is not a BleException, so onGetAccessPointInformation
                // answers it with the generic error dialog.
                emitter.onError(new Exception("Lock device is null"));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private void getAccessPointInfoIfRequired(final LockWifiConfigView view) {
        // The read runs only for a lock in Wi-Fi mode when no SSID was preselected; otherwise the
        // fields are filled at once from the current state.
        if (mLock != null && mLock.deviceType().isWifiLockInWifiMode() && TextUtils.isEmpty(mSelectedWifiSsidName)) {
            // doOnSubscribe shows the progress message before the action is queued, and both
            // subscriber callbacks end in onGetAccessPointInformation.
            fetchAccessPointInfoRx(view)
                    .doOnSubscribe(disposable -> {
                        //show the initial loading dialog when the requests starts
                        view.showProgress(getStringSafely(R.string.progress_message_reading_lock_wifi_info));
                    }).subscribe(
                    device -> onGetAccessPointInformation(device, null, view),
                    throwable -> onGetAccessPointInformation(null, throwable, view));
        } else {
            setupUi();
        }
    }

    /**
     * On error, a BleException gets handleError's dialog and the fields are filled at once; any
     * other error shows a generic dialog and fills the fields only when that dialog is answered.
     * On success device is non-null.
     */
    public void onGetAccessPointInformation(final SenseDevice device, final Throwable error, final LockWifiConfigView view) {

        if (error != null) {
            view.dismissProgress();
            if (error instanceof BleException) {
                handleError(error, view);
                setupUi();
            } else {
                view.showActionRequired(R.string.generic_error, R.string.error_reading_lock_wifi_info, (dialog, which) -> setupUi());
            }
            return;
        }

        // The lock's SSID is used only when the view reports the SSID field as null, so it does
        // not replace an existing field value.
        if (view.isFieldNull(WIFI_SSID_TYPE)) {
            final SenseDeviceAttributes deviceAttributes = device.attributes().or(new SenseDeviceAttributes()).get();
            mSelectedWifiSsidName = deviceAttributes.wifiSsid().or("").get();
        }

        setupUi();
        view.dismissProgress();
    }


    /**
     * Called at the end of every path; each call rewrites the SSID, clears the password field and
     * moves focus to the SSID field.
     */
    private void setupUi() {
        view().ifPresent(view -> {
            view.setWifiFieldText(WIFI_SSID_TYPE, mSelectedWifiSsidName);
            view.setWifiFieldText(WIFI_PASSWORD_TYPE, "");
            view.setWifiSsidNameFocus();
            view.setWifiMacAddressVisibility(mLockWifiMacAddress);
        });
    }

    /**
     * Listed families qualify at any firmware version. Denali family locks are compared against
     * the constant: a lock reporting "7.0.137238" or newer qualifies, while one with no firmware
     * version falls back to "0.0" and does not.
     */
    private boolean shouldFetchLockWifiMacAddress(final SenseDevice device) {
        final SenseDeviceAttributes attributes = device.attributes().or(new SenseDeviceAttributes()).get();
        final String lockFwVersion = attributes.mainFirmwareVersion().or("0.0").get();
        Logger.d("Lock fw version : %s", lockFwVersion);
        final boolean isLockFwSupported = DeviceTypeUtilityKt.isEncodeLeverFamilyLock(device)
                || DeviceTypeUtilityKt.isJackalopeFamilyLock(device)
                || DeviceTypeUtilityKt.isMckinleyLock(device)
                || DeviceTypeUtilityKt.isWKDLock(device)
                || DeviceTypeUtilityKt.isWaltonLock(device.deviceType())
                || DeviceTypeUtilityKt.isGainsboroughSeleneLock(device)
                || DeviceTypeUtilityKt.isSchlageSeleneLock(device);

        final boolean isDenaliFamilyLockSupported = DeviceTypeUtilityKt.isDenaliFamilyLock(device) && VersionComparator.compareVersions(lockFwVersion, DENALI_FW_WITH_WIFI_MAC_ADDRESS_SUPPORT) >= 0;

        return isLockFwSupported || isDenaliFamilyLockSupported;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();

        view().ifPresent(view -> {
            //If navigating from Lock Settings, set title to "Wi-Fi Config", and vice versa.
            if (Objects.equals(view.fragmentHandler().getPreviousFragmentName(view.getActivity()), "LockSettingsFragment")) {
                view.setTitleWithNoMutation(getStringSafely(R.string.wifi_config));
            } else {
                view.setTitle(getStringSafely(R.string.title_connect));
            }
        });

        // Reset here so the first MAC result after this view is created is handled again.
        mMacWifiAddressResultReceived.set(false);
    }

    @Override
    public void onViewResumed() {
        super.onViewResumed();
        view().ifPresent(view -> {
            view.hideSoftKeyboard();
            view.setInputLayoutError(WIFI_SSID_TYPE, null);
            view.setInputLayoutError(WIFI_PASSWORD_TYPE, null);
            // Button state uses either permission without the OS version split applied below.
            view.enableConnectWifiButton(hasLocationPermission(view) || MainApp.getSettingsInstance().getBlePermissionFlag());
            view.setTextInputLayoutHintStyle(R.style.hintTextAppearance);

            // Only one of these applies per OS range: the BLE permission flag counts on versions
            // above S and location permission counts below S.
            boolean hasBlePermission = SystemVersionCheck.isAboveOsVersion(Build.VERSION_CODES.S) && MainApp.getSettingsInstance().getBlePermissionFlag();
            boolean hasLocationPermission = IsBelowOsVersionBridge.isBelowOsVersion(Build.VERSION_CODES.S) && hasLocationPermission(view);

            //if bluetooth is not enabled show a message to the user
            if (!BluetoothUtility.isBluetoothEnabled(view.getContext())) {
                handleError(new BleException("bluetooth_disabled", getStringSafely(R.string.bleErrorBluetoothDisabled)), view);
                setupUi();
                return;
            }//Then show the progress dialog and start scanning for the Lock
            else if (hasBlePermission || hasLocationPermission) {
                if (mScanLocksManager != null) {
                    mScanLocksManager.startScanWithUserPermission();
                }
                // Progress is shown even if the scan manager is still null, in which case no scan
                // starts.
                view.showProgress(getStringSafely(R.string.searching_for_lock));
            }
        });
    }

    /**
     * Repeats the Bluetooth-off check from onViewResumed for a click, without touching scanning.
     */
    public void updateUIOnClickEvent() {
        view().ifPresent(view -> {
            //if bluetooth is not enabled show a message to the user
            if (!BluetoothUtility.isBluetoothEnabled(view.getContext())) {
                handleError(new BleException("bluetooth_disabled", getStringSafely(R.string.bleErrorBluetoothDisabled)), view);
                setupUi();
            }
        });
    }

    /**
     * Initialize the {@link com.telmetia.leopard.bluetooth.ScanLocksManager}
     */
    public void initializeLockManager() {
        // Passing this registers the presenter as listener, so scan results arrive in
        // onDeviceFound and onScanError.
        view().ifPresent(view -> mScanLocksManager = ScanLocksManager.with(mLock, view.getActivity(), this));
    }

    @Override
    public void onViewPaused() {
        super.onViewPaused();
        view().ifPresent(view -> view.hideFieldKeyboard(WIFI_SSID_TYPE));
    }

    @Override
    public void saveState(final Bundle outState) {
        super.saveState(outState);
        outState.putParcelable("SenseDevice", mLock);
    }

    // Check if user has allowed app to access location
    private boolean hasLocationPermission(final LockWifiConfigView view) {
        return view.hasPermissions("android.permission.ACCESS_FINE_LOCATION");
    }

    /**
     * which must be WIFI_SSID_TYPE or WIFI_PASSWORD_TYPE; any other value is ignored.
     */
    public void updateUIOnTextChange(final int which) {
        view().ifPresent(view -> {
            if (which == WIFI_SSID_TYPE) {
                validateWifiSSID(view);
            } else if (which == WIFI_PASSWORD_TYPE) {
                validateWifiPassword(view);
            }
        });
    }

    /**
     * Denali family BLE locks go back by popping this fragment; other locks push the network
     * selection screen with the same lock and entryway.
     */
    public void changeWifi() {
        view().ifPresent(view -> {
            //navigate to select wifi network screen if it is not a denali lock.
            if (DeviceTypeUtilityKt.isDenaliFamilyBLELock(mLock)) {
                view.popFragment();
            } else {
                view.pushFragment(SelectLockWifiNetworkFragment.newInstance(view.fragmentHandler(), mLock, mEntryway), FragmentTransitionFactory.slidingTransition());
            }
        });
    }

    /**
     * Whitespace-only input counts as empty: "   " has trimmed length 0 and is rejected, showing
     * the keyboard on that field. A valid value clears the field's error.
     */
    private boolean validateWifiPassword(final LockWifiConfigView view) {
        String text = view.getInputFieldText(WIFI_PASSWORD_TYPE);

        if (TextUtils.isEmpty(text) || TextUtils.getTrimmedLength(text) == 0) {
            view.setInputLayoutError(WIFI_PASSWORD_TYPE, getStringSafely(R.string.required_wifi_password));
            view.showFieldKeyboard(WIFI_PASSWORD_TYPE);
            return false;
        }

        view.setInputLayoutError(WIFI_PASSWORD_TYPE, null);
        return true;
    }

    private boolean validateWifiSSID(final LockWifiConfigView view) {
        String text = view.getInputFieldText(WIFI_SSID_TYPE);

        if (TextUtils.isEmpty(text) || TextUtils.getTrimmedLength(text) == 0) {
            view.setInputLayoutError(WIFI_SSID_TYPE, getStringSafely(R.string.required_wifi_name_refreshed));
            view.showFieldKeyboard(WIFI_SSID_TYPE);
            return false;
        }

        view.setInputLayoutError(WIFI_SSID_TYPE, null);
        return true;
    }

    /**
     * Checks run in order: a TimeoutException wins, then messages equal to the localized
     * permission strings, then BleException keys. A BleException with key "bluetooth_disabled"
     * gives bluetooth_disabled_error, while unknown keys keep error_reading_lock_wifi_info. The
     * title is always generic_error.
     */
    public void handleError(final Throwable error, final LockWifiConfigView view) {
        //Decide what type of error we are dealing with
        final boolean bluetoothScanPermissionRequired = (error.getMessage() != null)
                && (!error.getMessage().isEmpty())
                && error.getMessage().equals(getStringSafely(R.string.ble_permissions_required));

        final boolean locationPermissionRequired = (error.getMessage() != null)
                && (!error.getMessage().isEmpty())
                && error.getMessage().equals(getStringSafely(R.string.location_permission_required));

        int title = R.string.generic_error;
        int errorMessage = R.string.error_reading_lock_wifi_info;

        if (error instanceof TimeoutException) {
            errorMessage = R.string.wifi_config_lock_not_in_range;
        } else if (bluetoothScanPermissionRequired) {
            errorMessage = R.string.ble_permissions_required;
        } else if (locationPermissionRequired) {
            errorMessage = R.string.location_permission_required;
        } else if (error instanceof BleException) {
            switch (KeyBridge.getKey((BleException) error)) {
                case "location_services_disabled":
                    errorMessage = R.string.bleErrorLocationServicesDisabled;
                    break;
                case "ble_not_compatible":
                    errorMessage = R.string.bleErrorBleNotSupported;
                    break;
                case "bluetooth_disabled":
                    errorMessage = R.string.bluetooth_disabled_error;
                    break;
            }
        }

        view.showActionRequired(title, errorMessage, (dialog, i) -> moveToNextOnError(error, view));
    }

    /**
     * A timeout always returns to LockSettingsFragment. Bluetooth disabled returns there only when
     * that fragment is already in the stack. Every other error just refills the fields.
     */
    private void moveToNextOnError(final Throwable error, final LockWifiConfigView view) {
        //if bluetooth is off from settings we go back to the lock settings
        boolean shouldNavigateToNextScreen = (error instanceof TimeoutException) ||
                (error instanceof BleException && "bluetooth_disabled".equals(KeyBridge.getKey((BleException) error)) && view.fragmentHandler().containsFragment(view.getActivity(), LockSettingsFragment.class));

        if (shouldNavigateToNextScreen) {
            view.fragmentHandler().popTo(view.getActivity(), LockSettingsFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE);
        } else {
            setupUi();
        }
    }

    /**
     * The || short-circuits, so a bad SSID stops before the password is validated and only the
     * SSID error shows. The network check runs only after both fields pass.
     */
    public void submitForm() {
        view().ifPresent(view -> {
            if (!validateWifiSSID(view) || !validateWifiPassword(view)) {
                return;
            }

            if (!NetworkUtility.isNetworkAvailable(view.getContext())) {
                view.showNoInternetBanner();
                return;
            }

            // The SSID is trimmed before it is passed on, matching the validators, which reject
            // whitespace-only input. The password is passed on exactly as entered.
            view.pushFragment(WifiConfigFragmentFactory.createWifiConfigStatusFragment(view.fragmentHandler(), mLock, mEntryway, view.getInputFieldText(WIFI_SSID_TYPE).trim(), view.getInputFieldText(WIFI_PASSWORD_TYPE)), FragmentTransitionFactory.slidingTransition());
        });
    }

    @Override
    public void onScanInProgress() {
        // nothing to do here
    }

    @Override
    public void onScanStopped() {
        // nothing to do here
    }

    /**
     * Dismisses the searching progress started in onViewResumed before handleError shows its
     * dialog.
     */
    @Override
    public void onScanError(final Throwable error, final SenseDevice deviceWithError) {
        view().ifPresent(view -> {
            //hide progress dialog
            view.dismissProgress();

            handleError(error, view);
        });
    }

    @Override
    public void onRequestPermission(List<String> permissionsList, int requestCode) {
        view().ifPresent(view -> {
            // A null or empty permission list is ignored, so the view is never asked for nothing.
            if (!IsNullOrEmptyBridge.isNullOrEmpty(permissionsList)) {
                view.handlePermissionRequest(permissionsList, requestCode);
            }
        });
    }

}
