/*
 * Drives a QR scanning screen in a commissioning flow. It starts the camera, receives each
 * detected barcode through a callback registered with the main activity, parses the code as either
 * a lock code or a bridge code depending on deviceType, and pushes the next fragment. from(Bundle)
 * and saveState use the same keys to carry wifiCommand, deviceType and wifiAdapter across
 * recreation. For locks, a timer armed on resume shows an error popup if no valid code arrives in
 * time. For bridges, failed scans are counted and the second failure offers manual pin entry.
 */
package com.telmetia.leopard.view_presenters.commissioning.presenter;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.reflect.BundleParcelableReader;
import app.reflect.BundleSerializableReader;
import app.reflect.FragmentTransitionFactory;
import app.reflect.NewBridgeFragmentFactory;
import app.reflect.NewLockSelectProductFactory;
import app.reflect.QrCodeParseHelperFactory;
import app.reflect.QrCodeParseSuccessBridge;
import app.reflect.QrCodePairingPinBridge;
import app.reflect.QrCodeSerialNumberBridge;

import com.telmetia.leopard.R;
import com.telmetia.leopard.enums.WifiCommand;
import com.telmetia.leopard.model.generic.ShowActionRequiredParams;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.ui.activities.MainActivity;
import com.telmetia.leopard.ui.fragments.lock_commission.IsLockInstalledFragment;
import com.telmetia.leopard.ui.fragments.wfa.NewBridgeEnterPinFragment;
import com.telmetia.leopard.utilities.Text;
import com.telmetia.leopard.utilities.helper.QrCodeParseHelper;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceTypeUtilityKt;
import com.telmetia.leopard.view_presenters.commissioning.view.QrCodeScanView;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.mlkit.vision.barcode.common.Barcode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class QrCodeScanPresenter extends BasePresenter<QrCodeScanView> {

    /**
     * Seconds that a lock scan waits for a valid code before handleBarCodeMissing shows the error
     * popup.
     */
    private static final int SCANNER_TIME_OUT = 5;

    /**
     * Callback that MainActivity receives in setQrCallbackFromMainActivity and invokes with each
     * barcode it detects.
     */
    public interface RetrieveBarCodeScan {
        void onBarcodeRetrieved(Barcode barcode);
    }

    /**
     * Request code handed to the Play Services error dialog.
     */
    private final static int RC_HANDLE_GMS = 9001;

    private String pairingPin;
    private String serialNumber;
    private SenseDevice.DeviceType deviceType;
    private WifiCommand wifiCommand;
    private WebBridge wifiAdapter;
    /**
     * Failed bridge scans counted since the view was created or since manual pin entry was opened.
     * A count of 1 means retry, and 2 or more means offer manual entry.
     */
    private transient int mBadScanCount = 0;
    /**
     * Pending lock-scan timeout. It is disposed before it is rearmed, on pause, and when a lock
     * code fails to parse, so at most one timer can raise the popup.
     */
    private Disposable mScannerDisposable;
    /**
     * Set once a lock code parses successfully and cleared on every resume. The timeout callback
     * reads it to decide whether the popup is still needed.
     */
    private boolean isBarCodePresent = false;

    /**
     * Raw values beginning with one of these prefixes are dropped before parsing. The match runs
     * after trimming and uppercasing, so " mt:123" becomes "MT:123" and is ignored.
     */
    private static final String[] IGNORED_BARCODE_URI_PREFIX = {"X-HM://", "MT:"};


    private QrCodeScanPresenter() {
        // never instantiate directly
        // use from(Bundle) or one of the with(...) factories instead
    }

    /**
     * Checks the device for Google Play Services and shows the matching error dialog
     * if they are not available.
     */
    private void checkForGooglePlayServices() {
        view().ifPresent(view -> {
            // A dialog is built and shown only when the availability code is anything other than
            // SUCCESS.
            int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(view.getActivity().getApplicationContext());
            if (code != ConnectionResult.SUCCESS) {
                Dialog dlg = GoogleApiAvailability.getInstance().getErrorDialog(
                        view.getActivity(),
                        code,
                        RC_HANDLE_GMS);
                dlg.show();
            }
        });
    }

    /**
     * Rebuilds a presenter from the keys that saveState writes. A missing key leaves its field
     * null, so a bridge presenter keeps BRIDGE only because saveState stored deviceType.
     */
    public static QrCodeScanPresenter from(Bundle bundle) {
        QrCodeScanPresenter presenter = new QrCodeScanPresenter();

        if (bundle.containsKey("WifiCommand")) {
            presenter.wifiCommand = BundleSerializableReader.readSerializableFromBundle(bundle, "WifiCommand", WifiCommand.class);
        }

        if (bundle.containsKey(SenseDevice.DeviceType.class.getSimpleName())) {
            presenter.deviceType = BundleSerializableReader.readSerializableFromBundle(bundle,
                    SenseDevice.DeviceType.class.getSimpleName(), SenseDevice.DeviceType.class);
        }

        if (bundle.containsKey("WebBridge")) {
            presenter.wifiAdapter = BundleParcelableReader.readParcelableFromBundle(bundle, "WebBridge", WebBridge.class);
        }

        return presenter;
    }

    private void handleBadOrIncorrectQrScan() {
        view().ifPresent(view -> {
            // The counter is incremented before the check, so the first failure sees 1 and gets
            // the retry message, and the second sees 2.
            mBadScanCount = mBadScanCount + 1;

            if (mBadScanCount < 2) {
                // this is the first attempt to scan, so tell them it went wrong.
                view.showActionRequired(
                        getStringSafely(R.string.wrong_qr_code),
                        getStringSafely(R.string.qr_code_first_fail_wfa),
                        getStringSafely(R.string.try_again),
                        (dialog, which) -> startCameraResource());
            } else {
                // this is the second attempt to scan, so offer manual pin entry.
                view.showActionRequired(
                        getStringSafely(R.string.wrong_qr_code),
                        getStringSafely(R.string.qr_code_second_fail),
                        getStringSafely(android.R.string.ok),
                        (dialog, which) -> {
                            view.pushFragment(NewBridgeEnterPinFragment
                                    .newInstance(view.fragmentHandler(),wifiCommand)
                                    .withWebBridge(wifiAdapter), FragmentTransitionFactory.slidingTransition());
                            // Resets the counter so that a failure after returning from pin entry
                            // starts again with the first-failure message.
                            mBadScanCount = 0;
                        });
            }
        });
    }

    private void handleBarCodeMissing() {
        // Cancels any earlier timer so that only one timeout is ever pending.
        if (mScannerDisposable != null && !mScannerDisposable.isDisposed()) {
            mScannerDisposable.dispose();
        }
        // After the timeout, the callback runs on the main thread and shows the popup only if no
        // lock code was accepted in the meantime.
        mScannerDisposable = Observable.timer(SCANNER_TIME_OUT, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> {
                    if (!isBarCodePresent) {
                        showErrorPopup();
                    }
                });
    }

    private boolean isLockCommissioning() {
        // Selects the lock branch for parsing, screen text and the timeout, and the bridge branch
        // otherwise.
        return DeviceTypeUtilityKt.isSenseLock(deviceType) || DeviceTypeUtilityKt.isDenaliFamilyLock(deviceType);
    }

    private boolean parseBridgeQRCode(String QrCode) {

        // A bridge code must split on ";" into exactly three fields, and the third must be exactly
        // 8 characters long. For example, "A;B;12345678" yields the pin "12345678", while
        // "A;B;1234" and "A;B;C;D" fail and clear the pin.
        if (TextUtils.isEmpty(QrCode) || !QrCode.contains(";") || QrCode.split(";").length != 3 || QrCode.split(";")[2].length() != 8) {
            pairingPin = null;
            return false;
        }

        pairingPin = QrCode.split(";")[2];
        return true;
    }

    private boolean parseLockQRCode(String QrCode) {
        // Parsing is delegated to the helper. The pin and serial are stored even when the parse
        // fails, and only the returned success flag decides the flow.
        final QrCodeParseHelper qrCodeParseHelper = QrCodeParseHelperFactory.createQrCodeParseHelper(QrCode);
        pairingPin = QrCodePairingPinBridge.getPairingPin(qrCodeParseHelper);
        serialNumber = QrCodeSerialNumberBridge.getSerialNumber(qrCodeParseHelper);
        return QrCodeParseSuccessBridge.isParseSuccessful(qrCodeParseHelper);
    }

    private void parseQRCodeAndMoveToNext(final Barcode barcode) {
        view().ifPresent(view -> {

            // The value is trimmed before parsing. A null raw value goes to the bad-scan handling
            // whichever device type is set.
            final String QrCode = barcode.getRawValue() != null ? barcode.getRawValue().trim() : null;

            if (QrCode == null) {
                handleBadOrIncorrectQrScan();
                return;
            }

            if (isLockCommissioning()) {
                if (parseLockQRCode(QrCode)) {
                    // Marks success before pushing the next fragment so that a pending timeout
                    // will not raise the popup.
                    isBarCodePresent = true;
                    view.pushFragment(IsLockInstalledFragment
                            .newInstance(view.fragmentHandler(), deviceTypeFromBarcodeText(QrCode))
                            .withPairingPin(pairingPin)
                            .withSerialNumber(serialNumber), FragmentTransitionFactory.slidingTransition());
                } else {
                    // Cancels the pending timer so the popup is not shown a second time when it
                    // would have fired.
                    if (mScannerDisposable != null && !mScannerDisposable.isDisposed()) {
                        mScannerDisposable.dispose();
                    }
                    showErrorPopup();
                }
            } else {
                if (parseBridgeQRCode(QrCode)) {
                    view.pushFragment(NewBridgeFragmentFactory.create(view.fragmentHandler(), wifiCommand, wifiAdapter, pairingPin), FragmentTransitionFactory.slidingTransition());
                } else {
                    handleBadOrIncorrectQrScan();
                }
            }
        });
    }

    private void popToLocateProgrammingCode() {
        view().ifPresent(BaseView::popFragment);
    }

    private void populateFields() {
        view().ifPresent(view -> {
            if (isLockCommissioning()) {
                // Manual code entry is hidden only when commissioning a lock.
                view.setManualCodeVisibility(View.GONE);
                view.setQrCodeText(getStringSafely(R.string.look_for_the_qr_code_lock_refreshed));
            } else {
                view.setQrCodeText(getStringSafely(R.string.look_for_the_qr_code_wfa));
            }
            view.setTitleText(getStringSafely(isLockCommissioning() ? R.string.steptwo : R.string.scan_qr_code));
        });
    }

    private boolean shouldIgnoreThisQrCode(Barcode barcode) {
        final String barcodeText = barcode.getRawValue();

        if (barcodeText == null) {
            return true;
        }

        // Ignores the code if the trimmed, uppercased text starts with any listed prefix.
        return Arrays.stream(IGNORED_BARCODE_URI_PREFIX)
                .anyMatch(barcodeText.trim().toUpperCase()::startsWith);
    }

    private void startCameraResource() {
        view().ifPresent(view -> {
            // The Play Services dialog is shown if needed, but the camera is started either way.
            checkForGooglePlayServices();
            view.startCameraResource();
        });
    }

    private void stopCameraPreview() {
        view().ifPresent(QrCodeScanView::stopPreview);
    }

    public static QrCodeScanPresenter with(WifiCommand wifiCommand, WebBridge bridge) {
        // Bridge setup also forces deviceType to BRIDGE.
        return new QrCodeScanPresenter().withWiFiAdapter(bridge, wifiCommand);
    }

    public static QrCodeScanPresenter with(SenseDevice.DeviceType deviceType) {
        return new QrCodeScanPresenter().withDeviceType(deviceType);
    }

    private QrCodeScanPresenter withDeviceType(SenseDevice.DeviceType deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    private QrCodeScanPresenter withWiFiAdapter(WebBridge wifiAdapter, WifiCommand wifiCommand) {
        this.wifiAdapter = wifiAdapter;
        this.wifiCommand = wifiCommand;
        deviceType = SenseDevice.DeviceType.BRIDGE;
        return this;
    }

    SenseDevice.DeviceType deviceTypeFromBarcodeText(String barcodeText) {
        // Uses the device type encoded in the barcode text. When that comes back UNKNOWN, it falls
        // back to the type the presenter was built with.
        final SenseDevice.DeviceType detectedDeviceType = SenseDevice.DeviceType.fromDeviceTypeText(barcodeText);
        return detectedDeviceType == SenseDevice.DeviceType.UNKNOWN ? deviceType : detectedDeviceType;
    }

    public Disposable getScannerDisposable() {
        return mScannerDisposable;
    }

    /* User interaction events */

    public void handleManualEntryClick() {
        // Manual pin entry carries the same wifiCommand and bridge that a successful scan would
        // pass on.
        view().ifPresent(view -> view.pushFragment(NewBridgeEnterPinFragment
                .newInstance(view.fragmentHandler(),wifiCommand)
                .withWebBridge(wifiAdapter), FragmentTransitionFactory.slidingTransition()));
    }

    /* Lifecycle events */

    @Override
    public void onViewCreated() {
        super.onViewCreated();

        view().ifPresent(view ->
        {
            // Clears the failure count each time the view is created, then prepares the camera
            // before populateFields sets the screen text.
            mBadScanCount = 0;
            view.createCameraResource(1600, 1024, 30.0f);
            populateFields();
        });
    }

    @Override
    public void onViewPaused() {
        super.onViewPaused();
        // Stops the lock timeout so the popup cannot appear while paused, then stops the preview
        // and closes any open dialog.
        if (mScannerDisposable != null && !mScannerDisposable.isDisposed()) {
            mScannerDisposable.dispose();
        }
        stopCameraPreview();
        view().ifPresent(BaseView::dismissDialog);
    }

    @Override
    public void onViewResumed() {
        super.onViewResumed();
        // Clears the success flag and restarts the camera. The timeout is armed only for locks, so
        // bridge scans never time out.
        isBarCodePresent = false;
        view().ifPresent(view -> {
            startCameraResource();
            if (isLockCommissioning()) {
                handleBarCodeMissing();
            }
        });
    }

    @Override
    public void saveState(Bundle bundle) {
        // Writes under the same keys that from(Bundle) reads. Null fields are not written, so they
        // stay null after restoring.
        super.saveState(bundle);

        if (wifiCommand != null) {
            bundle.putSerializable("WifiCommand", wifiCommand);
        }

        if (deviceType != null) {
            bundle.putSerializable(SenseDevice.DeviceType.class.getSimpleName(), deviceType);
        }

        if (wifiAdapter != null) {
            bundle.putParcelable("WebBridge", wifiAdapter);
        }
    }

    public void setQrCallbackFromMainActivity(Handler mHandler) {
        view().ifPresent(view -> {
            // Drops ignored or null codes. Otherwise it waits 50 ms on the given handler, then
            // stops the preview and parses the code, using the view captured at registration.
            final RetrieveBarCodeScan retrieveBarCodeScan = barcode -> {
                if (shouldIgnoreThisQrCode(barcode)){
                    return;
                }

                view().ifPresent(internalView -> {
                    final Runnable runnable = () -> {
                        view.stopPreview();
                        parseQRCodeAndMoveToNext(barcode);
                    };
                    mHandler.postDelayed(runnable, 50);
                });
            };

            FragmentActivity fragmentActivity = view.getActivity();
            // The callback is registered only when the hosting activity is a MainActivity. With
            // any other activity, no barcode ever reaches this presenter.
            if (fragmentActivity instanceof MainActivity) {
                ((MainActivity) fragmentActivity).onBarcodeCallback(retrieveBarCodeScan);
            }
        });
    }

    public void setScannerDisposable(Disposable disposable) {
        // Replaces the timer reference without disposing the one it held before.
        this.mScannerDisposable = disposable;
    }

    protected void showErrorPopup() {
        // Stops the preview and shows a popup with three buttons. Retry reruns onViewResumed,
        // which clears the flag, restarts the camera and rearms the timer. Cancel pops this
        // screen. The neutral button pushes the product selection screen.
        stopCameraPreview();
        view().ifPresent(view -> view.showActionRequiredWithNeutral(
                new ShowActionRequiredParams(new Text("", context -> context.getString(R.string.qr_code_not_found)),
                        new Text("", context -> context.getString(R.string.qr_scan_error_popup_summery)),
                        new Text("", context -> context.getString(R.string.retry_qr_scan)), (dialog, which) -> onViewResumed(),
                        new Text("", context -> context.getString(R.string.cancel_qr_scan)), (dialog, which) -> popToLocateProgrammingCode(),
                        new Text("", context -> context.getString(R.string.try_another_method)),
                        (dialog, which) -> view.pushFragment(NewLockSelectProductFactory.createNewLockSelectProduct(view.fragmentHandler()),
                                FragmentTransitionFactory.slidingTransition()), false)));
    }
}
