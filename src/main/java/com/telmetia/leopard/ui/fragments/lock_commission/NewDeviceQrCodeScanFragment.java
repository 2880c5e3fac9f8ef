/*
 * Runs the camera screen that scans a QR code to add a device. On resume it asks CameraX for the
 * process camera provider and, once that arrives on the main thread, binds a back-camera preview
 * and an image analysis whose frames go through an ML Kit scanner limited to QR codes. A hit draws
 * a scaled box on an overlay view and, with a raw value, is passed to a hosting MainActivity; an
 * empty result clears the box. The presenter, chosen by the factory overload, drives title, hint
 * text, manual entry and camera start and stop. stopPreview unbinds and releases the scanner on
 * pause, destroy and before each rebinding.
 */
package com.telmetia.leopard.ui.fragments.lock_commission;

import android.graphics.Rect;
import android.media.Image;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.reflect.BridgeQrScanRoot;
import app.reflect.NewBridgeQrScanInflater;
import app.reflect.QrCodeOverlayBridge;

import com.telmetia.leopard.databinding.FragmentNewBridgeQrScanRefreshedBinding;
import com.telmetia.leopard.enums.WifiCommand;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.ui.activities.MainActivity;
import com.telmetia.leopard.ui.fragments.dialogs.QrCodeOverlayView;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.view_presenters.commissioning.presenter.QrCodeScanPresenter;
import com.telmetia.leopard.view_presenters.commissioning.view.QrCodeScanView;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.concurrent.ExecutionException;

import app.logging.core.Logger;

/**
 * The type Qr code scan fragment.
 */
public class NewDeviceQrCodeScanFragment extends Hilt_NewDeviceQrCodeScanFragment<QrCodeScanPresenter>
        implements QrCodeScanView
{
    private FragmentNewBridgeQrScanRefreshedBinding binding;
    private Handler barcodeHandler;

    private int imageRotationDegrees = 0;
    private ProcessCameraProvider cameraProvider;
    private Camera camera;
    private Preview preview;
    private ImageAnalysis imageAnalysis;
    private BarcodeScanner qrCodeScanner;

    private QrCodeOverlayView overlayView;
    /**
     * The requested preview and analysis resolution, also taken as the frame size when boxes are
     * scaled to the preview.
     */
    int imageWidth = 1600;
    int imageHeight = 1024;

    private void bindCameraUseCases(int width, int height) {
        // The provider future can complete after the fragment is detached; binding is then
        // skipped.
        if (cameraProvider == null || !isAdded())
        {
            return;
        }

        // Unbinds earlier use cases and releases their scanner, so a previous preview and analysis
        // do not remain bound next to the new ones.
        stopPreview();

        preview = buildPreview(width, height);

        // ML Kit scanner restricted to QR codes
        BarcodeScanner barcodeScanner = BarcodeScanning.getClient(
                new BarcodeScannerOptions.Builder()
                        .setBarcodeFormats(Barcode.FORMAT_QR_CODE).build());
        qrCodeScanner = barcodeScanner;

        // KEEP_ONLY_LATEST drops frames that arrive while one is still being scanned, so the
        // scanner always works on the newest frame.
        imageAnalysis = new ImageAnalysis.Builder()
                .setTargetResolution(new Size(width, height))
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build();

        // Runs on the main thread; every path closes the image proxy, directly or in the
        // completion listener, since CameraX delivers no further frame until the current one is
        // closed.
        imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(getActivity()), imageProxy -> {
            Image mediaImage = imageProxy.getImage();
            if (mediaImage == null) {
                imageProxy.close();
                return;
            }

            // The rotation is stored for calculateScaledBoundingBox, which swaps the frame sides
            // for 90 and 270 degrees.
            InputImage inputImage = InputImage.fromMediaImage(
                    mediaImage,
                    (imageRotationDegrees = imageProxy.getImageInfo().getRotationDegrees()));

            // The lambda uses the local scanner, so a frame in flight keeps the scanner of the
            // binding it started under.
            barcodeScanner.process(inputImage)
                    .addOnSuccessListener(barcodes -> {
                        if (!barcodes.isEmpty()) {
                            // Only the first detected code is drawn and reported.
                            Barcode barcode = barcodes.get(0);

                            if (barcode.getBoundingBox() != null) {
                                Rect scaledRect = calculateScaledBoundingBox(barcode.getBoundingBox());
                                QrCodeOverlayBridge.invokeSetBoundingBox(overlayView, scaledRect);
                            }

                            if (barcode.getRawValue() != null && getActivity() instanceof MainActivity) {
                                ((MainActivity) getActivity()).onBarcodeDetected(barcode);
                            }
                        } else {
                            QrCodeOverlayBridge.invokeSetBoundingBox(overlayView, null);
                        }
                    })
                    .addOnCompleteListener(task -> imageProxy.close());
        });

        // Unbind any previous use cases before binding again
        cameraProvider.unbindAll();

        // Bind everything to the fragment's lifecycle
        try {
            // A failed bind is logged and leaves camera null, so the next startCameraSource call
            // asks for the camera again.
            camera = cameraProvider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageAnalysis);
            preview.setSurfaceProvider(binding.preview.getSurfaceProvider());
            camera.getCameraControl().enableTorch(false);
        } catch (Exception ex) {
            Logger.e(ex);
        }
    }

    private Preview buildPreview(int width, int height) {
        return new Preview.Builder()
                .setTargetResolution(new Size(width, height))
                .build();
    }

    /**
     * Calculate Scaled Bounding Box
     * CameraX may flip width/height based on image rotation. ML Kit gives you raw bounding box in the image's coordinate space.
     *
     * @return Recalculated bounding box with regards to rotation
     */
    private Rect calculateScaledBoundingBox(Rect rect)
    {
        int w0 = binding.preview.getWidth();
        int h0 = binding.preview.getHeight();

        // A preview not yet laid out has zero size; the raw box is then returned unscaled.
        if(w0 == 0 || h0 == 0){
            return rect;
        }

        int sourceWidth = imageWidth;
        int sourceHeight = imageHeight;
        // At 90 or 270 degrees the upright frame is 1024 wide and 1600 tall, so the sides swap.
        if (imageRotationDegrees == 90 || imageRotationDegrees == 270) {
            sourceWidth = imageHeight;
            sourceHeight = imageWidth;
        }

        // compute scale-factors going from image → view
        float scaleX = (float) w0 / (float)sourceWidth;
        float scaleY = (float) h0 / (float)sourceHeight;

        // Example: a 1080x1920 preview at 90 degrees gives scaleX 1080/1024 ≈ 1.055 and scaleY
        // 1920/1600 = 1.2, so a box at left 100, top 200 maps to left 105, top 240; the int casts
        // truncate.
        int nL = (int)(rect.left * scaleX);
        int nT = (int)(rect.top * scaleY);
        int nR = (int)(rect.right * scaleX);
        int nB = (int)(rect.bottom * scaleY);

        return new Rect(nL, nT, nR, nB);
    }

    @Override
    public void createCameraResource(int width, int height, float requestedFps)
    {
        createCameraSource(width, height, requestedFps);
    }

    private void createCameraSource(int width, int height, float requestedFps) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null)
        {
            return;
        }

        // The provider arrives asynchronously; cameraProvider stays as it was and nothing is bound
        // until the listener runs on the main thread.
        ListenableFuture<ProcessCameraProvider> cameraProviderListenableFuture = ProcessCameraProvider.getInstance(fragmentActivity);

        // Add the listener to the future
        cameraProviderListenableFuture.addListener(() -> {
            try {
                cameraProvider = cameraProviderListenableFuture.get();

                bindCameraUseCases(width, height);

            } catch (ExecutionException | InterruptedException e) {
                // A failed provider lookup is only logged, leaving the screen without a bound
                // camera.
                Logger.e(e);
            }
        }, ContextCompat.getMainExecutor(fragmentActivity));
    }

    private void startCameraSource() {
        // Without a bound camera, one is built. Either way the handler is passed to the presenter,
        // so that the scans reach it, and the preview is torn down if that throws.
        if (cameraProvider == null || camera == null) {
            createCameraSource(imageWidth, imageHeight, 30);
        }
        try {
            presenter().setQrCallbackFromMainActivity(barcodeHandler);
        } catch (Exception e) {
            Logger.e(e);
            stopPreview();
        }
    }

    /**
     * New instance is qr code scan fragment.
     *
     * @param fragmentHandler the fragment handler
     * @param wifiCommand     the wifi command
     * @param webBridge       the web bridge
     * @return the is qr code scan fragment
     */
    public static NewDeviceQrCodeScanFragment newInstance(
            FragmentHandler fragmentHandler,
            WifiCommand wifiCommand,
            WebBridge webBridge) {
        // The presenter is set up for a Wi-Fi command and web bridge before the handler is
        // attached; the cast restores this fragment's type on the chained result.
        return (NewDeviceQrCodeScanFragment) new NewDeviceQrCodeScanFragment()
                .withWifiCommand(wifiCommand, webBridge)
                .withFragmentHandler(fragmentHandler);
    }

    /**
     * New instance is qr code scan fragment.
     *
     * @param fragmentHandler the fragment handler
     * @param device          the device
     * @return the is qr code scan fragment
     */
    public static NewDeviceQrCodeScanFragment newInstance(
            FragmentHandler fragmentHandler,
            SenseDevice.DeviceType device) {
        // Same chain, with a presenter set up for a device type instead.
        return (NewDeviceQrCodeScanFragment) new NewDeviceQrCodeScanFragment()
                .withSenseDevice(device)
                .withFragmentHandler(fragmentHandler);
    }

    private NewDeviceQrCodeScanFragment withSenseDevice(SenseDevice.DeviceType device) {
        setPresenter(QrCodeScanPresenter.with(device));
        return this;
    }

    private NewDeviceQrCodeScanFragment withWifiCommand(WifiCommand wifiCommand,
                                                        WebBridge webBridge) {
        setPresenter(QrCodeScanPresenter.with(wifiCommand, webBridge));
        return this;
    }

    @Override
    public QrCodeScanPresenter presenterFrom(Bundle savedInstanceState) {
        // On recreation the presenter is built from the saved bundle rather than from the factory
        // arguments.
        return QrCodeScanPresenter.from(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter().onCreate(savedInstanceState, this);
        // The handler posts to the main looper; onDestroy clears its pending messages.
        barcodeHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = NewBridgeQrScanInflater.inflateNewBridgeQrScan(inflater, container, false);
        return BridgeQrScanRoot.getRoot(binding);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before the view exists there is no preview surface, so no camera is requested.
        if(binding != null){
            createCameraSource(imageWidth, imageHeight, 30);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter().onViewCreated();

        binding.enterCodeManualText.setOnClickListener( v-> {presenter().handleManualEntryClick();});

        // The overlay fills the graphic overlay container; analysis results draw their boxes on
        // it.
        overlayView = new QrCodeOverlayView(getContext());
        FrameLayout.LayoutParams overlayParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        binding.graphicOverlay.addView(overlayView, overlayParams);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released while the screen is not visible; onResume builds it again.
        stopPreview();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        stopPreview();
        // A null token removes every pending callback and message, so none runs after destruction.
        barcodeHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void startCameraResource()
    {
        startCameraSource();
    }

    @Override
    public void setTitleText(String text) {
        // Null or empty text keeps the current title.
        if(!TextUtils.isEmpty(text)) {
            setTitle(text);
        }
    }

    /**
     * Set the scan QR code text
     * @param text text to show on screen
     */
    @Override
    public void setQrCodeText(String text)
    {
        // Null or empty text keeps the current hint.
        if (binding.lookForQrCode != null && !TextUtils.isEmpty(text))
        {
            binding.lookForQrCode.setText(text);
        }
    }

    /**
     * Set the Manual_Barcode_Entry Text Visibility
     */
    @Override
    public void setManualCodeVisibility(int visibility)
    {
        binding.enterCodeManualText.setVisibility(visibility);
    }

    /**
     * Unbind the camera use cases and clear the overlay
     */
    @Override
    public void stopPreview()
    {
        // Each step is guarded, so this can run before the camera exists or twice in a row, as
        // onPause and onDestroy do.
        if (cameraProvider != null)
        {
            cameraProvider.unbindAll();
            camera = null;
            preview = null;
            imageAnalysis = null;
        }
        // The scanner is made anew with each binding, so it is released with the analysis.
        if (qrCodeScanner != null) {
            qrCodeScanner.close();
            qrCodeScanner = null;
        }

        // Clearing the box keeps a stale outline from showing when the camera resumes.
        if(overlayView != null) {
            QrCodeOverlayBridge.invokeSetBoundingBox(overlayView, null);
        }
    }

}
