/*
 * Runs a lock firmware update and shows its progress. The update goes one of two ways. The first
 * sends a remote command after pinging the lock. The second downloads the firmware file and
 * uploads it over BLE through the shared operation queue. Both report (current, total) progress
 * pairs to updateProgress and failures to uploadError. On completion, a Wi-Fi-mode lock finishes
 * after a short delay. Any other lock is rescanned over BLE until the matching device reports the
 * target firmware version, and only then is the completion screen pushed. mLock, mLockFirmware and
 * mBleScanner are shared by the scan, the version check and the result screens.
 */
package com.telmetia.leopard.view_presenters.settings.presenter;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import app.reflect.VersionTrimCaller;
import app.reflect.BleDisconnectAccessor;
import app.reflect.LockCommandServiceFactory;
import app.reflect.LockCommandSender;
import app.reflect.FragmentTransitionFactory;
import app.reflect.BundleParcelableReader;
import app.reflect.BundleSerializableReader;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.api.firmware.service.FirmwareApiService;
import com.telmetia.leopard.api.lock.service.LockCommandApiService;
import com.telmetia.leopard.bluetooth.DeviceService;
import com.telmetia.leopard.bluetooth.SenseScanner;
import com.telmetia.leopard.model.LockAction;
import com.telmetia.leopard.model.firmware.Firmware;
import com.telmetia.leopard.model.lock.data.RemoteCommand;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes;
import com.telmetia.leopard.remote.RemoteCommandException;
import com.telmetia.leopard.ui.fragments.lock_settings.FirmwareUpdateCompleteFragment;
import com.telmetia.leopard.utilities.OperationQueue;
import com.telmetia.leopard.utilities.RxOperationQueue;
import com.telmetia.leopard.utilities.cache_manager.FirmwareCacheManager;
import com.telmetia.leopard.utilities.cache_manager.settings_cache.DeviceSettingsCacheManager;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceAttributesUtilityKt;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceTypeUtilityKt;
import com.telmetia.leopard.view_presenters.settings.view.FirmwareUpdateProgressView;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URI;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import app.logging.core.Logger;

import org.threeten.bp.Instant;

import static android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

/**
 * Presenter for the lock variant of the firmware progress screen; it picks the remote or BLE path
 * from the lock type and the overBluetooth flag.
 */
public class FirmwareUpdateProgressLockPresenter extends FirmwareUpdateProgressBasePresenter {

    /**
     * Seconds per retry attempt when polling for the rebooted lock; both the per-attempt timeout
     * and the minimum attempt timer use this value.
     */
    private static final long FIRMWARE_UPDATE_POLL_INTERVAL = 30L;
    /**
     * Passed to retry(), so a failing poll runs at most 21 times (the first try plus 20 retries),
     * roughly 21 × 30 = 630 seconds of polling.
     */
    private static final long FIRMWARE_UPDATE_RETRY_COUNT = 20L;
    /**
     * Timeout of the first scan in seconds: 5 × 30 = 150, before the shorter retry loop takes
     * over.
     */
    private static final long FIRMWARE_UPDATE_INITIAL_TIMEOUT = 5 * FIRMWARE_UPDATE_POLL_INTERVAL;

    /**
     * Target firmware; it can be null at construction for a non-commissioned lock and is then
     * filled in once the latest firmware is found.
     */
    protected Firmware mLockFirmware;
    /**
     * Shared singleton queue; every firmware LockAction from this presenter is enqueued here and
     * not run directly.
     */
    private OperationQueue mLockOpsQueue = OperationQueue.getInstance();

    /**
     * Scheduler that runs the scan timeouts and poll timers; from() restores it as
     * Schedulers.io().
     */
    private Scheduler mTimerScheduler;
    /**
     * Boxed flag; checks compare it with Boolean.TRUE or Boolean.FALSE, so a null value falls into
     * different branches depending on the check.
     */
    private Boolean overBluetooth;
    private static final String IS_OVER_BLUETOOTH = "isOverBluetooth";

    /**
     * Forwarded to the complete fragment in both success and failure; it is not saved in
     * saveState, so from() always restores it as false.
     */
    private Boolean isMandatoryFirmwareUpdate;

    private static final String LOCK_FIRMWARE_TITLE = "lock_Firmware";

    public FirmwareUpdateProgressLockPresenter(
            SenseDevice lock,
            Firmware lockFirmware,
            Scheduler timer,
            Boolean overBluetooth,
            Boolean isMandatoryFirmwareUpdate) {
        mLock = lock;
        mLockFirmware = lockFirmware;
        mTimerScheduler = timer;
        this.overBluetooth = overBluetooth;
        this.isMandatoryFirmwareUpdate = isMandatoryFirmwareUpdate;
    }

    // Restores a presenter from a saved bundle.
    public static FirmwareUpdateProgressLockPresenter from(Bundle bundle) {
        // The keys here must match those written in saveState; the lock uses a literal key and the
        // firmware uses LOCK_FIRMWARE_TITLE.
        SenseDevice lock = BundleParcelableReader.readParcelableFromBundle(bundle, "SenseDevice", SenseDevice.class);
        Firmware lockFirmware = BundleSerializableReader.readSerializableFromBundle(bundle, LOCK_FIRMWARE_TITLE, Firmware.class);
        boolean overBluetooth = bundle.getBoolean(IS_OVER_BLUETOOTH);
        return with(lock, lockFirmware, Schedulers.io(), overBluetooth, false);
    }

    // Static factory for instance creation.
    public static FirmwareUpdateProgressLockPresenter with(
            final SenseDevice commissionedLock,
            final Firmware lockFirmware,
            final Scheduler timerScheduler,
            final Boolean overBluetooth,
            final Boolean isMandatoryFirmwareUpdate) {
        return new FirmwareUpdateProgressLockPresenter(
                commissionedLock,
                lockFirmware,
                timerScheduler,
                overBluetooth,
                isMandatoryFirmwareUpdate);
    }

    @Override
    public void saveState(Bundle state) {
        super.saveState(state);
        state.putParcelable("SenseDevice", mLock);
        state.putSerializable(LOCK_FIRMWARE_TITLE, mLockFirmware);
        state.putBoolean(IS_OVER_BLUETOOTH, overBluetooth);
    }

    @Override
    public void setupUi() {
        view().ifPresent(view -> {
            // Only a lock in Wi-Fi mode that is explicitly not over Bluetooth gets the step view;
            // a null overBluetooth shows the progress bar.
            if (mLock.deviceType().isWifiLockInWifiMode() && Boolean.FALSE.equals(overBluetooth)) {
                view.setVisibility(R.id.step_view, View.VISIBLE);
                view.setVisibility(R.id.firmware_progress, View.GONE);
                view.setVisibility(R.id.fw_update_progress_info, View.GONE);

                view.setStepView(R.id.step_view,0, true);
                view.setText(R.id.update_title, R.string.fw_progress_updating);
                view.setText(R.id.fw_update_info, R.string.fw_wifi_update_info);
            } else {
                view.setVisibility(R.id.step_view, View.GONE);
                view.setVisibility(R.id.fw_update_progress_info, View.VISIBLE);
                view.setVisibility(R.id.firmware_progress, View.VISIBLE);


                // The bar starts at 0 and is then driven by the (current, total) pairs sent to
                // updateProgress.
                view.setProgressBarProgress(R.id.firmware_progress, 0);
                view.setText(R.id.update_title, R.string.fw_ble_updating_refreshed);
                view.setText(R.id.fw_update_info, R.string.fw_ble_update_info);
            }
        });
    }

    @Override
    public void initiateFirmwareUpdate(FirmwareUpdateProgressView view) {
        // A present device id marks the lock as commissioned; without one, only the BLE path is
        // possible.
        mLock.deviceId()
                .ifPresent(it -> initiateOnCommissionedLock(view))
                .ifNotPresent(() -> initiateOnNonCommissionedLock(view));
    }

    @Override
    public void onViewResumed() {
        super.onViewResumed();
        // Resume listening to network state change event
        if(null != mLockFirmware && DeviceTypeUtilityKt.isLockInWifiMode(mLockFirmware.deviceType())) {
            // Listening is restored on resume only when the target firmware's device type is in
            // Wi-Fi mode.
            registerForNetworkStateChange();
        }
    }

    private void initiateOnCommissionedLock(FirmwareUpdateProgressView view) {
        // A commissioned lock must already have a chosen firmware; unlike the non-commissioned
        // path, there is no lookup fallback here.
        if (null == mLockFirmware) {
            throw new IllegalStateException("Firmware is null");
        }

        Logger.i("Firmware update initiated On Commissioned Lock");

        // This condition is the exact negation of the filter in bleFirmwareUpdate, so the else
        // branch always passes that filter.
        if (!DeviceTypeUtilityKt.isSenseLock(mLock) && !DeviceTypeUtilityKt.isEncodeFamilyBleLock(mLock) && !Boolean.TRUE.equals(overBluetooth)) {
            // The device settings cache is cleared on both success and failure, so later settings
            // screens reload from the lock.
            remoteFirmwareUpdate(mLock, mLockFirmware, view)
                    .doOnComplete(() -> DeviceSettingsCacheManager.INSTANCE.clearCacheFor(mLock))
                    .doOnError(throwable -> DeviceSettingsCacheManager.INSTANCE.clearCacheFor(mLock))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::updateProgress,
                            this::uploadError,
                            () -> continueWithFirmwareComplete(view));
        } else {
            // Only the BLE path marks the version as ignored for linked Sense locks; this runs
            // before the cache clear and before the main-thread completion handler.
            bleFirmwareUpdate(mLock, mLockFirmware, downloadSelectedFirmware(mLock, mLockFirmware, view), view)
                    .doOnComplete(this::ignoreFirmwareVersionIfLinkedDevice)
                    .doOnComplete(() -> DeviceSettingsCacheManager.INSTANCE.clearCacheFor(mLock))
                    .doOnError(throwable -> DeviceSettingsCacheManager.INSTANCE.clearCacheFor(mLock))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::updateProgress,
                            this::uploadError,
                            () -> continueWithFirmwareComplete(view));
        }
    }

    private void initiateOnNonCommissionedLock(FirmwareUpdateProgressView view) {
        Logger.i("Firmware update initiated On Non Commissioned Lock");
        if (null != mLockFirmware) {
            // The firmware is already known, so the download and BLE upload start right away.
            Observable<Pair<Integer, Integer>> updateProgress = bleFirmwareUpdate(mLock, mLockFirmware, downloadSelectedFirmware(mLock, mLockFirmware, view), view);
            updateProgress.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::updateProgress,
                            this::uploadError,
                            () -> continueWithFirmwareComplete(view));
        } else {
            // Find latest available firmware.
            FirmwareCacheManager.firmwareCacheManager().latestAvailableFirmware(
                mLock,
                DeviceAttributesUtilityKt.getCurrentFirmwareVersion(mLock, "0.0"))
                .toSingle()
                .doOnSuccess(found -> mLockFirmware = found)
                .flatMapObservable(found -> bleFirmwareUpdate(mLock, found, downloadSelectedFirmware(mLock, found, view), view))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        this::updateProgress,
                        this::uploadError,
                        () -> continueWithFirmwareComplete(view));
        }
    }

    private void continueWithFirmwareComplete(FirmwareUpdateProgressView view) {
        // Wi-Fi-mode locks skip the BLE rescan and only wait 2 seconds; the completion screen is
        // shown even if the timer errors.
        if (mLock.deviceType().isWifiLockInWifiMode() && !Boolean.TRUE.equals(overBluetooth)) {
            Completable.timer(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            () -> completeFirmwareProcess(view),
                            throwable -> completeFirmwareProcess(view)
                    );
        } else {
            // mBleScanner must be set before scanning, because
            // getFirstFilteredDeviceAndCompareFirmwareVersion dereferences it without a null
            // check.
            mBleScanner = getScannerInstance(view);
            mBleScanner.setOnBleScanListener(this);


            // Disconnect all the connected peripherals.
            BleDisconnectAccessor.disconnectBleDevices(view.getContext());
            // Start scanning.
            addDisposable(scanSenseDevices(view, mTimerScheduler).subscribe(senseDevice -> completeFirmwareProcess(view),
                    uploadError -> retryScanDevices( view, mTimerScheduler)));
        }
    }

    /**
     * Helper to retry the scan in case the initial scan fails.
     * */
    private void retryScanDevices( FirmwareUpdateProgressView view, Scheduler scheduler) {

        // The zip emits only after both the device search and a 30-second timer succeed, so each
        // attempt lasts at least 30 seconds even if the lock is found early; a search that exceeds
        // 30 seconds times out and fails that attempt.
        addDisposable(Single.zip(
                getFirstFilteredDeviceAndCompareFirmwareVersion(view).timeout(FIRMWARE_UPDATE_POLL_INTERVAL, TimeUnit.SECONDS, scheduler),
                Single.timer(FIRMWARE_UPDATE_POLL_INTERVAL, TimeUnit.SECONDS, scheduler).map(tick -> true), (SenseDevice, longObservable) -> SenseDevice)
                .retry(FIRMWARE_UPDATE_RETRY_COUNT)
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(SenseDevice -> {
                    Logger.v("***** Stop scanning initiated *****");
                    // The scanner is stopped only on success; on final failure it is left to
                    // uploadError and the screen change.
                    if (null != mBleScanner) {
                        mBleScanner.stopScan();
                    }
                })
                .subscribe( SenseDevice -> completeFirmwareProcess(view), this::uploadError));
    }

    /**
     * Update mac address of Jackalope.
     * Copies the mac address of the scanned Jackalope into the stored lock and saves it.
     *
     * @param oldDevice scanned Jackalope providing the mac address
     * @param newDevice stored lock whose attributes are updated
     * @return the stored lock
     */
    private Single<SenseDevice> updateJackalopeMacAddress(SenseDevice oldDevice, SenseDevice newDevice) {
        // Only Jackalope-family BLE locks get their address copied. For all others, the stored
        // lock is returned unchanged.
        if (DeviceTypeUtilityKt.isJackalopeFamilyBLELock(oldDevice)) {
            DeviceAttributesUtilityKt.getLockAttributes(newDevice)
                    .macAddress(DeviceAttributesUtilityKt.getLockMacAddress(oldDevice));

            // The updated stored lock is persisted, so later connections use the scanned address.
            MainApp.getSettingsInstance().saveLock(newDevice);

            Logger.w("Mac address updated.");
        }
        // The stored lock is returned, not the scanned one, so the later version check runs
        // GET_LOCK_INFO against mLock.
        return Single.just(newDevice);
    }

    /**
     * Scan for the first device filtered by the device id, if not found throw error.
     *
     * @return the first scanned {@link SenseDevice}.
     */
    public Single<SenseDevice> scanSenseDevices(FirmwareUpdateProgressView view, Scheduler scheduler) {
        return getFirstFilteredDeviceAndCompareFirmwareVersion(view)
                .timeout(FIRMWARE_UPDATE_INITIAL_TIMEOUT, TimeUnit.SECONDS, scheduler)
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEvent((SenseDevice, throwable) -> {
                    Logger.v("***** Stop scanning initiated *****");
                    if (null != mBleScanner) {
                        mBleScanner.stopScan();
                    }
                });
    }

    /**
     * Creates a ResponseListener that forwards updates to the specified ObservableEmitter
     *
     * @param emitter The ObservableEmitter to which update should be forwarded
     * @return a new ResponseListener instance
     */
    private DeviceService.ResponseListener createFirmwareUpdateListener(
            final ObservableEmitter<Pair<Integer, Integer>> emitter,
            final boolean updateLockOnSuccess) {
        return new DeviceService.ResponseListener() {
            @Override
            public <T extends SenseDevice> void onSuccess(T commissionedLock, Object... extras) {
                // Callbacks that arrive after the subscriber has disposed are dropped, so no
                // events are sent to a finished stream.
                if (emitter.isDisposed())
                    return;

                // On the remote path the lock from the service replaces mLock, and that lock is
                // the one passed to the completion screen.
                if(updateLockOnSuccess)
                    mLock = commissionedLock;

                emitter.onComplete();
            }

            @Override
            public <T extends SenseDevice> void onFailure(T commissionedLock, Throwable throwable) {
                if (emitter.isDisposed())
                    return;

                emitter.onError(throwable);
            }

            @Override
            public <T extends SenseDevice> void onProgress(T sense, int current, int total) {
                if (emitter.isDisposed())
                    return;

                // Progress is sent as (current, total); for example, onProgress(40, 200) becomes
                // the pair (40, 200) for updateProgress.
                emitter.onNext(Pair.create(current, total));
            }
        };
    }

    /**
     * Protected so a subclass can supply another command service, since remoteFirmwareUpdate gets
     * its service only through this method.
     */
    protected LockCommandApiService commandService() {
        return LockCommandServiceFactory.create();
    }

    protected Observable<String> downloadSelectedFirmware(@Nonnull SenseDevice commissionedLock,
                                                        Firmware lockFirmware,
                                                        FirmwareUpdateProgressView view) {

        // An empty download result is turned into an error, so the stream either emits the local
        // file name or fails.
        return FirmwareApiService
                .downloadRx(view.getContext(), lockFirmware)
                .switchIfEmpty(Maybe.error(new Throwable("Firmware download failed")))
                .toObservable();
    }

    protected Observable<Pair<Integer, Integer>> bleFirmwareUpdate(
            @Nonnull SenseDevice commissionedLock,
            Firmware firmware,
            @Nonnull Observable<String> fileNameStream,
            FirmwareUpdateProgressView view) {

        // Passes only when the lock is a Sense lock, an Encode-family BLE lock, or the update is
        // explicitly over Bluetooth. Otherwise the stream fails with a message naming the device
        // type.
        return Observable.just(commissionedLock)
                .filter(lock -> DeviceTypeUtilityKt.isSenseLock(commissionedLock) || DeviceTypeUtilityKt.isEncodeFamilyBleLock(commissionedLock) || Boolean.TRUE.equals(overBluetooth))
                .switchIfEmpty(Observable.error(new Throwable(String.format(
                        "BLE Firmware update was initiated on a %s device",
                        commissionedLock.deviceType()))))
                .doOnNext(lock -> MainApp.getAnalyticsInstance().trackEvent(
                        getStringSafely(R.string.category_lock_firmware_management),
                        getStringSafely(R.string.action_firmware_update_initiated),
                        null,
                        1L,
                        null,
                        commissionedLock))
                .flatMap(name -> fileNameStream)
                .doOnComplete(() -> MainApp.getAnalyticsInstance().trackEvent(
                        getStringSafely(R.string.category_lock_firmware_management),
                        getStringSafely(R.string.action_firmware_download_success),
                        getStringSafely(R.string.label_success),
                        1L,
                        null,
                        commissionedLock))
                .flatMap(firmwareFileName -> bleUpload(firmware, firmwareFileName, commissionedLock, view).doOnSubscribe(disposable -> initiatedAtInstant = Instant.now()))
                .doOnNext(progress -> Logger.i("Firmware update %s ot of %s", progress.first, progress.second))
                .observeOn(AndroidSchedulers.mainThread());
    }

    protected Observable<Pair<Integer, Integer>> bleUpload(final Firmware firmware, @Nonnull final String filename, @Nonnull final SenseDevice senseDevice, final FirmwareUpdateProgressView view) {
        // The file is checked when the download emits its name; a missing file fails the stream
        // without queuing any lock operation.
        final File firmwareFile = new File(filename);
        if (firmwareFile.exists()) {
            Logger.d("Write firmware from fileName: " + firmwareFile.toURI().toString());
            // Enqueues a firmware LockAction that points at the local file URI;
            // updateLockOnSuccess is false, so mLock stays the same on success.
            return Observable.create(result -> mLockOpsQueue.addOperation(new LockAction(view.getContext(), senseDevice, LockAction.Command.UPDATE_FIRMWARE, createFirmwareUpdateListener(result, /*updateLockOnSuccess*/false), firmware, firmwareFile.toURI(), Boolean.FALSE, Boolean.TRUE)));
        } else {
            return Observable.error(new Throwable("File does not exist"));
        }
    }

    protected Observable<Pair<Integer, Integer>> remoteFirmwareUpdate(
            SenseDevice lock,
            Firmware firmware,
            FirmwareUpdateProgressView view) {

        // A null lock or firmware fails the stream at once with no command sent.
        if ((null == lock) || (null == firmware)) {
            return Observable.error(new IllegalArgumentException());
        }
        // Ping the lock first, then initiate the firmware update.
        return LockCommandSender.sendCommand(commandService(), lock.deviceId().or("").get(), RemoteCommand.pingLock())
                .map(response -> lock)
                .doOnSuccess(lockResponse -> MainApp.getAnalyticsInstance().trackEvent(
                        getStringSafely(R.string.category_lock_firmware_management),
                        getStringSafely(R.string.action_firmware_update_initiated),
                        null,
                        1L,
                        null,
                        lock))
                .flatMapObservable(it -> sendRemoteCommand(it, firmware, view))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(progress -> Logger.i("Firmware update %s ot of %s",
                        progress.first, progress.second));
    }

    /**
     * Compare scanned device firmware version to the target firmware version to make sure we get
     * the correct device.
     *
     * @param targetFirmwareVersion target firmware version
     * */
    public Single<SenseDevice> checkIfScannedDeviceFirmwareVersionMatchTargetVersion(Context context, final SenseDevice scannedDevice, final String targetFirmwareVersion) {
        // Reads the lock's info through the operation queue and compares its main firmware version
        // with the target.
        return RxOperationQueue.execute(context, scannedDevice, LockAction.Command.GET_LOCK_INFO, overBluetooth)
                .flatMap(it -> {
                    SenseDevice lock = it.first;
                    // Missing attributes or a missing version compare as an empty string, so the
                    // lock never matches a non-empty target.
                    String updatedMainFirmwareVersion = VersionTrimCaller.trimVersion(lock.attributes().or(new SenseDeviceAttributes()).get().mainFirmwareVersion().or("").get());
                    // Both sides are trimmed and compared case-insensitively; a lock reporting
                    // "2.0" against a target of "2.1" fails, and the scan loop tries again.
                    if (updatedMainFirmwareVersion.equalsIgnoreCase(VersionTrimCaller.trimVersion(targetFirmwareVersion))) {
                        return Single.just(lock);
                    } else {
                        return Single.error(new Throwable("Firmware version does not match the target"));
                    }
                });

    }


    /**
     * Protected so a subclass can supply its own scanner instance.
     */
    protected SenseScanner getScannerInstance(FirmwareUpdateProgressView view) {
        return new SenseScanner(view.getActivity());
    }

    protected Observable<Pair<Integer, Integer>> sendRemoteCommand(final SenseDevice lock, final Firmware firmware, FirmwareUpdateProgressView view) {
        // Unlike bleUpload, this sends the firmware's remote location as the URI and sets
        // updateLockOnSuccess to true.
        return Observable.create(result -> mLockOpsQueue.addOperation(new LockAction(view.getContext(), lock, LockAction.Command.UPDATE_FIRMWARE, createFirmwareUpdateListener(result, /*updateLockOnSuccess*/true), firmware, URI.create(firmware.getLocation()), Boolean.FALSE, Boolean.FALSE)));
    }

    @Override
    public void completeFirmwareProcess(FirmwareUpdateProgressView view) {
        // Nothing is pushed once the fragment is detached, so a late completion after leaving the
        // screen is ignored.
        if (view.isAdded()) {
            // The flag is cleared so the screen can turn off again after the update.
            view.getActivity().getWindow().clearFlags(FLAG_KEEP_SCREEN_ON);

            view.pushFragment(
                    FirmwareUpdateCompleteFragment.newInstance(view.fragmentHandler(), mLock, mLockFirmware, totalTime())
                            .withMandatoryFirmwareSupports(isMandatoryFirmwareUpdate),
                    FragmentTransitionFactory.slidingTransition());
        }
    }

    @Override
    public void uploadError(Throwable throwable) {
        // Every error is logged, even when no view is attached to show it.
        Logger.e(throwable);

        view().ifPresent(it -> {
            // if the view has been attached.
            if (it.isAdded()) {
                // Stop keeping the screen on once the process is over.
                it.getActivity().getWindow().clearFlags(FLAG_KEEP_SCREEN_ON);

                // The time is set to -1 here; only a RemoteCommandException keeps its own message,
                // and every other error is replaced by the generic upload-failed text.
                it.pushFragment(
                        FirmwareUpdateCompleteFragment.newInstance(it.fragmentHandler(), mLock, mLockFirmware, -1)
                                .withFailure(throwable instanceof RemoteCommandException
                                        ? throwable
                                        : new Throwable(getStringSafely(R.string.dialog_firmware_upload_failed_message)))
                                .withMandatoryFirmwareSupports(isMandatoryFirmwareUpdate),
                        FragmentTransitionFactory.slidingTransition());
            }
        });
    }

    /**
     * Requires mBleScanner and mLockFirmware to be set. The search waits for the first scanned
     * lock equal to mLock, updates its address if needed, then checks that the lock reports the
     * target version.
     */
    public Single<SenseDevice> getFirstFilteredDeviceAndCompareFirmwareVersion(FirmwareUpdateProgressView view) {
        // Obtain a stream of device and here we are interested in the first scan.
        return mBleScanner.setOnScanCommissionedSenseDevicesListener()
                .filter(scannedLock -> mLock.equals(scannedLock))
                .firstOrError()
                .flatMap(senseDevice -> updateJackalopeMacAddress(senseDevice, mLock))
                .flatMap(senseDevice -> checkIfScannedDeviceFirmwareVersionMatchTargetVersion(view.getContext(), senseDevice, mLockFirmware.getVersion()))
                .doOnSubscribe(disposable -> {
                    // Any running scan is stopped before a new one starts, so each resubscription
                    // from the retry loop begins a fresh scan.
                    if (null != mBleScanner) {
                        mBleScanner.stopScan();
                    }
                    startScan(view);
                });
    }

    /**
     * Ignore firmware update for the lock, if the current lock has a linked device.
     */
    private void ignoreFirmwareVersionIfLinkedDevice() {
        // Only commissioned Sense locks with related devices are marked; a missing firmware or
        // lock does nothing.
        if (mLockFirmware == null || mLock == null || !DeviceTypeUtilityKt.isSenseLock(mLock) || !mLock.hasRelatedDevices()) {
            return;
        }
        // The version is ignored for this session only, so the same firmware is not offered again
        // for this lock until the session ends.
        FirmwareCacheManager.firmwareCacheManager().ignoreFirmwareForSession(mLock, mLockFirmware.getVersion());
    }
}
