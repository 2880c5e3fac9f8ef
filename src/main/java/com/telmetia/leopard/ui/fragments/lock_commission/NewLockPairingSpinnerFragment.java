/*
 * Runs the Bluetooth commissioning of a new lock behind a pairing spinner, then registers the lock
 * with the web service and caches it. Once the view exists, commissionLock queues a COMMISSION
 * operation with the pairing PIN and local time-zone data, and CommissionLockBleListener names the
 * lock and then either deletes a cached lock with the same serial number through the API before
 * adding, or adds it directly. LockRetrofitCallback caches the returned lock, swaps the spinner
 * for a completed image and after one second moves on to the next setup screen. If the server
 * rejects the add, a DELETE_LOCK operation undoes the pairing on the lock, and an error dialog
 * sends the user back to PIN entry or QR scanning.
 */
package com.telmetia.leopard.ui.fragments.lock_commission;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.reflect.BaseFragmentNavigateInvoker;
import app.reflect.IsoDateParser;
import app.reflect.DstUtilityBridge;
import app.reflect.FragmentTransitionFactory;
import app.reflect.HttpErrorParser;
import app.reflect.KeyBridge;
import app.reflect.ProgressBarAnimationBridge;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.analytics.commissioning.LockCommissioningAnalytics;
import com.telmetia.leopard.api.generic.ApiCallback;
import com.telmetia.leopard.api.lock.service.DeviceApiService;
import com.telmetia.leopard.bluetooth.DeviceService;
import com.telmetia.leopard.data_store.repository.home.IHomeRepository;
import com.telmetia.leopard.model.LockAction;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.ui.activities.MainActivity;
import com.telmetia.leopard.ui.fragments.home.DefaultHomeViewFragment;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.DefaultNameGenerators;
import com.telmetia.leopard.utilities.LegacyFirmwareLockCommissionErrorDialogUtility;
import com.telmetia.leopard.utilities.OperationQueue;
import com.telmetia.leopard.utilities.Settings;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.SyncManager;
import com.telmetia.leopard.utilities.date_time.TimeUtility;
import com.telmetia.leopard.utilities.registration.DeviceRegistrationManager;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceAttributesUtilityKt;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceTypeUtilityKt;
import com.telmetia.leopard.utilities.sense_device_utilities.SenseDeviceUtilityKt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import com.telmetia.core.exception.BleException;
import app.logging.core.Logger;

/**
 * Holds the view references, the device being commissioned and the subscriptions for one pairing
 * attempt; mLock and pairingPin are set through newInstance before the fragment is shown.
 */
public class NewLockPairingSpinnerFragment extends Hilt_NewLockPairingSpinnerFragment {

    /**
     * Filled by the members injector through injectSettings.
     */
    @Inject
    Settings settings;
    ImageView lockImageView;
    ImageView backgroundImageView;
    /**
     * Filled from the home repository's add-lock subject when commissioning succeeds; a null or
     * empty value falls back to a generated default name.
     */
    String lockName;
    /**
     * Sent with the COMMISSION operation and passed to every error dialog this fragment shows.
     */
    private String pairingPin;
    /**
     * Starts as the device given to newInstance, then is replaced by the commissioned lock, after
     * naming, which is posted to the API and used by the delete paths.
     */
    private SenseDevice mLock;
    /**
     * Set in onResume; while false, commissioning failures return early without a dialog.
     */
    private boolean mShowError;
    /**
     * Only read in onResume, where a non-empty value turns error dialogs off.
     */
    private String firmwareSuccess;
    /**
     * Holds the add-lock subject subscription and is disposed in onDestroy.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Shared queue that runs the COMMISSION and DELETE_LOCK commands against the lock.
     */
    private OperationQueue mLockOpsQueue = OperationQueue.getInstance();
    ImageView progressView;
    private LockCommissioningAnalytics commissioningAnalytics = new LockCommissioningAnalytics();

    /**
     * Looks up a cached lock with the same serial number, ignoring case, so "ab12" matches a
     * cached "AB12", and returns the first match's device id. A null or empty serial number, or an
     * empty cache, gives an empty result.
     */
    private RxOptional<String> checkAndGetDeviceIdIfExists(String serialNumber) {
        if (serialNumber == null || serialNumber.isEmpty()) {
            return RxOptional.empty();
        }

        // Get all locks inside the device cache
        List<SenseDevice> deviceList = MainApp.getSettingsInstance().getAllCachedLocks();
        if (deviceList == null || deviceList.isEmpty()) {
            return RxOptional.empty();
        }

        Optional<SenseDevice> optionalDevice = deviceList.stream().filter(device ->
                serialNumber.equalsIgnoreCase(DeviceAttributesUtilityKt.getSerialNumber(device))
        ).findFirst();
        // deviceId already yields an RxOptional, so a matching device whose id is empty comes back
        // empty, the same as no match.
        return optionalDevice.map(SenseDevice::deviceId).orElse(RxOptional.empty());
    }

    // called when the lock was added through the API
    private class LockRetrofitCallback implements ApiCallback<SenseDevice> {

        /**
         * Records the failed add, then queues an on-lock delete; DeleteLockBleListener shows the
         * failure dialog however that delete ends.
         */
        @Override
        public void onFailure(Throwable throwable) {
            MainApp.getAnalyticsInstance().trackAppError(
                    getStringSafely(R.string.category_new_lock_commissioning),
                    getStringSafely(R.string.action_lock_add_to_web),
                    0,
                    bundle -> MainApp.getAnalyticsInstance().getErrorProperties(bundle, "LockRetrofitCallback:onFailure", throwable, 0, null),
                    null
            );

            //If the lock was not accepted by the server, then it needs to be deleted from the lock again
            LockAction deleteLockAction = new LockAction(getActivity(), mLock, LockAction.Command.DELETE_LOCK, new DeleteLockBleListener());
            mLockOpsQueue.addOperation(deleteLockAction);
        }

        /**
         * Records the success, caches the server's copy of the lock and, for Sense locks only,
         * registers it as commissioned before any view is touched.
         */
        @Override
        public void onSuccess(SenseDevice returnedLock) {

            MainApp.getAnalyticsInstance().trackEvent(
                    getStringSafely(R.string.category_new_lock_commissioning),
                    getStringSafely(R.string.action_lock_add_to_web),
                    getStringSafely(R.string.label_success),
                    1,
                    null,
                    returnedLock
            );

            // Caching and registration run first; observeOn moves only the subscriber onto the
            // main thread, because it changes views and later navigates.
            SyncManager.cacheLock(returnedLock)
                    .doOnSuccess(lock -> {
                        if (DeviceTypeUtilityKt.isSenseLock(lock)) {
                            DeviceRegistrationManager.deviceRegistrationManager().commissioned(returnedLock);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(cachedLock -> {
                        // update image views after done pairing.
                        progressView.clearAnimation();
                        progressView.setVisibility(View.GONE);
                        backgroundImageView.setVisibility(View.GONE);
                        lockImageView.setImageResource(R.drawable.ic_lock_complete_pair);

                        // A one-shot Timer gives the completed image a short pause before
                        // navigation.
                        Timer timer = new Timer();
                        // wait for a second
                        final TimerTask completeTimerTask = new TimerTask() {
                            @Override
                            public void run() {
                                // Cancelling from inside its only task ends the Timer's background
                                // thread after this single run.
                                timer.cancel();
                                // navigate to next screen on the main thread
                                Handler mainHandler = new Handler(Looper.getMainLooper());
                                mainHandler.post(() -> completeFragment(cachedLock));
                            }
                        };

                        // The country comes from the default locale, so en_US gives "US", not from
                        // the device's location.
                        String countryCode = Locale.getDefault().getCountry();
                        long currentCreatedDate = MainApp.getSettingsInstance().getDeviceCreatedDate();

                        // Only set createdDate for US users whose deviceCreatedDate is 0
                        if (DeviceTypeUtilityKt.isEncodeFamilyLock(cachedLock) && countryCode.equals("US") && currentCreatedDate == 0) {
                            // Stores the server's created timestamp as epoch milliseconds; because
                            // a non-zero value fails the check above, the first stored date is
                            // kept.
                            MainApp.getSettingsInstance().setDeviceCreatedDate(IsoDateParser.parseDate(cachedLock.created().get()).getTime());
                        }

                        // Waits 1000 ms before completeFragment runs.
                        timer.schedule(completeTimerTask, 1000);
                    }, throwable -> {
                        // A failed caching or registration shows the post-failed dialog with the
                        // error, rather than leaving the user on the spinner that back cannot leave.
                        Logger.e(throwable);
                        showPostFailedDialog(HttpErrorParser.invokeParseException(getActivity(), throwable), returnedLock);
                    });
        }
    }

    // called when user deleting an existed lock before repair it
    private class DeleteLockRetrofitCallback implements ApiCallback<Void> {

        /**
         * Both outcomes of deleting the stale server record go on to add the new lock, so a failed
         * delete does not stop commissioning.
         */
        @Override
        public void onFailure(Throwable throwable) {
            DeviceApiService.add(mLock, new LockRetrofitCallback());
        }

        @Override
        public void onSuccess(Void unused) {
            DeviceApiService.add(mLock, new LockRetrofitCallback());
        }
    }

    //trying to delete the lock that failed to get added to the web service
    private class DeleteLockBleListener extends DeviceService.ResponseListener {

        /**
         * Both outcomes of the on-lock delete end in the same post-failed dialog; the delete
         * result itself is not shown.
         */
        @Override
        public void onFailure(SenseDevice lock, Throwable throwable) {
            onDeleteLock(lock);
        }

        @Override
        public void onSuccess(SenseDevice lock, Object... objects) {
            onDeleteLock(lock);
        }
    }

    private void onDeleteLock(SenseDevice lock) {
        showPostFailedDialog(getStringSafely(R.string.post_new_lock_failed), lock);
    }

    /**
     * Shows the error dialog with the invalid-PIN flag off and only the third listener set. That
     * listener pops back to PIN entry when that screen is on the back stack, otherwise back to QR
     * scanning.
     */
    private void showPostFailedDialog(String errorMessage, SenseDevice lock) {
        new LegacyFirmwareLockCommissionErrorDialogUtility(errorMessage, pairingPin, lock.deviceType())
            .withInvalidPin(false)
            .showProperErrorDialogBasedOnSDK(
                getActivity(),
                fragmentHandler(),
                null,
                null,
                (dialog, which) -> fragmentHandler().findFragment(getActivity(),
                        NewLockEnterPinFragment.class).ifPresent(fragment -> {
                    fragmentHandler().popTo(requireActivity(), NewLockEnterPinFragment.class,
                            FragmentHandler.POP_STRATEGY.EXCLUSIVE);
                }).ifNotPresent(() -> {
                    fragmentHandler().popTo(requireActivity(), NewDeviceQrCodeScanFragment.class,
                            FragmentHandler.POP_STRATEGY.EXCLUSIVE);
                }));
    }

    /**
     * Receives the result of the COMMISSION operation queued by commissionLock.
     */
    private class CommissionLockBleListener
            extends DeviceService.ResponseListener {

        /**
         * Builds the pairing error text; WALTON devices get a different closing paragraph.
         */
        private String getPairingFailedErrorMessage(SenseDevice senseDevice) {
            int errorStringRes = R.string.final_paragraph_pairing_error;
            if (senseDevice.deviceType().is(SenseDevice.DeviceType.WALTON)) {
                errorStringRes = R.string.final_paragraph_pairing_error_walton;
            }
            return getStringSafely(R.string.pairing_error_dialog_sense, getString(errorStringRes));
}

        /**
         * The cancel path depends on which flow led here: the select-product flow returns to
         * find-PIN, the QR flow unwinds to the home view or to the root, and any other flow
         * returns to find-PIN.
         */
        private void navigateToCancelAction(FragmentActivity activity, FragmentHandler fragmentHandler) {
            if (fragmentHandler.findFragment(activity, NewLockSelectProductFragment.class).isPresent()) {
                fragmentHandler.popTo(activity, NewLockFindPinFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE);
                return;
            }

            if (fragmentHandler.findFragment(activity, NewDeviceQrCodeScanFragment.class).isPresent()) {
                if (fragmentHandler.findFragment(requireActivity(),
                        DefaultHomeViewFragment.class).isPresent()) {
                    fragmentHandler.popTo(requireActivity(), DefaultHomeViewFragment.class,
                            FragmentHandler.POP_STRATEGY.EXCLUSIVE);
                } else {
                    fragmentHandler.popToRoot(requireActivity());
                }

                // Runs only after the back stack has been unwound, and only in the QR flow.
                BaseFragmentNavigateInvoker.navigateToOrigin(NewLockPairingSpinnerFragment.this);
                return;
            }

            fragmentHandler.popTo(activity, NewLockFindPinFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE);
        }

        /**
         * Retry returns to the nearest entry screen on the back stack, trying PIN entry first,
         * then QR scanning, then find-PIN.
         */
        private void navigateToRetryAction(FragmentActivity activity, FragmentHandler fragmentHandler) {
            if (fragmentHandler.findFragment(activity, NewLockEnterPinFragment.class).isPresent()) {
                fragmentHandler.popTo(activity, NewLockEnterPinFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE);
                return;
            }

            if (fragmentHandler.findFragment(activity, NewDeviceQrCodeScanFragment.class).isPresent()) {
                fragmentHandler.popTo(activity, NewDeviceQrCodeScanFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE);
                return;
            }

            fragmentHandler.popTo(activity, NewLockFindPinFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE);
        }

        /**
         * mShowError starts false and is set in onResume, so a failure reported before the first
         * onResume, or while firmwareSuccess is non-empty, shows nothing.
         */
        @Override
        public void onFailure(SenseDevice senseDevice, Throwable throwable) {
            if (!mShowError) {
                return;
            }

            boolean bluetoothDisabled = false;
            String errorMessage;
            if (throwable instanceof BleException) {
                if (Strings.equalsIgnoreCase(throwable.getMessage(),
                        getStringSafely(R.string.kUwStatusPrivetInvalidParam))) {
                    errorMessage = getString(R.string.pairing_failed) + ' ' + throwable.getMessage();
                    // This flag is only read by the analytics check below, so this case is kept
                    // out of error analytics.
                    bluetoothDisabled = true;
                } else {
                    // A null key becomes empty, so the equals check cannot throw.
                    String errorCode = Strings.emptyIfNull(KeyBridge.invokeGetKey((BleException) throwable));
                    bluetoothDisabled = errorCode.equals("bluetooth_disabled");
                    errorMessage = getPairingFailedErrorMessage(senseDevice);
                }
            } else {
                // Errors that are not from Bluetooth are turned into a message by the HTTP error
                // parser.
                errorMessage = HttpErrorParser.invokeParseException(getActivity(), throwable);
            }

            // Analytics needs an attached context, and Bluetooth-off cases are not counted as
            // commissioning errors.
            if (!bluetoothDisabled && isAdded()) {
                commissioningAnalytics.trackCommissionError(
                        requireContext(),
                        senseDevice,
                        NewLockPairingSpinnerFragment.this.getClass().getSimpleName(),
                        throwable
                );
            }

            // Unlike the post-failed dialog, this one sets the invalid-PIN flag and passes retry
            // and cancel listeners that reroute through the navigation helpers above.
            new LegacyFirmwareLockCommissionErrorDialogUtility(errorMessage, pairingPin, senseDevice.deviceType()).withInvalidPin(true)
                .showProperErrorDialogBasedOnSDK(
                    getActivity(),
                    fragmentHandler(),
                    (dialog, which) -> navigateToRetryAction(requireActivity(), fragmentHandler()),
                    (dialog, which) -> navigateToCancelAction(requireActivity(), fragmentHandler()),
                    null
                );
        }

        /**
         * Returns at once if the fragment is detached, because later steps need a context.
         */
        @Override
        public void onSuccess(SenseDevice lock, Object... objects) {
            if (!isAdded()) return;

            // gets the lock name which was set before showing this screen.
            if (getActivity() instanceof MainActivity) {
                IHomeRepository homeRepository = ((MainActivity) getActivity()).getHomeRepository();
                // The subscription lives in disposable until onDestroy; lockName is read right
                // after subscribing.
                disposable.add(homeRepository.getAddLockDomainModelSubject().subscribe(addLockDomainModel ->
                        NewLockPairingSpinnerFragment.this.lockName = addLockDomainModel.getLockName())
                );
            }

            String lockName = NewLockPairingSpinnerFragment.this.lockName;
            String name = (lockName != null && !lockName.isEmpty()) ?
                lockName : DefaultNameGenerators.defaultLockName(getContext(), MainApp.getSettingsInstance().getAllCachedLocks());
            // Encode-family locks use their serial number as the physical id; other locks use the
            // id from the device utility.
            String physicalId = DeviceTypeUtilityKt.isEncodeFamilyLock(lock) ?
                DeviceAttributesUtilityKt.getSerialNumber(lock) : SenseDeviceUtilityKt.getPhysicalId(lock);

            lock.name(name).physicalId(physicalId);
            mLock = lock;

            commissioningAnalytics.trackCommissionSuccess(getContext(), mLock);
            // After the lock has been commissioned, it must be added to the web.
            // Once it has been added to the web, it is added to the local cache.
            // 1. Check if a lock with the same serial number is already cached on this phone.
            // 2. If so, first delete that lock through the API, then add the lock again.
            // 3. Otherwise, add the lock through the API.
            String serialNumber = DeviceAttributesUtilityKt.getSerialNumber(lock);
            checkAndGetDeviceIdIfExists(serialNumber).ifPresent(deviceId -> {
                Logger.d("Deleting the existed lock with serial number: " + serialNumber);
                DeviceApiService.delete(deviceId, new DeleteLockRetrofitCallback());
            }).ifNotPresent(() -> {
                DeviceApiService.add(mLock, new LockRetrofitCallback());
            });
        }
    }

    /**
     * Collects the default time zone's DST transition times and its offset from UTC and queues the
     * COMMISSION operation with the pairing PIN; the outcome arrives in CommissionLockBleListener.
     */
    private void commissionLock() {
        List<Long> dstTransitionTimes = DstUtilityBridge.getDstTransitionTimes(TimeZone.getDefault());
        int timeZoneOffsetFromUtc = TimeUtility.getTimeZoneOffset(TimeZone.getDefault());
        LockAction commissionLockAction = new LockAction(requireContext(), mLock, LockAction.Command.COMMISSION, new CommissionLockBleListener(), pairingPin, dstTransitionTimes, timeZoneOffsetFromUtc);
        mLockOpsQueue.addOperation(commissionLockAction);
    }

    /**
     * The cast is needed because withFragmentHandler returns the base fragment type.
     */
    public static NewLockPairingSpinnerFragment newInstance(FragmentHandler fragmentHandler, SenseDevice senseDevice, String pairingPin) {
        return (NewLockPairingSpinnerFragment) new NewLockPairingSpinnerFragment()
            .withSenseDevice(senseDevice)
            .withPairingPin(pairingPin)
            .withFragmentHandler(fragmentHandler);
    }

    private NewLockPairingSpinnerFragment withPairingPin(String pairingPin) {
        this.pairingPin = pairingPin;
        return this;
    }

    private NewLockPairingSpinnerFragment withSenseDevice(SenseDevice senseDevice) {
        this.mLock = senseDevice;
        return this;
    }

    public void completeFragment(SenseDevice lock) {
        // Sense locks navigate to the admin code screen, other devices to the Wi-Fi setup screen
        if (DeviceTypeUtilityKt.isSenseLock(lock)) {

            // Stays null when the host is not MainActivity.
            IHomeRepository homeRepository;
            if (getActivity() instanceof MainActivity) {
                homeRepository = ((MainActivity) getActivity()).getHomeRepository();
            } else {
                homeRepository = null;
            }

            fragmentHandler().push(getActivity(),
                NewLockAdminCodeFragment.newInstance(fragmentHandler(),
                    lock, homeRepository),
                FragmentTransitionFactory.slidingTransition());
        } else {
            fragmentHandler().push(getActivity(),
                NewLockConnectWifiFragment.newInstance(fragmentHandler(),
                    lock),
                FragmentTransitionFactory.slidingTransition());
        }
    }

    @Override
    public boolean onBackPressed() {
        // back navigation is always consumed while pairing
        return true;
    }

    /**
     * Binds the three image views that the success path changes later, then starts the progress
     * animation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_lock_pairing_spinner_refreshed, container, false);
        lockImageView = rootView.findViewById(R.id.lock_imageview);
        backgroundImageView = rootView.findViewById(R.id.background_imgeview);
        progressView = rootView.findViewById(R.id.pairingProgress);

        // requireContext throws when the fragment is detached, hence the guard.
        if (isAdded()) {
            ProgressBarAnimationBridge.setProgressBarAnimation(progressView, requireContext(), 3000);
        }

        return rootView;
    }

    /**
     * Turns error dialogs back on at every resume unless firmwareSuccess is non-empty.
     */
    @Override
    public void onResume() {
        super.onResume();
        hideNavigation();
        mShowError = true;
        if (!TextUtils.isEmpty(firmwareSuccess)) {
            mShowError = false;
        }
    }

    /**
     * Commissioning starts only once the views exist, because the success path updates
     * progressView and both image views.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isAdded()) {
            commissionLock();
        }
    }

    @Override
    public void onDestroy() {
        // Ends the add-lock subscription before the base class tears the fragment down.
        disposable.dispose();
        super.onDestroy();
    }
}
