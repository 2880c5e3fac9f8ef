package com.telmetia.leopard.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.telmetia.leopard.activities.generic.DrawerBaseActivity;
import com.telmetia.leopard.bluetooth.BleConnectionManager;
import com.telmetia.leopard.fragments.FirmwareUpdateProgressFragment;
import com.telmetia.leopard.view_presenters.commissioning.presenter.QrCodeScanPresenter;
import com.telmetia.leopard.vision.barcodereader.BarcodeGraphicTracker;
import com.google.android.gms.vision.barcode.Barcode;

public class ActivityMain extends DrawerBaseActivity
        implements BarcodeGraphicTracker.BarcodeUpdateListener {

    /**
     * Intent extra whose value is the firmware update fragment to return to.
     */
    public static final String EXTRA_FIRMWARE_RETURN_FRAGMENT =
            "com.telmetia.leopard.extras.firmware_return_fragment";

    /**
     * Intent extra whose value is the firmware update message
     */
    public static final String EXTRA_FIRMWARE_MESSAGE =
            "com.telmetia.leopard.extras.firmware_message";

    /**
     * Intent extra whose value is true if the firmware update is optional, otherwise false.
     */
    public static final String EXTRA_FIRMWARE_CRITICAL =
            "com.telmetia.leopard.extras.firmware_optional";

    /**
     * Intent extra whose value is the legacy firmware flag.
     */
    public static final String EXTRA_FIRMWARE_LEGACY =
            "com.telmetia.leopard.extras.firmware_legacy";

    /**
     * Intent extra whose value is the current firmware description
     */
    public static final String EXTRA_FIRMWARE_DESCRIPTION =
            "com.telmetia.leopard.extras.firmware_description";

    /**
     * Intent extra whose value is the current firmware instructions
     */
    public static final String EXTRA_FIRMWARE_INSTRUCTIONS =
            "com.telmetia.leopard.extras.firmware_instructions";

    /**
     * Intent extra whose value is the generated pin code
     */
    public static final String EXTRA_PAIRING_PIN =
            "com.telmetia.leopard.extras.pairing_pin";

    /**
     * Intent extra whose value is the platform lock
     */
    public static final String EXTRA_BLE_LOCK =
            "com.telmetia.leopard.extras.ble_lock";

    /**
     * Reference to the RetrieveBarCodeScan listener passed along from the fragment.
     */
    public QrCodeScanPresenter.RetrieveBarCodeScan mListener;

    public static boolean startActivityMain(Activity activity) {

        Intent intent = new Intent(activity, ActivityMain.class);
        // NEW_TASK plus CLEAR_TOP lets this be called from any activity and removes activities
        // above an existing ActivityMain in the task. The method always returns true.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);

        return true;
    }

    /**
     * Allows the activity to save a reference to the {@link QrCodeScanPresenter.RetrieveBarCodeScan}
     * listener. This reference is used to handle data sent to the fragment that is expecting to
     * receive barcode data as it becomes available.
     *
     * @param listener A reference to the fragment's listener.
     */
    public void onBarcodeCallback(QrCodeScanPresenter.RetrieveBarCodeScan listener) {
        mListener = listener;
    }

    /**
     * The listener is always invoked on the UI thread, whichever thread reports the barcode.
     * mListener must have been set through onBarcodeCallback before the first detection.
     */
    @Override
    public void onBarcodeDetected(Barcode barcode) {
        runOnUiThread(() -> mListener.onBarcodeRetrieved(barcode));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the activity is rebuilt from saved state, the splash flow runs again. The session
        // is re-checked and ActivityMain is started again only on login success.
        if (savedInstanceState != null) {
            Intent intent = new Intent(this, SchlageSplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Leaving the screen while the firmware update progress fragment is showing drops all BLE
     * connections. The check is on the exact class, so a subclass of
     * FirmwareUpdateProgressFragment would keep its connections.
     */
    @Override
    public void onStop() {
        super.onStop();

        Fragment frag = fragmentHandler().currentFragmentOf(ActivityMain.this);
        if (frag != null && FirmwareUpdateProgressFragment.class.equals(frag.getClass())) {
            BleConnectionManager.disconnectBleDevices(ActivityMain.this);
        }
    }
}
