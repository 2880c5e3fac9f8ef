package com.telmetia.leopard.view_presenters.settings.presenter;

import android.Manifest;
import android.content.pm.PackageManager;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import com.telmetia.leopard.R;
import com.telmetia.leopard.bluetooth.SenseScanner;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.remote.SenseDeviceMqttConnectionManager;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.settings.view.FirmwareUpdateProgressView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.telmetia.core.exception.BleException;
import sdk.core.ble.scanner.BaseScanner;
import app.logging.core.Logger;

import org.threeten.bp.Instant;

/**
 * Base for firmware update screens. Subclasses start the update, show completion and handle
 * errors; the base also receives BLE scan callbacks and network changes.
 */
public abstract class FirmwareUpdateProgressBasePresenter
        extends BasePresenter<FirmwareUpdateProgressView>
        implements BaseScanner.OnBleScanListener {
    /**
     * Request code sent with the location permission request; the result comes back through
     * checkForPermissions.
     */
    private static final int PERMISSIONS_REQ_CODE = 2;
    protected SenseScanner mBleScanner;
    protected SenseDevice mLock;
    protected Disposable networkStateDisposable;
    /** The time the presenter was created, used to measure the total update time */
    protected Instant initiatedAtInstant = Instant.now();

    private void locationPermissionsDenied(FirmwareUpdateProgressView view) {
        view.showToast(R.string.location_services_bluetooth, Toast.LENGTH_SHORT);
        // The scan that waits for the permission ends here.
        mCompositeDisposable.clear();
        completeFirmwareProcess(view);
    }

    private void noNetworkError(FirmwareUpdateProgressView view) {
        // Network callbacks can arrive after the fragment is detached, so UI work is skipped then.
        if (!view.isAdded()) return;

        // A retry prompt appears only for Wi-Fi locks in Wi-Fi mode; other locks get no feedback
        // here.
        if (mLock.deviceType().isWifiLockInWifiMode()) {
            view.snackBarConfirmation(
                R.string.snackbar_message_no_network_during_firmware_update,
                R.string.snackbar_retry_action_label,
                -2,
                onOk -> startListeningForFirmwareUpdateSuccess(view)
            );
        }
    }

    private void startFirmwareUpdate(FirmwareUpdateProgressView view) {
        if (!view.isAdded()) return;
        // Later steps dereference mLock, so a missing device leaves the screen instead of
        // starting.
        if (mLock == null) {
            Logger.e("Sense device is null");
            view.popFragment();
            return;
        }
        // The view is set up before the update starts, so the first progress callbacks land on the
        // configured layout.
        setupUi();
        initiateFirmwareUpdate(view);
    }

    private void startListeningForFirmwareUpdateSuccess(FirmwareUpdateProgressView view) {
        view.dismissSnackBar();
        // Listening for the lock's update result resumes only when a network is present; otherwise
        // the no-network path runs.
        if (NetworkUtility.isNetworkAvailable(view.getContext())) {
            if (mLock.deviceType().isWifiLockInWifiMode()) {
                SenseDeviceMqttConnectionManager.mqttConnectionManager().startListeningFor(mLock);
            }
        } else noNetworkError(view);
    }

    private void updateProgressBar(FirmwareUpdateProgressView view) {
        view.setProgressBar(R.id.firmware_progress, true);
        view.setText(R.id.fw_update_info, R.string.firmware_success_message);
        view.setText(R.id.fw_update_progress_info, R.string.fw_progress_almost_done);
    }

    /**
     * Handles the result of the location permission request: starts the scan when granted,
     * otherwise completes the firmware process.
     */
    public void checkForPermissions(int[] grantResults) {
        view().ifPresent(view -> {
            // An empty result means the request was cancelled, which neither starts the scan nor
            // completes the process.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) startScan(view);
                else locationPermissionsDenied(view);
            }
        });
    }

    /**
     * Must be implemented to allow firmware process to proceed after upload is complete
     *
     * @param view FirmwareUpdateProgressView
     */
    abstract void completeFirmwareProcess(FirmwareUpdateProgressView view);

    abstract void initiateFirmwareUpdate(FirmwareUpdateProgressView view);

    @Override
    public boolean onBackPressed() {
        view().ifPresent(view -> view.showToast(R.string.firmware_success_in_progress, Toast.LENGTH_SHORT));
        /* Always consume the back button press */
        return true;
    }

    /**
     * Any exception thrown during the scan would be delivered here. Also updates the progress
     * bar.
     *
     * @param exception exception thrown when scan started
     */
    @Override
    public void onStartScan(BleException exception) {
        view().ifPresent(view -> {
            // The "almost done" state shows whenever the scan reports starting, including when it
            // failed with an exception.
            updateProgressBar(view);
            if (exception != null) view.snackBarException(exception, -2);
        });
    }

    /**
     * The scan was stopped - does not trigger a next step.
     */
    @Override
    public void onStopScan() {
        Logger.v("***** Scan stopped *****");
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        view().ifPresent(FirmwareUpdateProgressView::hideNavigation);
        view().ifPresent(view -> view.setTitle(R.string.fw_update_title));
        view().ifPresent(this::startFirmwareUpdate);
    }

    @Override
    public void onViewPaused() {
        super.onViewPaused();
        // The network subscription lives only while the view is resumed; a subclass registers it
        // again on resume.
        if (null != networkStateDisposable) networkStateDisposable.dispose();
    }

    /**
     * Listens for network state changes, resuming the listening for the update result when the
     * connection returns and showing an error when it is lost.
     */
    protected void registerForNetworkStateChange() {
        view().ifPresent(view -> {
            // A previous live subscription is disposed so repeated registration never leaves two
            // listeners.
            if (networkStateDisposable != null && !networkStateDisposable.isDisposed())
                networkStateDisposable.dispose();
            networkStateDisposable = NetworkUtility.networkStateChanges(view.getContext())
                    .doOnNext(connectionState -> {
                        // A null state counts as disconnected.
                        if (Boolean.TRUE.equals(connectionState))
                            startListeningForFirmwareUpdateSuccess(view);
                        else noNetworkError(view);
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            connectionState -> Logger.i("NETWORK CONNECTION ESTABLISHED"),
                            throwable -> Logger.e(throwable)
                    );
        });
    }

    /**
     * Method is meant to be implemented for setting up the view just before the firmware update
     * is initiated.
     */
    public void setupUi() {}

    protected void startScan(FirmwareUpdateProgressView view) {
        if (!view.hasPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            view.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSIONS_REQ_CODE);
            return;
        }
        if (mBleScanner != null) mBleScanner.startScan();
    }

    /**
     * Returns seconds since this presenter was created, e.g. created at 100 s and now 145 s gives
     * 45. Wi-Fi locks in Wi-Fi mode always report 0.
     */
    protected long totalTime() {
        if (mLock.deviceType().isWifiLockInWifiMode()) {
            return 0;
        } else {
            return Instant.now().getEpochSecond() - initiatedAtInstant.getEpochSecond();
        }
    }

    /**
     * first is the current step and second is the total, e.g. (1, 2) sets range 2, progress 1 and
     * step 1.
     */
    protected void updateProgress(Pair<Integer, Integer> stepAndTotal) {
        view().ifPresent(view -> view.setProgressRange(R.id.firmware_progress, stepAndTotal.second));
        view().ifPresent(view -> view.setProgressBarProgress(R.id.firmware_progress, stepAndTotal.first));
        view().ifPresent(view -> view.setStepView(R.id.step_view, stepAndTotal.first, true));
        view().ifPresent(view -> {
            // step_view_progress resets only on step 1 while the step view is visible.
            if (stepAndTotal.first == 1 && view.getStepVisibility() == View.VISIBLE) {
                view.setProgressBarProgress(R.id.step_view_progress, 0);
            } else {
                view.setProgressBarProgress(R.id.step_view_progress, View.GONE);
            }
        });
    }

    /**
     * Must be implemented to handle an error during the firmware update
     *
     * @param e Throwable
     */
    abstract void uploadError(Throwable e);
}
