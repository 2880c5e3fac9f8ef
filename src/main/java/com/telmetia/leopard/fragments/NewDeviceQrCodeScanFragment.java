/*
 * Runs the back camera to scan QR codes for adding a new device, while the presenter decides what
 * happens with each scan. The fragment forwards its creation, view creation and manual-entry
 * clicks to the presenter. The presenter calls back through the QrCodeScanView methods to set the
 * texts and to create, start and stop the camera. The shared cameraSource field must be built by
 * createCameraResource before startCameraResource does anything. It is released and nulled after a
 * failed start or when the view is destroyed.
 */
package com.telmetia.leopard.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.api.lock.model.WebBridge;
import com.telmetia.leopard.fragments.generic.MvpBaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.view_presenters.commissioning.presenter.QrCodeScanPresenter;
import com.telmetia.leopard.view_presenters.commissioning.view.QrCodeScanView;
import com.telmetia.leopard.view_presenters.wifi_adapter.commissioning.presenter.WifiCommand;
import com.telmetia.leopard.vision.barcodereader.BarcodeGraphic;
import com.telmetia.leopard.vision.barcodereader.BarcodeTrackerFactory;
import com.telmetia.leopard.vision.camera.CameraSourcePreview;
import com.telmetia.leopard.vision.camera.GraphicOverlay;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;

import timber.log.Timber;

public class NewDeviceQrCodeScanFragment extends MvpBaseFragment<QrCodeScanPresenter> implements QrCodeScanView {
    /**
     * Null until createCameraResource runs, and set back to null after a failed start or in
     * onDestroyView; startCameraResource is a no-op while it is null.
     */
    public CameraSource cameraSource;

    @BindView(R.id.preview) public CameraSourcePreview preview;
    @BindView(R.id.graphic_overlay) public GraphicOverlay<BarcodeGraphic> graphicOverlay;
    @BindView(R.id.look_for_qr_code) public TextView qrCodeMessageTextView;

    /**
     * Picks the presenter by device type; the cast assumes withFragmentHandler hands back this
     * same fragment.
     */
    public static NewDeviceQrCodeScanFragment newInstance(FragmentHandler fragmentHandler, SenseDevice.DeviceType deviceType) {
        NewDeviceQrCodeScanFragment fragment = new NewDeviceQrCodeScanFragment();
        fragment.setPresenter(QrCodeScanPresenter.with(deviceType));
        return (NewDeviceQrCodeScanFragment) fragment.withFragmentHandler(fragmentHandler);
    }

    /**
     * Picks the presenter from a WiFi command and web bridge instead of a device type.
     */
    public static NewDeviceQrCodeScanFragment newInstance(FragmentHandler fragmentHandler, WifiCommand currentCommand, WebBridge webBridge) {
        NewDeviceQrCodeScanFragment fragment = new NewDeviceQrCodeScanFragment();
        fragment.setPresenter(QrCodeScanPresenter.with(currentCommand, webBridge));
        return (NewDeviceQrCodeScanFragment) fragment.withFragmentHandler(fragmentHandler);
    }

    /**
     * Restores the presenter from the saved bundle rather than through either factory.
     */
    @Override
    public QrCodeScanPresenter presenterFrom(Bundle savedInstanceState) {
        return QrCodeScanPresenter.from(savedInstanceState);
    }

    @Nullable
    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_bridge_qr_scan, container, false);
    }

    @OnClick(R.id.enter_code_manual_text)
    public void onClick(View view) {
        presenter().handleManualEntryClick();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands this fragment to the presenter as its view, together with the saved state, right
        // after the base class has been created.
        presenter().onCreate(savedInstanceState, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is told only after super.onViewCreated, so the layout exists when it
        // starts calling back.
        presenter().onViewCreated();
    }

    @Override
    public void setTitleText(String titleText) {
        // A null or empty title is ignored and the current title stays.
        if (!TextUtils.isEmpty(titleText)) {
            setTitle(titleText);
        }
    }

    @Override
    public void setQrCodeText(String qrCodeText) {
        // The bound TextView can be null outside the bound view's lifetime, and empty text is
        // ignored so the layout's default message stays.
        if (qrCodeMessageTextView != null && !TextUtils.isEmpty(qrCodeText)) {
            qrCodeMessageTextView.setText(qrCodeText);
        }
    }

    @Override
    public void createCameraResource(int previewWidth, int previewHeight, float fps) {
        // A barcode detector is created to track barcodes.  An associated multi-processor instance
        // is set to receive the barcode detection results, track the barcodes, and maintain
        // graphics for each barcode on screen.  The factory is used by the multi-processor to
        // create a separate tracker instance for each barcode.
        Context context = getActivity().getApplicationContext();
        // Only the QR_CODE format is decoded, so other barcodes in view produce no results.
        BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(context).setBarcodeFormats(Barcode.QR_CODE).build();
        // The factory receives the bound overlay, so this is called once the view's fields are
        // bound.
        BarcodeTrackerFactory barcodeFactory = new BarcodeTrackerFactory(graphicOverlay, getActivity());
        barcodeDetector.setProcessor(new MultiProcessor.Builder<>(barcodeFactory).build());

        // Creates the back-facing camera source with the requested preview size and frame rate.
        cameraSource = new CameraSource.Builder(getContext(), barcodeDetector)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setRequestedPreviewSize(previewWidth, previewHeight)
                .setRequestedFps(fps)
                .setAutoFocusEnabled(true)
                .build();
    }

    @Override
    public void startCameraResource() {
        if (cameraSource != null) {
            try {
                // If the preview fails to start, the source is released and nulled below, so a
                // later start does nothing until a new source is created.
                preview.start(cameraSource, graphicOverlay);
                // The scan callback is hooked up only after the preview has started without an
                // IOException.
                presenter().setQrCallbackFromActivityMain();
            } catch (IOException e) {
                Timber.e(e);
                cameraSource.release();
                cameraSource = null;
            }
        }
    }

    @Override
    public void stopPreview() {
        // Guards against the preview field being unbound.
        if (preview != null) {
            preview.stop();
        }
    }

    @Override
    public void onDestroyView() {
        // The source is made anew with each view, so it is released with it. Releasing the camera
        // source also releases its barcode detector.
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
        // The camera is released before the base class tears down the view.
        super.onDestroyView();
    }
}
