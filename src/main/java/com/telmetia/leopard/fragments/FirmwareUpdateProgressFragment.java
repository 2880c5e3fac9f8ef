/*
 * Runs one firmware update screen, either for a lock or, when bridge firmware is attached, for its
 * web bridge, and shows progress until it hands off to a completion screen. onViewCreated picks
 * the path. A bridge is pinged, updated and polled. A BLE lock downloads the file and then queues
 * an UPDATE_FIRMWARE LockAction. Any other commissioned lock is pinged through the remote command
 * service and then gets the same queued action, pointed at the firmware's location URI. Each path
 * feeds (current, max) pairs to updateProgress and ends in uploadError or, through
 * continueWithFirmwareComplete or the bridge timer, in completeFirmwareProcess. mLock,
 * lockFirmware, webBridge and bridgeFirmware are read by onViewCreated, so newInstance and
 * withBridgeFirmware must set them before the view exists.
 */
package com.telmetia.leopard.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.telmetia.core.exception.BleException;
import com.telmetia.core.scanning.BleScanner;
import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.api.firmware.model.Firmware;
import com.telmetia.leopard.api.firmware.service.FirmwareApiService;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.api.lock.model.SenseDeviceAttributes;
import com.telmetia.leopard.api.lock.model.WebBridge;
import com.telmetia.leopard.api.lock.model.commands.common.RemoteCommand;
import com.telmetia.leopard.api.lock.service.LockCommandApiService;
import com.telmetia.leopard.bluetooth.BleConnectionManager;
import com.telmetia.leopard.bluetooth.DeviceService;
import com.telmetia.leopard.bluetooth.SenseScanner;
import com.telmetia.leopard.fragments.generic.BaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.fragments.manager.FragmentTransition;
import com.telmetia.leopard.model.LockAction;
import com.telmetia.leopard.remote.RemoteCommandException;
import com.telmetia.leopard.remote.SenseDeviceMqttConnectionManager;
import com.telmetia.leopard.utilities.BridgeFirmwareUpdateUtilityRx;
import com.telmetia.leopard.utilities.Lists;
import com.telmetia.leopard.utilities.OperationQueue;
import com.telmetia.leopard.utilities.SnackBarUtility;
import com.telmetia.leopard.utilities.settings_cache.DeviceSettingsCacheManager;
import com.shuhart.stepview.StepView;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import org.threeten.bp.Instant;

import timber.log.Timber;

import static com.telmetia.leopard.api.lock.model.SenseDevice.DeviceType.DENALI_BLE;
import static com.telmetia.leopard.api.lock.model.SenseDevice.DeviceType.JACKALOPE_BLE;
import static com.telmetia.leopard.api.lock.model.SenseDevice.DeviceType.SENSE;
import static com.telmetia.leopard.utilities.FirmwareCacheManager.firmwareCacheManager;
import static com.telmetia.leopard.utilities.NetworkUtility.isNetworkAvailable;
import static com.telmetia.leopard.utilities.NetworkUtility.networkStateChanges;
import static com.google.android.material.snackbar.Snackbar.LENGTH_INDEFINITE;
import static java.lang.Boolean.FALSE;

/**
 * The guts to firmware update
 */

public class FirmwareUpdateProgressFragment extends BaseFragment implements BleScanner.BleScanListener {

    /**
     * Request code that startScan passes with its location permission request;
     * onRequestPermissionsResult matches it and hands any other code to super.
     */
    private static final int PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 2;

    /**
     * Connectivity subscription made by registerForNetworkStateChange from onResume and disposed
     * in onPause, so network reactions only run while the fragment is resumed.
     */
    public Disposable networkStateDisposable;

    @BindView(R.id.fw_update_info)
    public TextView fwUpdateInfoTv;

    @BindView(R.id.update_title)
    public TextView fwUpdateTitle;

    @BindView(R.id.firmware_progress)
    public ProgressBar progress;

    @BindView(R.id.step_view_progress)
    public ProgressBar stepViewProgress;

    @BindView(R.id.fw_update_progress_info)
    public TextView updateProgressInfo;

    @BindView(R.id.step_view)
    public StepView stepView;

    // When the firmware install task was initiated.
    public Instant initiatedAtInstant = Instant.now();

    /**
     * Device being updated. onViewCreated pops the fragment when it is null, and the remote
     * command path replaces it with the device returned by a successful update.
     */
    public SenseDevice mLock;
    /**
     * Lock firmware to install. A commissioned lock with none throws in onViewCreated; a
     * non-commissioned lock with none looks up the latest available firmware instead, and this
     * field then stays null.
     */
    public Firmware lockFirmware;
    /**
     * When non-null, the screen updates the web bridge instead of the lock, uses the step view
     * layout and listens for network changes in onResume.
     */
    public Firmware bridgeFirmware;
    public WebBridge webBridge;

    /**
     * Builds the fragment for a lock update. Chain withBridgeFirmware on the result to turn it
     * into a bridge update. The value returned by withFragmentHandler is cast back to this type.
     */
    public static FirmwareUpdateProgressFragment newInstance(FragmentHandler fragmentHandler, SenseDevice lock, Firmware lockFirmware) {
        final FirmwareUpdateProgressFragment Fragment = new FirmwareUpdateProgressFragment();

        Fragment.mLock = lock;
        Fragment.lockFirmware = lockFirmware;

        return (FirmwareUpdateProgressFragment) Fragment.withFragmentHandler(fragmentHandler);
    }

    /**
     * Emits (current, max) write progress for a BLE device and completes when the device reports
     * success. A device of another type empties the filter, and switchIfEmpty turns that into an
     * error before anything else runs. Otherwise it tracks a start event, subscribes to
     * fileNameSource, tracks download success when that stream completes, and queues one write per
     * file name. Each write attempt is resubscribed up to 3 times on error, so there are at most
     * four attempts. Every attempt resets initiatedAtInstant, so the elapsed time counts from the
     * last attempt. Results are observed on the main thread.
     */
    public final Observable<Pair<Integer, Integer>> bleFirmwareUpdate(@Nonnull SenseDevice device,
                                                                 @NonNull final Firmware firmware,
                                                                 @Nonnull final Observable<String> fileNameSource) {
        // Log an error should device be of a device type that this method would not be applicable to
        return Observable.just(device)
                .filter(senseDevice -> device.deviceType().is(SENSE, DENALI_BLE, JACKALOPE_BLE))
                .switchIfEmpty(Observable.error(new Throwable(String.format("BLE Firmware update was initiated on a %s device", device.deviceType()))))
                .doOnNext((o) -> MainApp.getAnalyticsInstance().trackEvent(getStringSafely(R.string.category_lock_firmware_management),
                        getStringSafely(R.string.action_firmware_update_initiated), null, 1L, null))
                .flatMap(t -> fileNameSource)
                .doOnComplete(
                        () -> MainApp.getAnalyticsInstance().trackEvent(getStringSafely(R.string.category_lock_firmware_management),
                            getStringSafely(R.string.action_firmware_download_success), getStringSafely(R.string.label_success), 1L, null))
                .flatMap(fileName -> {
                            // Only a file that exists on disk is written. A missing path fails the
                            // attempt, and retry then repeats the check three more times before
                            // the error reaches the subscriber.
                            File file = new File(fileName);
                            if (file.exists()) {
                                Timber.d("Write firmware from fileName: " + file.toURI().toString());
                            }
                            return (file.exists()
                                    ? Observable.<Pair<Integer, Integer>>create(emitter -> {
                                        // Wraps the queued action's callbacks: onProgress becomes
                                        // onNext, onSuccess becomes onComplete and onFailure
                                        // becomes onError. The action gets the local file URI, and
                                        // FALSE as its last argument.
                                        OperationQueue.getInstance().addOperation(new LockAction(getContext(), device, LockAction.Command.UPDATE_FIRMWARE,
                                                new DeviceService.ResponseListener() {
                                                    @Override
                                                    public <T extends SenseDevice> void onSuccess(@NonNull T result, @Nullable Object... data) {
                                                        // Disposing the emitter does not cancel the queued
                                                        // action here, because no cancellable is set. Each
                                                        // callback therefore checks for disposal and drops
                                                        // late events.
                                                        if (emitter.isDisposed()) {
                                                            return;
                                                        }

                                                        emitter.onComplete();
                                                    }

                                                    @Override
                                                    public <T extends SenseDevice> void onFailure(@NonNull T result, @Nonnull Throwable e) {
                                                        if (emitter.isDisposed()) {
                                                            return;
                                                        }

                                                        emitter.onError(e);
                                                    }

                                                    @Override
                                                    public <T extends SenseDevice> void onProgress(@NonNull T result, int current, int max) {
                                                        if (emitter.isDisposed()) {
                                                            return;

                                                        }

                                                        // Pairs come straight from the device, for example
                                                        // (512, 2048), and updateProgress uses them as bar
                                                        // progress and maximum.
                                                        emitter.onNext(Pair.create(current, max));
                                                    }
                                                }, firmware, file.toURI(), FALSE
                                        ));
                                    })
                                    : Observable.<Pair<Integer, Integer>>error(new Throwable("File does not exist")))
                                    .doOnSubscribe(disposable -> initiatedAtInstant = Instant.now())
                                    .retry(3); // retry does not allow a retry delay
                        }
                )
                .doOnNext(progress -> Timber.i("Firmware update %s ot of %s", progress.first, progress.second))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pushes the success screen. For a Wi-Fi lock in Wi-Fi mode the elapsed time passed is 0.
     * Otherwise it is whole epoch seconds from initiatedAtInstant to now: a start at second 100
     * and a finish at second 225 passes 125. Paths that never subscribe to bleFirmwareUpdate count
     * from fragment construction. Bridge data is forwarded either way.
     */
    public final void completeFirmwareProcess() {
        fragmentHandler().push(
                getActivity(),
                FirmwareUpdateCompleteFragment.newInstance(
                        fragmentHandler(),
                        mLock,
                        lockFirmware,
                        mLock.deviceType().isWifiLockInWifiMode() ? 0 : Instant.now().getEpochSecond() - initiatedAtInstant.getEpochSecond()
                ).withBridgeFirmware(webBridge, bridgeFirmware),
                FragmentTransition.sliding()
        );
    }

    /**
     * Scanner created by continueWithFirmwareComplete, with this fragment registered for
     * onStartScan and onStopScan.
     */
    public SenseScanner mBleScanner;

    /**
     * The single rescan subscription. onRequestPermissionsResult disposes it when location
     * permission is denied.
     */
    private Disposable scanDisposable;

    /**
     * Called after firmware update of wifi or ble is complete
     */
    public final void continueWithFirmwareComplete() {
        // Continue on to the next ui screen
        if (!mLock.deviceType().isWifiLockInWifiMode()) {
            // Any lock not in Wi-Fi mode waits until the same lock shows up in a scan of
            // commissioned devices before the success screen. Existing BLE connections are dropped
            // first.
            mBleScanner = new SenseScanner(getActivity());
            mBleScanner.setOnBleScanListener(this);

            // Let's disconnect any active connections
            BleConnectionManager.disconnectBleDevices(getContext());

            // Takes the first scanned device equal to mLock, with a three-minute limit. Both the
            // match and the error from firstOrError or the timeout lead to
            // completeFirmwareProcess, so the success screen appears whether or not the lock is
            // seen. doOnEvent stops scanning on either outcome. Subscribing calls startScan, which
            // may ask for location permission instead of scanning.
            scanDisposable = mBleScanner.setOnScanCommissionedSenseDevicesListener()
                    .filter(senseDevice -> mLock.equals(senseDevice))
                    .firstOrError() // One and done
                    .timeout(3, TimeUnit.MINUTES)
                    .doOnEvent((senseDevice, throwable) -> {
                        Timber.v("***** Stop scanning initiated *****");
                        if (mBleScanner != null) {
                            mBleScanner.stopScan();
                        }
                    })
                    .doOnSubscribe(disposable -> startScan())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((senseDevice) -> completeFirmwareProcess(),
                            throwable -> completeFirmwareProcess()
                    );
        } else {
            // Hold on the ui for an additional 2 seconds
            Completable.timer(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> completeFirmwareProcess(),
                            throwable -> completeFirmwareProcess()
                    );
        }
    }

    /**
     * Downloads the selected firmware.
     *
     * @return An observable providing the file path of where the firmware is located on the device,
     * or an error if the download yields nothing.
     */
    public final Observable<String> downloadSelectedFirmware(@NonNull Firmware firmware) {
        // downloadRx yields at most one path. An empty result is turned into an error here.
        // Without that, bleFirmwareUpdate would complete with nothing written and continue to the
        // success screen.
        return FirmwareApiService.downloadRx(getContext(), firmware).switchIfEmpty(Maybe.<String>error(new Throwable("Firmware downalod failed")))
                .toObservable();
    }

    /**
     * Returns early when the fragment is detached, since network callbacks can arrive at any time.
     * Only a lock in Wi-Fi mode gets the indefinite snackbar, whose retry action calls
     * startListeningForFirmwareUpdateSuccess; other devices show nothing.
     */
    public final void noNetworkError() {
        if (!isAdded()) {
            return;
        }

        if (mLock.deviceType().isWifiLockInWifiMode()) {
            SnackBarUtility.showConfirmation(getView(),
                    getStringSafely(R.string.snackbar_message_no_network_during_firmware_update),
                    getStringSafely(R.string.snackbar_retry_action_label),
                    view -> startListeningForFirmwareUpdateSuccess(),
                    LENGTH_INDEFINITE
            );
        }
    }

    /**
     * Reports every back press as handled and shows a toast instead, so back does not leave this
     * screen while it is shown.
     */
    @Override
    public boolean onBackPressed() {
        Toast.makeText(getContext(), R.string.firmware_success_in_progress, Toast.LENGTH_SHORT).show();
        return true;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_firmware_update_progress, container, false /* attachToRoot */);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with registerForNetworkStateChange from onResume, so network changes stop driving
        // the UI while paused.
        final Disposable disposable = networkStateDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        // Only the location request from startScan is handled here. Empty results do nothing,
        // which leaves the rescan waiting for its three-minute timeout. A denial disposes the
        // rescan and goes straight to the success screen without confirming the lock.
        switch (requestCode) {
            case PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        startScan();
                    } else {
                        Toast.makeText(getActivity(), getStringSafely(R.string.location_services_bluetooth), Toast.LENGTH_SHORT).show();
                        if (scanDisposable != null) {
                            scanDisposable.dispose();
                        }
                        completeFirmwareProcess();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Network changes matter only for bridge updates, or for lock firmware whose device type
        // is "be489wifi" or "be499wifi" (compared ignoring case).
        if (bridgeFirmware != null ||
                (lockFirmware != null &&
                        (lockFirmware.deviceType().equalsIgnoreCase("be489wifi") || lockFirmware.deviceType().equalsIgnoreCase("be499wifi")))
        ) {
            registerForNetworkStateChange();
        }
    }

    @Override
    public void onStartScan(BleException exception) {
        // Called when the post-update scan begins. It switches the bar to indeterminate with the
        // almost-done text, and a non-null exception from the scanner is shown in an indefinite
        // snackbar.
        progress.setIndeterminate(true);
        fwUpdateInfoTv.setText(getStringSafely(R.string.firmware_success_message));
        updateProgressInfo.setText(getStringSafely(R.string.fw_progress_almost_done));
        if (exception != null) {
            SnackBarUtility.handleBleException(getView(), exception, getActivity(), LENGTH_INDEFINITE);
        }
    }

    @Override
    public void onStopScan() {
        Timber.v("***** Scan stopped *****");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Navigation and title are set before the isAdded check, so they apply even when the
        // method returns early.
        hideNavigation();
        setTitle(getStringSafely(R.string.fw_update_title));
        if (!isAdded()) {
            return;
        }

        // With no device there is nothing to update, so the fragment removes itself when a handler
        // exists.
        if (mLock == null) {
            Timber.e("Sense device is null");
            if (fragmentHandler() != null) {
                fragmentHandler().pop(getActivity());
            }
            return;
        }

        // The determinate bar layout is used only for a lock not in Wi-Fi mode with no bridge
        // firmware; every other case uses the three-step view.
        setupUi(!mLock.deviceType().isWifiLockInWifiMode() && bridgeFirmware == null);

        if (bridgeFirmware != null) {
            // Bridge path: ping, update from the firmware location, then poll. Each stage moves
            // the step view to 0/2, 1/2 and 2/2, and at 1/2 updateProgress shows the step spinner
            // while polling. After the poll succeeds it waits 2000 ms and completes. An error at
            // any stage goes to uploadError. Lock firmware and the settings cache are not touched.
            BridgeFirmwareUpdateUtilityRx.pingTheBridge(webBridge)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess(bridge -> {
                        updateProgress(Pair.create(0, 2));
                    })
                    .flatMap(bridge ->
                            BridgeFirmwareUpdateUtilityRx.updateFirmware(bridge, bridgeFirmware.getLocation())
                    )
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess(bridge -> {
                        updateProgress(Pair.create(1, 2));
                    })
                    .flatMap(BridgeFirmwareUpdateUtilityRx::pollBridge)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess(bridge -> {
                        updateProgress(Pair.create(2, 2));
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bridge -> Completable.timer(2000, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::completeFirmwareProcess, a -> completeFirmwareProcess()), this::uploadError);
        } else {
            // A device with an id counts as commissioned; ifNotPresent below handles one without
            // an id.
            mLock.deviceId().ifPresent(deviceId -> {
                if (lockFirmware == null) {
                    // Thrown inside the callback, so it escapes onViewCreated rather than reaching
                    // uploadError.
                    throw new IllegalStateException("Firmware is null");
                }

                Timber.i("Firmware update initiated On Commissioned Lock");
                // BLE types download the file and then write it. On completion, a SENSE lock with
                // related devices has this firmware version ignored for the session, keyed by its
                // device id. Its settings cache is cleared whether the update succeeds or fails.
                if (mLock.deviceType().is(SENSE, DENALI_BLE, JACKALOPE_BLE)) {
                    bleFirmwareUpdate(mLock, lockFirmware, downloadSelectedFirmware(lockFirmware))
                            .doOnComplete(() -> {
                                if (lockFirmware != null && mLock != null && mLock.deviceType().is(SENSE) && mLock.hasRelatedDevices()) {
                                    firmwareCacheManager().ignoreFirmwareForSession(mLock.deviceId().orElse(""), lockFirmware.getVersion());
                                }
                            })
                            .doOnComplete(() -> DeviceSettingsCacheManager.INSTANCE.clearCacheFor(mLock))
                            .doOnError((err) -> DeviceSettingsCacheManager.INSTANCE.clearCacheFor(mLock))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::updateProgress, this::uploadError, this::continueWithFirmwareComplete);
                }
                else {
                    // Remote path for other device types. It first sends a ping command and only
                    // continues after that succeeds. It then tracks the start and queues the
                    // update with the firmware's location URI rather than a downloaded file. A
                    // null device or firmware yields an IllegalArgumentException, which goes to
                    // uploadError.
                    final Observable<Pair<Integer, Integer>> firmwareUpdateSource =
                            mLock == null || lockFirmware == null
                                    ? Observable.<Pair<Integer, Integer>>error(new IllegalArgumentException())
                                        : new LockCommandApiService().sendCommandRx(mLock.deviceId().orElse(""), RemoteCommand.pingLock())
                                                .map(v -> mLock)
                                                .doOnSuccess(
                                                        (o) -> MainApp.getAnalyticsInstance()
                                                                .trackEvent(getStringSafely(R.string.category_lock_firmware_management),
                                                                        getStringSafely(R.string.action_firmware_update_initiated), null, 1L, null)
                                                )
                                                .flatMapObservable(lock -> Observable.<Pair<Integer, Integer>>create(emitter ->
                                                        OperationQueue.getInstance().addOperation(new LockAction(getContext(), lock,
                                                                LockAction.Command.UPDATE_FIRMWARE,
                                                                new DeviceService.ResponseListener() {
                                                                    @Override
                                                                    public <T extends SenseDevice> void onSuccess(@NonNull T result, @Nullable Object... data) {
                                                                        if (emitter.isDisposed()) {
                                                                            return;
                                                                        }

                                                                        // The returned device is stored before completion,
                                                                        // so the cache clear and the success screen both use
                                                                        // it.
                                                                        mLock = result;
                                                                        emitter.onComplete();
                                                                    }

                                                                    @Override
                                                                    public <T extends SenseDevice> void onFailure(@NonNull T result, @Nonnull Throwable e) {
                                                                        if (emitter.isDisposed()) {
                                                                            return;
                                                                        }

                                                                        emitter.onError(e);
                                                                    }

                                                                    @Override
                                                                    public <T extends SenseDevice> void onProgress(@NonNull T result, int current, int max) {
                                                                        if (emitter.isDisposed()) {
                                                                            return;

                                                                        }

                                                                        emitter.onNext(Pair.create(current, max));
                                                                    }
                                                                },
                                                                lockFirmware,
                                                                URI.create(lockFirmware.getLocation()),
                                                                FALSE /*isCicliFirmwareUpdate*/
                                                        ))))
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .doOnNext(progress -> Timber.i("Firmware update %s ot of %s", progress.first, progress.second));

                            // The settings cache for the lock is cleared on both success and
                            // failure before the UI reacts.
                            firmwareUpdateSource
                                    .doOnComplete(() -> DeviceSettingsCacheManager.INSTANCE.clearCacheFor(mLock))
                                    .doOnError((err) -> DeviceSettingsCacheManager.INSTANCE.clearCacheFor(mLock))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(this::updateProgress, this::uploadError, this::continueWithFirmwareComplete);
                        }
                })
                    .ifNotPresent(() -> {
                                // A non-commissioned lock skips cache handling. With no firmware
                                // given, it looks up the latest available one by device type and
                                // serial number, using "0.0" when attributes or serial are absent.
                                // A failed lookup reaches uploadError.
                                Timber.i("Firmware update initiated On Non Commissioned Lock");
                                if (lockFirmware != null) {
                                    bleFirmwareUpdate(mLock, lockFirmware, downloadSelectedFirmware(lockFirmware))
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(this::updateProgress, this::uploadError, this::continueWithFirmwareComplete);
                                } else {
                                    firmwareCacheManager().latestAvailableFirmware(
                                            mLock.deviceType(),
                                            mLock.attributes().orElse(SenseDeviceAttributes.builder().build()).serialNumber().orElse("0.0")
                                    )
                                            .toSingle()
                                            .flatMapObservable(fw ->
                                                    bleFirmwareUpdate(mLock, fw, downloadSelectedFirmware(fw))
                                            )
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribeOn(Schedulers.io())
                                            .subscribe(this::updateProgress, this::uploadError, this::continueWithFirmwareComplete);
                                }

                            }
                    );
        }
    }

    /**
     * Replaces any live subscription first, so repeated onResume calls keep one listener. doOnNext
     * comes before observeOn, so reactions run on whatever thread emits the change. A connected
     * event restarts listening for success; a disconnected event shows the retry snackbar. The
     * subscriber itself only logs.
     */
    public void registerForNetworkStateChange() {
        final Disposable disposable = networkStateDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        networkStateDisposable = networkStateChanges(getContext())
                .doOnNext(isConnected -> {
                    if (isConnected) {
                        startListeningForFirmwareUpdateSuccess();
                    } else {
                        new Throwable("No network");
                        noNetworkError();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isConnected -> Timber.i("NETWORK CONNECTION ESTABLISHED"), Timber::e);
    }

    /**
     * false shows the three-step view (command sent, received, completed) at step 0, with bridge
     * or Wi-Fi wording. true shows the determinate bar reset to 0 with BLE wording.
     */
    public final void setupUi(boolean isBleFirmwareUpdate) {
        if (!isBleFirmwareUpdate) {
            stepView.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
            updateProgressInfo.setVisibility(View.GONE);
            stepView.setSteps(Lists.of(getStringSafely(R.string.remote_firmware_update_command_sent), getStringSafely(R.string.remote_firmware_update_command_received), getStringSafely(R.string.remote_firmware_update_completed)));
            stepView.go(0, true);

            fwUpdateTitle.setText(getStringSafely(R.string.fw_progress_updating));
            if (bridgeFirmware != null) {
                fwUpdateInfoTv.setText(getStringSafely(R.string.fw_wifi_bridge_update_info));
            } else {
                fwUpdateInfoTv.setText(getStringSafely(R.string.fw_wifi_update_info));
            }
        } else {
            stepView.setVisibility(View.GONE);
            updateProgressInfo.setVisibility(View.VISIBLE);
            progress.setVisibility(View.VISIBLE);
            progress.setProgress(0);

            fwUpdateTitle.setText(getStringSafely(R.string.fw_ble_updating));
            fwUpdateInfoTv.setText(getStringSafely(R.string.fw_ble_update_info));
        }
    }

    /**
     * Clears any snackbar first. With a network, a lock in Wi-Fi mode starts MQTT listening for
     * itself; other devices do nothing. Without a network the retry snackbar returns, so the retry
     * action can loop until connectivity comes back.
     */
    public final void startListeningForFirmwareUpdateSuccess() {
        SnackBarUtility.dismiss();
        if (isNetworkAvailable(getContext())) {
            if (mLock.deviceType().isWifiLockInWifiMode()) {
                SenseDeviceMqttConnectionManager.mqttConnectionManager().startListeningFor(mLock);
            }
        } else {
            new Throwable("No network");
            noNetworkError();
        }
    }

    /**
     * Scans only when coarse location is already granted. Otherwise it requests the permission and
     * scanning resumes from onRequestPermissionsResult. Requires an attached activity.
     */
    public final void startScan() {
        final int currentSdkVersion = Build.VERSION.SDK_INT;

        // Initialize the permissions array.
        List<String> permissionsList = new ArrayList<>();

        // Check for location permission.
        if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (!Lists.isNullOrEmpty(permissionsList)) {
            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION);
        } else {
            if (mBleScanner != null) {
                mBleScanner.startScan();
            }
        }
    }

    /**
     * Drives both widgets whatever their visibility. A BLE pair (512, 2048) sets the bar to 512 of
     * 2048 and also calls go(512) on the hidden step view. A bridge pair (1, 2) moves the steps to
     * the second entry and shows the step spinner, which appears only at step 1 while the step
     * view is visible.
     */
    public final void updateProgress(Pair<Integer, Integer> status) {
        progress.setMax(status.second);
        progress.setProgress(status.first);
        stepView.go(status.first, true);

        if (status.first == 1 && stepView.getVisibility() == View.VISIBLE) {
            stepViewProgress.setVisibility(View.VISIBLE);
        } else {
            stepViewProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Pushes the completion screen in failure mode with -1 as the elapsed time. A
     * RemoteCommandException is passed through as is; any other error is replaced by the generic
     * upload-failed message. Bridge data is forwarded.
     */
    public final void uploadError(Throwable error) {
        Timber.e(error);

        fragmentHandler().push(getActivity(),
                FirmwareUpdateCompleteFragment.newInstance(
                        fragmentHandler(),
                        mLock,
                        lockFirmware,
                        -1
                ).withFailure(
                        error instanceof RemoteCommandException
                                ? error
                                : new Throwable(getStringSafely(R.string.dialog_firmware_upload_failed_message)))
                        .withBridgeFirmware(webBridge, bridgeFirmware), FragmentTransition.sliding()
        );
    }

    /**
     * Returns the same instance so it can be chained after newInstance. It must run before
     * onViewCreated for the bridge path to be chosen.
     */
    public FirmwareUpdateProgressFragment withBridgeFirmware(final WebBridge webBridge, final Firmware firmware) {
        this.webBridge = webBridge;
        this.bridgeFirmware = firmware;
        return this;
    }
}
