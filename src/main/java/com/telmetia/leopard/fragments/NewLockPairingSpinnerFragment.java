/*
 * Runs the pairing step for a new lock. Once the view exists, it queues a BLE commission command.
 * On success it names the device, registers it with the web API, caches it and opens the next
 * setup screen. If web registration fails, it queues a BLE delete for the commissioned lock. Every
 * error dialog here returns to PIN entry if that screen is on the back stack, or else to QR
 * scanning. The fragment and its three listener classes share mLock, pairingPin and
 * isLegacyFirmware, and mShowError decides whether commission failures are shown.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmetia.core.exception.BleException;
import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.analytics.commissioning.LockCommissioningAnalytics;
import com.telmetia.leopard.api.generic.ApiCallback;
import com.telmetia.leopard.api.generic.error.HttpError;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.api.lock.model.SenseDeviceAttributes;
import com.telmetia.leopard.api.lock.service.DeviceApiService;
import com.telmetia.leopard.bluetooth.DeviceService;
import com.telmetia.leopard.fragments.generic.BaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.fragments.manager.FragmentTransition;
import com.telmetia.leopard.model.LockAction;
import com.telmetia.leopard.utilities.DSTUtility;
import com.telmetia.leopard.utilities.DefaultNameGenerators;
import com.telmetia.leopard.utilities.LegacyFirmwareLockCommissionErrorDialogUtility;
import com.telmetia.leopard.utilities.OperationQueue;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.SyncManager;
import com.telmetia.leopard.utilities.TimeUtility;
import com.telmetia.leopard.utilities.registration.DeviceRegistrationManager;
import com.android.tools.r8.GeneratedOutlineSupport;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.TimeZone;

import timber.log.Timber;

public class NewLockPairingSpinnerFragment extends BaseFragment {

    /**
     * Starts as the device passed to newInstance and is replaced by the named, commissioned device
     * in CommissionLockBleListener.onSuccess, so a later delete acts on the updated object.
     */
    public SenseDevice mLock;
    /**
     * Shared singleton queue through which both the commission and the delete actions run.
     */
    public OperationQueue mLockOpsQueue = OperationQueue.getInstance();
    public LockCommissioningAnalytics commissioningAnalytics = new LockCommissioningAnalytics();
    /**
     * Starts false and is set in onResume, so a commission failure reported before the first
     * onResume shows no dialog and records no analytics.
     */
    public boolean mShowError;
    /**
     * Forwarded unchanged, with pairingPin, to every error dialog in this file.
     */
    public boolean isLegacyFirmware;
    /**
     * Read only in onResume, where any non-empty value turns commission failure dialogs off.
     */
    public String firmwareSuccess;
    public String pairingPin;

    /**
     * Fields are set directly on the instance rather than through an arguments bundle; the cast
     * relies on withFragmentHandler returning this same fragment.
     */
    public static NewLockPairingSpinnerFragment newInstance(FragmentHandler fragmentHandler, SenseDevice senseDevice,
                                                            String pin) {
        NewLockPairingSpinnerFragment fragment = new NewLockPairingSpinnerFragment();
        fragment.mLock = senseDevice;
        fragment.pairingPin = pin;
        return (NewLockPairingSpinnerFragment) fragment.withFragmentHandler(fragmentHandler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_new_lock_pairing_spinner, container, false);
        return fragmentView;
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed in every case, so the user leaves only through an error dialog or the
        // forward push after success.
        return true; // prevent back when spinner is busy
    }

    @Override
    public void onResume() {
        super.onResume();
        hideNavigation();
        // Recomputed on every resume, so a change to firmwareSuccess takes effect the next time
        // the fragment resumes.
        mShowError = true;
        if (!TextUtils.isEmpty(firmwareSuccess)) {
            mShowError = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The DST transition list and the current offset of the phone's default zone are passed
        // into the commission command along with the PIN.
        List timeZoneChanges = DSTUtility.getDSTTransitionTimes(TimeZone.getDefault());
        int timeZoneOffset = TimeUtility.getTimeZoneOffset(TimeZone.getDefault());

        LockAction commissionAction = new LockAction(getActivity(), mLock, LockAction.Command.COMMISSION,
                new CommissionLockBleListener(), pairingPin, timeZoneChanges, timeZoneOffset);
        // One commission is queued per view creation, so a recreated view queues another one.
        mLockOpsQueue.addOperation(commissionAction);
    }

    public class CommissionLockBleListener extends DeviceService.ResponseListener {
        @Override
        public void onSuccess(SenseDevice device, Object... extra) {
            // Name comes from the default generator given the current lock list. DENALI, JACKALOPE
            // and ENCODE_LEVER take their serial number as physical id, other types keep their
            // own, and a missing value becomes an empty string through or("").
            device.name(DefaultNameGenerators.defaultLockName(getContext(), MainApp.getSettingsInstance().getLocks(false)))
                    .physicalId(device.deviceType().is(SenseDevice.DeviceType.DENALI, SenseDevice.DeviceType.JACKALOPE, SenseDevice.DeviceType.ENCODE_LEVER)
                            ? ((SenseDeviceAttributes) GeneratedOutlineSupport.outline20(device.attributes())).serialNumber().or("").get()
                            : device.physicalId().or("").get());
            mLock = device;
            if (device.deviceType().is(SenseDevice.DeviceType.SENSE))
                commissioningAnalytics.trackCommissionSuccess(getContext(), mLock);
            // Web registration; its result arrives in LockRetrofitCallback.
            DeviceApiService.add(device, new LockRetrofitCallback());
        }

        @Override
        public void onFailure(SenseDevice device, Throwable e) {
            // Everything below, analytics included, is skipped while mShowError is false.
            if (mShowError) {
                String errorMessage = "";
                boolean timedOutCollision = false;
                if (e instanceof BleException) {
                    // A BLE message equal to the invalid-param string shows the pairing-failed
                    // text followed by the raw message, and the flag keeps it out of error
                    // analytics.
                    if (Strings.equalsIgnoreCase(e.getMessage(), getStringSafely(R.string.kUwStatusPrivetInvalidParam))) {
                        timedOutCollision = true;
                        errorMessage = getString(R.string.pairing_failed) + " " + e.getMessage();
                    } else {
                        //noinspection ThrowableResultOfMethodCallIgnored
                        if (Strings.emptyIfNull(((BleException) e).getKey()).equals("bluetooth_disabled")) {
                            timedOutCollision = true;
                        }
                        errorMessage = getStringSafely(R.string.pairing_error_dialog);
                    }
                } else {
                    // Any non-BLE throwable is turned into a message by HttpError.
                    errorMessage = HttpError.parseException(getActivity(), e);
                }

                // For example, a BLE error with key bluetooth_disabled is not tracked, while any
                // other BLE error without the invalid-param message is tracked under the generic
                // pairing text.
                if (!timedOutCollision) {
                    commissioningAnalytics.trackCommissionError(getContext(), device, NewLockPairingSpinnerFragment.this.getClass().getSimpleName(), "CommissionLockBleListener:onFailure", e);
                }

                // The dialog button pops back exclusively to NewLockEnterPinFragment when it is on
                // the stack, otherwise to NewDeviceQrCodeScanFragment.
                LegacyFirmwareLockCommissionErrorDialogUtility.showProperErrorDialogBasedOnSDK(getActivity(), fragmentHandler(), errorMessage, pairingPin, isLegacyFirmware, device.deviceType(), (dialog, which) -> {
                    fragmentHandler().findFragment(getActivity(), NewLockEnterPinFragment.class)
                            .ifPresent(fragment -> fragmentHandler().popTo(getActivity(), NewLockEnterPinFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE))
                            .ifNotPresent(() -> fragmentHandler().popTo(getActivity(), NewDeviceQrCodeScanFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE));
                });
            }
        }
    }

    /**
     * Result of the BLE delete queued after web registration fails; success and failure show the
     * same post_new_lock_failed dialog with the same navigation.
     */
    public class DeleteLockBleListener extends DeviceService.ResponseListener {
        @Override
        public void onSuccess(SenseDevice device, Object... extra) {
            LegacyFirmwareLockCommissionErrorDialogUtility.showProperErrorDialogBasedOnSDK(getActivity(), fragmentHandler(), getStringSafely(R.string.post_new_lock_failed), pairingPin, isLegacyFirmware, device.deviceType(), (dialog, which) -> {
                fragmentHandler().findFragment(getActivity(), NewLockEnterPinFragment.class)
                        .ifPresent(fragment -> fragmentHandler().popTo(getActivity(), NewLockEnterPinFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE))
                        .ifNotPresent(() -> fragmentHandler().popTo(getActivity(), NewDeviceQrCodeScanFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE));
            });
        }

        @Override
        public void onFailure(SenseDevice device, Throwable e) {
            LegacyFirmwareLockCommissionErrorDialogUtility.showProperErrorDialogBasedOnSDK(getActivity(), fragmentHandler(), getStringSafely(R.string.post_new_lock_failed), pairingPin, isLegacyFirmware, device.deviceType(), (dialog, which) -> {
                fragmentHandler().findFragment(getActivity(), NewLockEnterPinFragment.class)
                        .ifPresent(fragment -> fragmentHandler().popTo(getActivity(), NewLockEnterPinFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE))
                        .ifNotPresent(() -> fragmentHandler().popTo(getActivity(), NewDeviceQrCodeScanFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE));
            });
        }
    }

    /**
     * Receives the web API result of DeviceApiService.add; the response is cast to SenseDevice.
     */
    public class LockRetrofitCallback implements ApiCallback {
        @Override
        public void onSuccess(Object response) {
            SenseDevice device = (SenseDevice) response;
            // Success is recorded with value 1, while onFailure records 0.
            MainApp.getAnalyticsInstance().trackEvent(getStringSafely(R.string.category_new_lock_commissioning),
                    getStringSafely(R.string.action_lock_add_to_web),
                    getStringSafely(R.string.label_success), 1L, null);
            // cacheLock runs first, and for SENSE locks the registration manager is told the
            // device is commissioned before navigation is switched to the main thread.
            SyncManager.cacheLock(device).doOnSuccess(deviceAnything -> {
                if (deviceAnything.deviceType().is(SenseDevice.DeviceType.SENSE)) {
                    // Passes the API response device, not the cached value emitted by cacheLock.
                    DeviceRegistrationManager.deviceRegistrationManager().commissioned(device);
                }
            })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(deviceAnything -> {
                        // SENSE locks continue to admin code setup, and all other types go to
                        // Wi-Fi setup. Errors from caching or navigation are logged and shown in
                        // an error dialog that returns to PIN entry or QR scanning.
                        if (deviceAnything.deviceType().is(SenseDevice.DeviceType.SENSE)) {
                            fragmentHandler().push(getActivity(), NewLockAdminCodeFragment.newInstance(fragmentHandler(), deviceAnything), FragmentTransition.sliding());
                        } else {
                            fragmentHandler().push(getActivity(), NewLockConnectWifiFragment.newInstance(fragmentHandler(), deviceAnything), FragmentTransition.sliding());
                        }
                    }, throwable -> {
                        // The dialog takes the device type from the API response and parses the
                        // throwable as an HTTP error.
                        Timber.e(throwable);
                        LegacyFirmwareLockCommissionErrorDialogUtility.showProperErrorDialogBasedOnSDK(getActivity(), fragmentHandler(), HttpError.parseException(getActivity(), throwable), pairingPin, isLegacyFirmware, device.deviceType(), (dialog, which) -> {
                            fragmentHandler().findFragment(getActivity(), NewLockEnterPinFragment.class)
                                    .ifPresent(fragment -> fragmentHandler().popTo(getActivity(), NewLockEnterPinFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE))
                                    .ifNotPresent(() -> fragmentHandler().popTo(getActivity(), NewDeviceQrCodeScanFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE));
                        });
                    });
        }

        @Override
        public void onFailure(Throwable error) {
            // The error properties are built lazily from the bundle, tagged with this callback's
            // name.
            MainApp.getAnalyticsInstance().trackAppError(getStringSafely(R.string.category_new_lock_commissioning),
                    getStringSafely(R.string.action_lock_add_to_web), 0L, bundle ->
                            MainApp.getAnalyticsInstance().getErrorProperties(bundle, "LockRetrofitCallback:onFailure", error, 0, null), null);
            // Rolls back the commission on the lock itself through the queue;
            // DeleteLockBleListener then shows the failure dialog whatever the delete's outcome.
            LockAction deleteLockAction = new LockAction(getActivity(), mLock, LockAction.Command.DELETE_LOCK, new DeleteLockBleListener());
            mLockOpsQueue.addOperation(deleteLockAction);
        }
    }
}
