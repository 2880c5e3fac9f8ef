package com.telmetia.leopard.vision.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The view laid over the camera preview of the QR scan, on which the graphics of the barcodes
 * found (of type T) are drawn.
 */
public class GraphicOverlay<T> extends View {

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
