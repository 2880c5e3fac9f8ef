/*
 * Runs a bridge firmware update as one reactive chain: it pings the bridge, uploads the firmware
 * from its location, then polls the bridge, moving a step view through steps 0, 1 and 2 of 2.
 * After a two-second delay it pushes the completion screen. The base presenter calls setupUi and
 * then initiateFirmwareUpdate once the view is created. Network-state listening is registered on
 * every resume. saveState writes the device, both firmwares and the bridge under the keys that
 * from reads back. Errors from the chain go to uploadError, which pushes the same completion
 * fragment with a failure attached.
 */
package com.telmetia.leopard.view_presenters.settings.presenter;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import app.reflect.BundleParcelableReader;
import app.reflect.BundleSerializableReader;
import app.reflect.FragmentTransitionFactory;

import com.telmetia.leopard.R;
import com.telmetia.leopard.model.firmware.Firmware;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.remote.RemoteCommandException;
import com.telmetia.leopard.ui.fragments.lock_settings.FirmwareUpdateCompleteFragment;
import com.telmetia.leopard.utilities.BridgeFirmwareUpdateUtilityRx;
import com.telmetia.leopard.view_presenters.settings.view.FirmwareUpdateProgressView;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import app.logging.core.Logger;

public class FirmwareUpdateProgressBridgePresenter extends FirmwareUpdateProgressBasePresenter {

    /**
     * Bundle keys shared by saveState and from; changing one side only would lose these values on
     * restore. The "SenseDevice" and "WebBridge" keys are literal strings repeated in both
     * methods.
     */
    private static final String LOCK_FIRMWARE_TITLE = "lockFirmware";
    private static final String BRIDGE_FIRMWARE_TITLE = "bridgeFirmware";

    protected Firmware mLockFirmware;
    protected Firmware mBridgeFirmware;
    protected WebBridge mWebBridge;
    /**
     * When the firmware update is complete, display the complete fragment.
     *
     * @param view FirmwareUpdateProgressView
     */
    private void continueWithBridgeFirmwareComplete(FirmwareUpdateProgressView view) {
        // Short delay before showing the completion screen
        Completable
                .timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                     () -> completeFirmwareProcess(view),        //onComplete
                     throwable -> completeFirmwareProcess(view)  //onError
                );
    }

    /**
     * Rebuilds the presenter from a bundle that saveState filled; each key read here must match
     * the one written there.
     */
    public static FirmwareUpdateProgressBridgePresenter from(Bundle savedInstanceState) {
        SenseDevice senseDevice = BundleParcelableReader.readParcelableFromBundle(
                savedInstanceState,
                "SenseDevice",
                SenseDevice.class
        );
        Firmware bridgeFW = BundleSerializableReader.readSerializableFromBundle(
                savedInstanceState,
                BRIDGE_FIRMWARE_TITLE,
                Firmware.class
        );
        Firmware lockFW = BundleSerializableReader.readSerializableFromBundle(
                savedInstanceState,
                LOCK_FIRMWARE_TITLE,
                Firmware.class
        );
        WebBridge webBridge = BundleParcelableReader.readParcelableFromBundle(
                savedInstanceState,
                "WebBridge",
                WebBridge.class
        );
        return with(senseDevice, lockFW, bridgeFW, webBridge);
    }

    public static FirmwareUpdateProgressBridgePresenter with(
        SenseDevice senseDevice,
        Firmware lockFirmware,
        Firmware bridgeFirmware,
        WebBridge webBridge
    ) {
        return new FirmwareUpdateProgressBridgePresenter(senseDevice, lockFirmware, bridgeFirmware, webBridge);
    }

    public FirmwareUpdateProgressBridgePresenter(
        SenseDevice senseDevice,
        Firmware lockFirmware,
        Firmware bridgeFirmware,
        WebBridge webBridge
    ) {
        // mLock is the base-class field that totalTime, the network handlers and
        // startFirmwareUpdate read; if it is null, startFirmwareUpdate logs an error and pops the
        // fragment instead of updating.
        mLock = senseDevice;
        mLockFirmware = lockFirmware;
        mBridgeFirmware = bridgeFirmware;
        mWebBridge = webBridge;
    }

    @Override
    public void completeFirmwareProcess(FirmwareUpdateProgressView view) {
        // totalTime() is 0 for a Wi-Fi lock in Wi-Fi mode and otherwise the whole seconds since
        // the presenter was created.
        view.pushFragment(
                FirmwareUpdateCompleteFragment
                        .newInstance(view.fragmentHandler(), mLock, mLockFirmware, totalTime())
                        .withBridgeFirmware(mWebBridge, mBridgeFirmware),
                FragmentTransitionFactory.slidingTransition()
        );
    }

    @Override
    public void initiateFirmwareUpdate(FirmwareUpdateProgressView view) {
        // observeOn(main) before each doOnSuccess keeps the updateProgress view calls on the UI
        // thread, while subscribeOn(io) starts the ping off it. For example, after the upload
        // succeeds, Pair(1, 2) sets the range to 2, the progress to 1 and the step to 1, and
        // because the step is 1 and the step view is visible, step_view_progress is reset to 0.
        BridgeFirmwareUpdateUtilityRx.pingTheBridge(mWebBridge)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(bridge -> updateProgress(Pair.create(0, 2)))
                .flatMap(bridge -> BridgeFirmwareUpdateUtilityRx.updateFirmware(bridge, mBridgeFirmware.getLocation()))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(bridge -> updateProgress(Pair.create(1, 2)))
                .flatMap(bridge -> BridgeFirmwareUpdateUtilityRx.pollBridge(bridge))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(bridge -> updateProgress(Pair.create(2, 2)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        webBridge -> continueWithBridgeFirmwareComplete(view),
                        this::uploadError
                );
    }

    @Override
    public void onViewResumed() {
        super.onViewResumed();
        // The base onViewPaused disposes the network subscription, so it has to be registered
        // again on each resume.
        registerForNetworkStateChange();
    }

    @Override
    public void saveState(Bundle bundle) {
        super.saveState(bundle);
        // These keys must stay in step with the reads in from.
        bundle.putParcelable("SenseDevice", mLock);
        bundle.putParcelable("WebBridge", mWebBridge);
        bundle.putSerializable(BRIDGE_FIRMWARE_TITLE, mBridgeFirmware);
        bundle.putSerializable(LOCK_FIRMWARE_TITLE, mLockFirmware);
    }

    @Override
    public void setupUi() {
        // Swaps the plain progress bar and its info text for the step view, starting at step 0;
        // this runs just before initiateFirmwareUpdate.
        view().ifPresent(view -> {
            view.setVisibility(R.id.step_view, View.VISIBLE);
            view.setVisibility(R.id.firmware_progress, View.GONE);
            view.setVisibility(R.id.fw_update_progress_info, View.GONE);
            view.setStepView(R.id.step_view, 0, true);
            view.setText(R.id.update_title, R.string.fw_progress_updating);
            view.setText(R.id.fw_update_info, R.string.fw_wifi_bridge_update_info);
        });
    }

    @Override
    public void uploadError(Throwable e) {
        Logger.e(e);
        // Passes -1 as the total time. A RemoteCommandException is handed on unchanged, and any
        // other error is replaced by a plain Throwable carrying the upload-failed message.
        view().ifPresent(view ->
            view.pushFragment(FirmwareUpdateCompleteFragment
                    .newInstance(view.fragmentHandler(), mLock, mLockFirmware, -1L)
                    .withFailure(
                        e instanceof RemoteCommandException ? e : new Throwable(getStringSafely(R.string.dialog_firmware_upload_failed_message))
                    )
                    .withBridgeFirmware(mWebBridge, mBridgeFirmware),
                    FragmentTransitionFactory.slidingTransition()
            )
        );
    }
}
