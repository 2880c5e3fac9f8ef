/*
 * Drives the scan step of lock commissioning. It shows a prompt with the pairing PIN, starts a BLE
 * scan through SenseScanner and takes the first non-commissioned device whose serial matches, or
 * any device when no serial was set. Location-provider broadcasts, network-state changes and the
 * scanner's start callback can each stop or restart the scan, and a main-thread handler message
 * ends it on timeout and shows an error dialog. onPause tears down the scanner, receiver,
 * subscriptions and pending timeout and sets a flag so onResume rebuilds them. A found device
 * leads to the pairing screen, or to a firmware update for Wave 1 locks.
 */
package com.telmetia.leopard.ui.fragments.lock_commission;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import dagger.hilt.android.AndroidEntryPoint;

import app.reflect.IsBelowOsVersionBridge;
import app.reflect.NewLocksScanningInflater;
import app.reflect.NewLocksScanningRootGetter;
import app.reflect.FragmentTransitionFactory;
import app.reflect.KeyBridge;
import app.reflect.LocationServicesOffBridge;
import app.reflect.BleExceptionMessageBridge;
import app.reflect.ProgressBarRotationBridge;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.bluetooth.SenseScanner;
import com.telmetia.leopard.databinding.FragmentNewLocksScanningRefreshedBinding;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes;
import com.telmetia.leopard.ui.activities.generic.BaseActivity;
import com.telmetia.leopard.ui.fragments.lock_settings.FirmwareUpdateProgressFragment;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.BluetoothUtility;
import com.telmetia.leopard.utilities.DialogUtility;
import com.telmetia.leopard.utilities.LegacyFirmwareLockCommissionErrorDialogUtility;
import com.telmetia.leopard.utilities.LocationUtility;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.cache_manager.FirmwareCacheManager;
import com.telmetia.leopard.utilities.custom_views.SnackBarUtility;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceTypeUtilityKt;
import com.telmetia.leopard.utilities.sense_device_utilities.SenseDeviceUtilityKt;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.telmetia.core.exception.BleException;
import sdk.core.ble.scanner.BaseScanner;
import app.logging.core.Logger;

/**
 * Scans for a non-commissioned lock and, once one is found, continues to pairing
 * (or to a firmware update for Wave 1 locks). The scan times out after 60 seconds.
 */
@AndroidEntryPoint
public class NewLockScanAndEnterPinFragment extends Hilt_NewLockScanAndEnterPinFragment implements BaseScanner.OnBleScanListener {

    /**
     * Same action string as LocationManager.PROVIDERS_CHANGED_ACTION; it is used both for the
     * receiver's IntentFilter and to test the incoming action.
     */
    private static final String PROVIDERS_CHANGED = "android.location.PROVIDERS_CHANGED";
    /**
     * Both location permissions are checked and requested only on OS versions below S, and
     * ensurePermissions requires every entry to be granted.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private static final int PERMISSIONS_REQ_CODE = 1;
    /**
     * A Handler message code (Message.what), not a request code, so sharing the value 1 with
     * PERMISSIONS_REQ_CODE never collides: one goes to requestPermissions, the other to
     * mTimeoutHandler.
     */
    private static final int FIND_LOCK_TIMEOUT = 1;
    /**
     * 1000 * 60 = 60000 ms, the delay passed to sendEmptyMessageDelayed in onStartScan.
     */
    private static final int FIND_LOCK_TIMEOUT_VALUE = 1000 * 60;
    private static final long REFRESH_PROGRESS_ANIMATION_DURATION = 1000L;

    /**
     * Chooses the prompt text, the step-3 image and which timeout dialog is shown.
     */
    private SenseDevice.DeviceType deviceType;
    /**
     * Used as the format argument of the prompt string and passed on to the pairing fragment and
     * the timeout error dialogs.
     */
    private String pairingPin;
    /**
     * Set to null in onPause and created again on resume, so code that may run in between checks
     * for null first.
     */
    private SenseScanner mBleScanner;

    /**
     * Both subscriptions are held so onPause can dispose them; bleScannerDisposables is the
     * take(1) found-device stream.
     */
    private Disposable networkStateDisposable;
    private Disposable bleScannerDisposables;

    /**
     * Assigned in onCreateView; onPause still reads it to stop the progress animation.
     */
    private FragmentNewLocksScanningRefreshedBinding binding;

    /**
     * Optional filter: when null or empty, the first device found is accepted; otherwise the
     * lower-cased value must contain the device's lower-cased serial.
     */
    private String serialNumber;

    /**
     * Set in onPause() so that listeners and scanning are set up again when the fragment resumes.
     */
    private boolean needsReinitializationInOnResume = false;


    /**
     * The with-methods return this for chaining, and withFragmentHandler comes from the base
     * class, hence the cast; withSerialNumber can be chained afterwards to restrict which device
     * is accepted.
     */
    public static NewLockScanAndEnterPinFragment newInstance(FragmentHandler fragmentHandler, SenseDevice.DeviceType deviceType,
                                                             String pairingPin) {
        return (NewLockScanAndEnterPinFragment) new NewLockScanAndEnterPinFragment()
                .withProductType(deviceType)
                .withPairingPin(pairingPin)
                .withFragmentHandler(fragmentHandler);
    }

    public NewLockScanAndEnterPinFragment withSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
        return this;
    }

    private NewLockScanAndEnterPinFragment withPairingPin(String pairingPin) {
        this.pairingPin = pairingPin;
        return this;
    }

    private NewLockScanAndEnterPinFragment withProductType(SenseDevice.DeviceType deviceType) {
        this.deviceType = deviceType;
        return this;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = NewLocksScanningInflater.inflate(inflater, container, false);
        return NewLocksScanningRootGetter.getRoot(binding);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(getString(R.string.stepthree));

        // Below Android S, missing location permissions are requested here and
        // onRequestPermissionsResult starts the scan once they are granted;
        // initializeListenersAndStartScan still runs, and startScan skips the scanner while they
        // are missing.
        if (IsBelowOsVersionBridge.isBelowOsVersion(Build.VERSION_CODES.S)) {
            if (!ensurePermissions(PERMISSIONS)) {
                requestPermissions(PERMISSIONS);
            }
        }


        // Encode and Selene family locks use the denali label; in either case pairingPin fills the
        // string's format argument.
        int stringRes = R.string.programming_code_lock_label_refreshed;
        if (DeviceTypeUtilityKt.isEncodeFamilyLock(deviceType) || DeviceTypeUtilityKt.isSeleneFamilyLock(deviceType)) {
            stringRes = R.string.programming_code_lock_label_denali_refreshed;

        }

        // Sense locks get the text parsed as legacy-mode HTML; other types show it as plain text.
        if (DeviceTypeUtilityKt.isSenseLock(deviceType)) {
            binding.scanLocksPrompt.setText(HtmlCompat.fromHtml(getString(stringRes, pairingPin), HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else {
            binding.scanLocksPrompt.setText(getString(stringRes, pairingPin));
        }

        Picasso.get().load(SenseDeviceUtilityKt.getLockImageResourceForStep3(deviceType)).into(binding.promptImageView);

        // Runs on first creation; after that, onResume runs it again only when onPause has torn
        // everything down.
        initializeListenersAndStartScan();
    }

    /**
     * When location services turn off, the scan stops and an indefinite snackbar is built from a
     * BleException keyed location_services_disabled; when they turn back on, startScan rechecks
     * network and permissions before scanning.
     */
    private final BroadcastReceiver gpsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().matches(PROVIDERS_CHANGED)) {
                if (LocationServicesOffBridge.areLocationServicesOff(requireContext())) {

                    mBleScanner.stopScan();
                    final BleException exception = new BleException("location_services_disabled", context.getString(R.string.bleErrorLocationServicesDisabled));
                    SnackBarUtility.handleBleException(requireActivity(), exception, getActivity(),
                            BaseTransientBottomBar.LENGTH_INDEFINITE);
                } else {
                    //enabled, restart the scan
                    startScan();
                }
            }
        }
    };

    /**
     * Register for network state changes.
     */
    public void registerForNetworkStateChange() {

        // Disposes any earlier subscription first, so repeated calls never leave two listeners
        // restarting the scan.
        if ((networkStateDisposable != null) && (!networkStateDisposable.isDisposed())) {
            networkStateDisposable.dispose();
        }

        networkStateDisposable = NetworkUtility.networkStateChanges(getContext())
                .doOnNext(aBoolean -> {
                    if (aBoolean) {
                        startScan();
                    } else {
                        noNetworkError(new Throwable("No network"));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok -> Logger.i("NETWORK CONNECTION ESTABLISHED"), Logger::e);
    }

    private void initializeListenersAndStartScan() {
        // The third argument is a broadcast permission, so only senders holding
        // ACCESS_FINE_LOCATION are delivered, and the null scheduler runs onReceive on the main
        // thread; the matching unregisterReceiver is in onPause.
        requireActivity().registerReceiver(gpsReceiver, new IntentFilter(PROVIDERS_CHANGED), Manifest.permission.ACCESS_FINE_LOCATION, null);

        registerForNetworkStateChange();


        // A new scanner each time, since onPause drops the old one; the listener is set before
        // startScan so onStartScan can receive this scan's result.
        this.mBleScanner = new SenseScanner(getActivity());
        mBleScanner.setOnBleScanListener(this);
        startScan();

        // take(1) completes the stream after the first matching device, and doOnComplete then
        // cancels the timeout and stops the scanner.
        bleScannerDisposables = mBleScanner.setOnScanFDRSenseDevicesListener()
                .filter(senseDevice -> {
                            if (TextUtils.isEmpty(serialNumber)) {
                                return true;
                            }
                            // Example: serialNumber "ABC123" and a device serial "abc123" match
                            // after lower-casing; a device with no attributes or no serial yields
                            // "", which any string contains, so it passes.
                            return serialNumber.toLowerCase().contains(senseDevice.attributes().or(new SenseDeviceAttributes()).get().serialNumber().or("").get().toLowerCase());
                        }
                )
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    mTimeoutHandler.removeMessages(FIND_LOCK_TIMEOUT);
                    mBleScanner.stopScan();
                })
                .subscribe(this::onSenseNonCommissionedDeviceFound, Logger::e);
    }


    @Override
    public void onResume() {
        super.onResume();

        // False on the first resume because onViewCreated has already initialized; it is true only
        // after onPause has unregistered and disposed everything.
        if (needsReinitializationInOnResume) {
            initializeListenersAndStartScan();
        }

        needsReinitializationInOnResume = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQ_CODE: {
                // Only the first result is read, which matches ACCESS_COARSE_LOCATION in
                // PERMISSIONS order, and an empty array does nothing. On denial the back stack is
                // popped toward NewLockEnterPinFragment with the EXCLUSIVE strategy and a toast
                // explains the need for location.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        startScan();
                    } else {
                        // User denied Location use
                        fragmentHandler().popTo(requireActivity(), NewLockEnterPinFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE);
                        Toast.makeText(getActivity(), getString(R.string.location_services_bluetooth), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ensure no longer scanning or scanning on background
        needsReinitializationInOnResume = true;

        // Dropping the scanner makes anything that arrives before the next resume find null;
        // onResume builds a new one.
        if (mBleScanner != null) {
            mBleScanner.stopScan();
            mBleScanner = null;
        }

        if ((bleScannerDisposables != null) && (!bleScannerDisposables.isDisposed())) {
            bleScannerDisposables.dispose();
        }

        // Balanced by the registerReceiver in initializeListenersAndStartScan, which runs once per
        // visible period.
        getActivity().unregisterReceiver(gpsReceiver);
        // Clears every pending timeout message, so handleMessage cannot show its dialog while the
        // fragment is paused.
        mTimeoutHandler.removeMessages(FIND_LOCK_TIMEOUT);

        //Remove network listener
        if ((networkStateDisposable != null) && (!networkStateDisposable.isDisposed())) {
            networkStateDisposable.dispose();
        }

        binding.scanProgress.clearAnimation();//animation would have no effect bcos the fragment is not visble anyway
        binding.scanProgress.setVisibility(View.GONE);
        SnackBarUtility.dismiss();
    }

    public void onSenseNonCommissionedDeviceFound(SenseDevice newDevice) {

        // Disposing here keeps doOnComplete from running, so the timeout and the scan end here.
        mTimeoutHandler.removeMessages(FIND_LOCK_TIMEOUT);
        if (mBleScanner != null) {
            mBleScanner.stopScan();
        }
        if ((bleScannerDisposables != null) && (!bleScannerDisposables.isDisposed())) {
            bleScannerDisposables.dispose();
        }

        // An absent Wave 1 flag counts as false. For Wave 1 devices the latest available firmware
        // is looked up, progress shows from subscription until success or error, and then the
        // firmware update screen is pushed. Other devices are logged to analytics and go to
        // pairing with the same pairingPin.
        if (newDevice.isWave1Lock().or(false).get()) {
            FirmwareCacheManager.firmwareCacheManager()
                    .latestAvailableFirmware(newDevice, "0.0")
                    .doOnSubscribe(disposable -> showProgress())
                    .doOnSuccess(firmware -> dismissProgress())
                    .subscribe(firmware ->
                            fragmentHandler().push(getActivity(), FirmwareUpdateProgressFragment.newInstance(fragmentHandler(), newDevice, firmware, null, null, false, false),
                                    FragmentTransitionFactory.slidingTransition()),
                            throwable -> {
                                dismissProgress();
                                Logger.e(throwable);
                            });

        } else {
            //track found device
            MainApp.getAnalyticsInstance().trackEvent(getStringSafely(R.string.category_new_lock_commissioning),
                    getStringSafely(R.string.action_scan_locks), getStringSafely(R.string.label_found), 1L, null, newDevice);


            //proceed to the pairing progress fragment
            fragmentHandler().push(getActivity(), NewLockPairingSpinnerFragment.newInstance(fragmentHandler(), newDevice, pairingPin),
                    FragmentTransitionFactory.slidingTransition());
        }


    }

    /**
     * Network is checked first; without it the scan is stopped and the no-connection animation is
     * shown instead. Below S the scanner starts only if every location permission is granted, and
     * from S on it starts directly. A null scanner, between onPause and onResume, means nothing
     * starts.
     */
    private void startScan() {
        if (!NetworkUtility.isNetworkAvailable(getContext())) {
            noNetworkError(new Throwable("No Network"));
            return;
        }

        SnackBarUtility.dismiss();

        if (IsBelowOsVersionBridge.isBelowOsVersion(Build.VERSION_CODES.S)) {
            if (ensurePermissions(PERMISSIONS)) {
                if (mBleScanner != null) {
                    mBleScanner.startScan();
                }
            }
        } else {
            if (mBleScanner != null) {
                mBleScanner.startScan();
            }
        }
    }

    /**
     * Returns true only if each permission is granted; an empty list returns true.
     */
    private boolean ensurePermissions(String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        return granted;
    }

    /**
     * Varargs overload that supplies PERMISSIONS_REQ_CODE, so the result reaches the matching case
     * in onRequestPermissionsResult.
     */
    private void requestPermissions(String... permissions) {
        requestPermissions(permissions, PERMISSIONS_REQ_CODE);
    }

    /**
     * The argument is never read. It returns early when the fragment is not attached, since the
     * cast needs a host activity, which must be a BaseActivity.
     */
    private void noNetworkError(Throwable ignore) {
        if (!isAdded()) {
            return;
        }

        if (mBleScanner != null) {
            mBleScanner.stopScan();
        }
        ((BaseActivity) getActivity()).showNoInternetConnectionAnimation();
    }

    //show the BLE error if there is one, otherwise start the progress animation and the scan timeout
    @Override
    public void onStartScan(BleException exception) {
        // With an exception, only the snackbar is shown and no timeout is posted. Otherwise each
        // successful start posts one delayed FIND_LOCK_TIMEOUT message; removeMessages in onPause,
        // doOnComplete and the found-device path clears all pending ones with that code.
        if (exception != null) {
            launchBleSnackBarMessage(exception);
        } else {
            SnackBarUtility.dismiss();

            //execution flow reaches here only when BLE is successfully turned on
            binding.scanProgress.setVisibility(View.VISIBLE);
            ProgressBarRotationBridge.rotateProgressBar(binding.scanProgress, true, REFRESH_PROGRESS_ANIMATION_DURATION, requireContext());

            //Set timeout scan handler
            mTimeoutHandler.sendEmptyMessageDelayed(FIND_LOCK_TIMEOUT, FIND_LOCK_TIMEOUT_VALUE);
        }
    }

    /**
     * Left empty; the progress animation is cleared only in onPause.
     */
    @Override
    public void onStopScan() {

    }

    private void launchBleSnackBarMessage(final BleException exception) {


        // A null exception gets a generic action-required dialog whose button pops this fragment.
        if (exception == null) {
            DialogUtility.showActionRequired(getActivity(), getStringSafely(R.string.generic_error),
                    getStringSafely(R.string.alert_message_failed_action), (dialog, which) -> fragmentHandler().pop(getActivity()));
            return;
        }

        // A message equal to the key_compare_bluetooth_disabled string is replaced by the
        // Bluetooth-disabled text. The action then dispatches on the exception key:
        // bluetooth_disabled asks to turn Bluetooth on, location_services_disabled opens the
        // location-services dialog, and any other key, or a null key through emptyIfNull, does
        // nothing.
        SnackBarUtility.showConfirmation(requireActivity(), getString(R.string.key_compare_bluetooth_disabled).equals(BleExceptionMessageBridge.getMessage(exception)) ?
                        getString(R.string.bleErrorBluetoothDisabled) : BleExceptionMessageBridge.getMessage(exception),
                v -> {
                    if (Strings.emptyIfNull(KeyBridge.getKey(exception)).equals("bluetooth_disabled")) {
                        BluetoothUtility.activateBluetooth(requireActivity());
                    } else if (Strings.emptyIfNull(KeyBridge.getKey(exception)).equals("location_services_disabled")) {
                        LocationUtility.showEnableLocationServicesDialog(getActivity());
                    }
                },
                BaseTransientBottomBar.LENGTH_INDEFINITE);
    }

    /**
     * Bound to the main looper, so the timeout dialog is built on the UI thread whichever thread
     * posted the message. Any message stops the scanner, but only FIND_LOCK_TIMEOUT shows a dialog
     * and records an analytics error.
     */
    Handler mTimeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A delayed message can fire after the fragment is detached; nothing is shown then.
            if (!isAdded() || getActivity() == null) {
                return;
            }

            if (mBleScanner != null) {
                mBleScanner.stopScan();
            }

            //show dialog on scan timeout
            if (msg.what == FIND_LOCK_TIMEOUT) {
                Logger.w("ERROR IS COMING FROM TIMEOUT HANDLER IN NEW LOCK SCAN AND ENTER PIN");

                // Sense locks pass null for the first two listeners and a popping listener as the
                // third. Other types pass one listener that dismisses and calls startScan again,
                // while the found-device subscription stays active, and one that leaves through
                // goToDeterminedFlow.
                if (DeviceTypeUtilityKt.isSenseLock(deviceType)) {
                    new LegacyFirmwareLockCommissionErrorDialogUtility(getStringSafely(R.string.pairing_error_dialog_sense,
                            getString(R.string.final_paragraph_pairing_error)), pairingPin, deviceType)
                            .withTimOutError(true)
                            .showProperErrorDialogBasedOnSDK(getActivity(), fragmentHandler(), null, null, (dialog, which) -> fragmentHandler().pop(getActivity()));

                } else {
                    //just try scanning again
                    new LegacyFirmwareLockCommissionErrorDialogUtility(getStringSafely(R.string.pairing_error_dialog), pairingPin, deviceType)
                            .withTimOutError(true)
                            .showProperErrorDialogBasedOnSDK(getActivity(), fragmentHandler(), (DialogInterface dialog, int which) -> {
                                dialog.dismiss();
                                startScan();
                            }, (dialog, which) -> {
                                goToDeterminedFlow();
                            }, null);
                }

                //track error
                MainApp.getAnalyticsInstance().trackAppError(getStringSafely(R.string.category_new_lock_commissioning),
                        getStringSafely(R.string.action_scan_locks), 0L, (bundle) -> MainApp.getAnalyticsInstance().getErrorProperties(bundle, "mTimeoutHandler:handleMessage", new Exception("Scan locks timeout"), 0, null), null);

            }
        }


        // Picks the back-navigation target from the previous fragment's name, compared ignoring
        // case. NewLockEnterPinFragment pops once, IsLockInstalledFragment goes back to
        // NewDeviceQrCodeScanFragment, ReInstallationBatteryExtraStepFragment goes to
        // NewLockEnterPinFragment, and any other name goes to NewLockFindPinFragment. A null name
        // is logged and nothing happens.
        private void goToDeterminedFlow() {

            final String previousFragmentName = fragmentHandler().getPreviousFragmentName(requireActivity());

            if (previousFragmentName == null) {
                Logger.e("{ ***{previousFragmentName is null]*** in goToDeterminedFlow}");
                return;
            }

            if (previousFragmentName.equalsIgnoreCase("NewLockEnterPinFragment")) {
                fragmentHandler().pop(requireActivity());
            } else if (previousFragmentName.equalsIgnoreCase("IsLockInstalledFragment")) {
                fragmentHandler().popTo(requireActivity(), NewDeviceQrCodeScanFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE);
            } else if (previousFragmentName.equalsIgnoreCase("ReInstallationBatteryExtraStepFragment")) {
                fragmentHandler().popTo(requireActivity(), NewLockEnterPinFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE);
            } else {
                fragmentHandler().popTo(requireActivity(), NewLockFindPinFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE);
            }
        }
    };
}
