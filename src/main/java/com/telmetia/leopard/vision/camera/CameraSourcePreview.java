package com.telmetia.leopard.vision.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.android.gms.vision.CameraSource;

import java.io.IOException;

/**
 * The camera preview of the QR scan: the surface for the frames of the camera source it is started
 * with, under the graphic overlay of the barcodes found. The camera source here (stubs/) is a
 * device stand-in that delivers no frames, so the surface stays empty.
 */
public class CameraSourcePreview extends FrameLayout {

    private CameraSource cameraSource;
    private GraphicOverlay overlay;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new SurfaceView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void start(CameraSource cameraSource, GraphicOverlay overlay) throws IOException {
        if (cameraSource == null) {
            stop();
        }
        this.cameraSource = cameraSource;
        this.overlay = overlay;
    }

    public void stop() {
        cameraSource = null;
        overlay = null;
    }
}
