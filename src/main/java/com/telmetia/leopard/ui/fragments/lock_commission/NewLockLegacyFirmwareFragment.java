/*
 * Scans for an uncommissioned lock on the legacy-firmware path of adding a lock and sends the
 * first one found either to a firmware update or to pairing. Each resume clears the found lock,
 * allows proceeding again and starts a fresh scan, along with a 15-second timer that prompts the
 * user to disconnect the battery if nothing has turned up. Pausing stops the scan and cancels the
 * timer, so the next resume starts over. mShowDialog links the timer, the scan listener and the
 * error path so the prompt appears at most once per scan, and mProceedToUpdate with mLock lets
 * only one device be acted on.
 */
package com.telmetia.leopard.ui.fragments.lock_commission;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.reflect.BaseFragmentNavigateInvoker;
import app.reflect.FragmentTransitionFactory;
import app.reflect.NewLockLegacyFirmwareInflater;
import app.reflect.NewLockLegacyFirmwareRootGetter;
import app.reflect.SystemUtilityBridge;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.bluetooth.SenseScanner;
import com.telmetia.leopard.databinding.FragmentNewLockLegacyFirmwareRefreshedBinding;
import com.telmetia.leopard.model.firmware.Firmware;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.ui.fragments.lock_settings.FirmwareUpdateDialogFragment;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.DialogUtility;
import com.telmetia.leopard.utilities.cache_manager.FirmwareCacheManager;
import com.telmetia.leopard.utilities.custom_views.SnackBarUtility;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import sdk.core.ble.device.DeviceType;
import com.telmetia.core.exception.BleException;
import sdk.core.ble.scanner.BaseScanner;
import app.logging.core.Logger;

public class NewLockLegacyFirmwareFragment extends Hilt_NewLockLegacyFirmwareFragment implements BaseScanner.OnBleScanListener {

    /**
     * Request code sent with the coarse location permission request in startScan.
     */
    private static final int PERMISSIONS_REQ_CODE = 1;

    private FragmentNewLockLegacyFirmwareRefreshedBinding binding;

    /**
     * Cleared by the cancel button so a device found after leaving is ignored; set again on each
     * resume.
     */
    private boolean mProceedToUpdate;
    /**
     * True only while the battery prompt is still due; set when the timer starts, and cleared by a
     * found device, a scan error or the prompt being shown.
     */
    private boolean mShowDialog;

    /**
     * Holds the first device accepted in the current scan; while it is non-null every later device
     * is refused until the next resume.
     */
    private SenseDevice mLock;
    private SenseScanner mBleScanner;
    private Disposable mBatteryTimer;
    /**
     * Passed unchanged to the pairing screen and formatted into the legacy firmware instructions.
     */
    private String pairingPin;

    public static NewLockLegacyFirmwareFragment newInstance(final FragmentHandler fragmentHandler, final String pairingPin)
    {
        return (NewLockLegacyFirmwareFragment) new NewLockLegacyFirmwareFragment()
                                .withPairingPin(pairingPin)
                                .withFragmentHandler(fragmentHandler);
    }


    private NewLockLegacyFirmwareFragment withPairingPin(String pairingPin) {
        this.pairingPin = pairingPin;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = NewLockLegacyFirmwareInflater.inflate(inflater, container, false);
        return NewLockLegacyFirmwareRootGetter.getRoot(binding);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.newLockLegacyCancelButton.setOnClickListener(v -> navigateToLockScreen());
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stopping and nulling the scanner lets onResume build a new one, since it creates a
        // scanner only when the field is null.
        stopAndNullifyScanner();
        SnackBarUtility.dismiss();
        stopAndNullifyScanner();
        // Disposing the timer keeps the battery prompt from firing after the fragment has left the
        // screen.
        if (mBatteryTimer != null) {
            mBatteryTimer.dispose();
            mBatteryTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        setTitle(getString(R.string.add_lock));
        // Resetting these means a lock found on an earlier visit does not block a new one.
        mLock = null;
        mProceedToUpdate = true;
        if (mBleScanner == null) {
            setAndStartTheScanner();
        }
    }

    private void setAndStartTheScanner() {
        // Scans for the SWORDFISH device type. The fragment itself receives the scan start and
        // stop callbacks, and each device from the FDR stream goes to
        // onSenseNonCommissionedDeviceFound.
        mBleScanner = new SenseScanner(getActivity(), DeviceType.SWORDFISH.getDeviceType());
        mBleScanner.setOnBleScanListener(this);
        mBleScanner.setOnScanFDRSenseDevicesListener().subscribe(new Consumer<SenseDevice>() {
            @Override
            public void accept(SenseDevice device) {
                onSenseNonCommissionedDeviceFound(device);

            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Logger.e("ERROR AT: " + throwable.getMessage());
                // Clearing the flag keeps the battery prompt from stacking on top of the
                // connection error dialog.
                mShowDialog = false;
                DialogUtility.showError(getActivity(), getStringSafely(R.string.error_connecting_to_lock),
                        getStringSafely(R.string.error_connecting_to_lock_message));
            }
        });
        startScan();

        // Set after the scan starts, then the timer is armed: if no device or error clears the
        // flag within 15 seconds, dialogDisconnectBattery shows the prompt on the main thread.
        mShowDialog = true;
        mBatteryTimer = Completable.timer(15, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> dialogDisconnectBattery(), throwable -> {
                   // A timer failure is only reported to analytics under this method name; no
                   // prompt is shown.
                   MainApp.getAnalyticsInstance().trackAppError(getStringSafely(R.string.category_new_lock_commissioning),
                                        getStringSafely(R.string.action_post_pairing),
                                        0,
                                        bundle -> MainApp.getAnalyticsInstance().getErrorProperties(bundle, "setAndStartTheScanner", throwable, 0, null),
                                        null);
                });
    }

    private void startScan() {
        // From Android M on, coarse location must be granted at runtime before scanning; older
        // versions scan directly.
        if (SystemUtilityBridge.invokeGetSdkVersion() >= Build.VERSION_CODES.M) {
            List<String> permissionsMissing = new ArrayList<>();
            if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionsMissing.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            // With the permission missing, this method only makes the request and starts no scan.
            if (permissionsMissing.size() > 0) {
                String[] permissions = permissionsMissing.toArray(new String[permissionsMissing.size()]);
                this.requestPermissions(permissions, PERMISSIONS_REQ_CODE);
            } else {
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

    private void stopAndNullifyScanner() {
        if (mBleScanner != null) {
            mBleScanner.stopScan();
            mBleScanner = null;
        }
    }

    private void navigateToLockScreen() {
        BaseFragmentNavigateInvoker.navigateToOrigin(this);
        // Set after navigating, so any device reported afterwards fails the check in
        // onSenseNonCommissionedDeviceFound.
        mProceedToUpdate = false;
    }

    public void dialogDisconnectBattery()
    {
        // The timer can fire after the fragment is detached, and the dialog needs an attached
        // activity, so it returns early.
        if (!isAdded()) return;
        // Showing the prompt clears the flag, so it appears at most once per scan cycle.
        if(mShowDialog)
        {
            DialogUtility.showActionRequired(getActivity(), getStringSafely(R.string.user_action),
                    getStringSafely(R.string.disconnect_message),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            mShowDialog = false;
        }
    }

    public void onSenseNonCommissionedDeviceFound(SenseDevice lock) {

        // Closes any open dialog as soon as a device is reported.
        DialogUtility.dismissDialog();

        mShowDialog = false;

        // Only the first device of a scan is taken, and only while proceeding is still allowed.
        // For example, a second device reported in the same scan finds mLock already set and is
        // ignored.
        if (mLock == null && mProceedToUpdate)
        {
            mLock = lock;

            Bundle bundle = new Bundle();
            bundle.putParcelable("com.telmetia.leopard.extras.ble_lock", mLock);
            bundle.putString("com.telmetia.leopard.extras.pairing_pin", pairingPin);
            bundle.putString("com.telmetia.leopard.extras.firmware_message", getStringSafely(R.string.legacy_firmware_update_prompt));
            bundle.putString("com.telmetia.leopard.extras.firmware_instructions", String.format(getString(R.string.legacy_firmware_instructions), pairingPin));
            bundle.putBoolean("com.telmetia.leopard.extras.firmware_legacy", true);

            // Wave 1 locks go to a firmware update first; all others go straight to the pairing
            // spinner.
            if (mLock.isWave1Lock().or(false).get())
            {
                bundle.putString("com.telmetia.leopard.extras.firmware_return_fragment", "NewLockScanAndEnterPinFragment");

                // Looks up the latest firmware for the lock against "0.0", with a progress
                // indicator around the request. Success opens the firmware update dialog with the
                // legacy instructions text, and failure shows a download error.
                FirmwareCacheManager.firmwareCacheManager().latestAvailableFirmware(mLock, "0.0")
                        .doOnSubscribe((Disposable disposable) -> {
                            showProgress();
                        })
                        .doOnSuccess((Firmware firmware) -> {
                            dismissProgress();
                        })
                        .subscribe((Firmware firmware) -> {
                            fragmentHandler().push(getActivity(), FirmwareUpdateDialogFragment.newInstance(fragmentHandler(), lock, firmware)
                                    .withCustomMessage(String.format(getString(R.string.legacy_firmware_instructions), pairingPin)),
                                    FragmentTransitionFactory.slidingTransition());
                        }, (Throwable throwable) -> {
                            dismissProgress();
                            DialogUtility.showError(getActivity(), getStringSafely(R.string.generic_error),
                                    getStringSafely(R.string.dialog_firmware_download_failed_message));
                        });
            }
            else
            {
                // Hands the lock and the pairing PIN to the pairing spinner.
                fragmentHandler().push(getActivity(), NewLockPairingSpinnerFragment.newInstance(fragmentHandler(), mLock, pairingPin),
                        FragmentTransitionFactory.slidingTransition());
            }
        }
    }

    @Override
    public void onStartScan(BleException e) {
        // A scan that fails to start shows its Bluetooth error until dismissed; a clean start
        // clears any earlier snackbar.
        if (e != null) {
            SnackBarUtility.handleBleException(requireActivity(),e,getActivity(), Snackbar.LENGTH_INDEFINITE);
        }else {
            SnackBarUtility.dismiss();
        }

    }

    @Override
    public void onStopScan() {

    }
}
