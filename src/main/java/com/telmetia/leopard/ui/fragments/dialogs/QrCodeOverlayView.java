/*
 * Draws a green stroked rectangle over its content at a bounding box supplied from outside.
 * setBoundingBox stores the rectangle and asks a helper to invalidate the view, and onDraw then
 * paints it. When the box is null, only the default view drawing happens.
 */
package com.telmetia.leopard.ui.fragments.dialogs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.reflect.QrCodeOverlayInvalidator;

/**
 * The overlay view that draws the boundary around a barcode.
 */

public class QrCodeOverlayView extends View {

    private static final int RECT_COLOR = Color.GREEN;
    /**
     * The stroke width is in pixels, and the outline is drawn centred on the rectangle's edges.
     */
    private static final float STROKE_WIDTH = 4.0f;
    private final Paint rectPaint = new Paint();

    /**
     * Kept as the same Rect object the caller passed in, not a copy. Null means there is nothing
     * to draw.
     */
    private Rect boundingBox;

    public QrCodeOverlayView(Context context) {
        this(context, null);
    }

    public QrCodeOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rectPaint.setColor(RECT_COLOR);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeWidth(STROKE_WIDTH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A null box draws nothing, which leaves the overlay empty until a box is set.
        if (boundingBox != null) {
            canvas.drawRect(boundingBox, rectPaint);
        }
    }

    /**
     * Declared to throw Throwable because the invalidation helper it calls can throw.
     */
    public void setBoundingBox(Rect boundingBox) throws Throwable {
        this.boundingBox = boundingBox;
        QrCodeOverlayInvalidator.invalidate(this);
    }
}
