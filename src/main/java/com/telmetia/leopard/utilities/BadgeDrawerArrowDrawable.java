/*
 * Draws the navigation drawer arrow with a red circular badge near its top-right corner,
 * optionally showing short white bold text. Drawing the arrow comes first, then the badge, so the
 * badge sits on top. The setters redraw only when a value actually changes and return the drawable
 * for chaining.
 */
package com.telmetia.leopard.utilities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

public class BadgeDrawerArrowDrawable extends DrawerArrowDrawable {

    public Paint backgroundPaint;
    public Paint textPaint;

    public boolean enabled = true;
    public String text;

    public BadgeDrawerArrowDrawable(Context context) {
        super(context);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.RED);
        backgroundPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Text size is fixed at 40% of the intrinsic height when the drawable is built and is not
        // recomputed when bounds change.
        textPaint.setTextSize(getIntrinsicHeight() * 0.4f);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);
        // When disabled, only the plain arrow is drawn.
        if (!enabled) return;

        Rect bounds = getBounds();
        // Badge geometry scales with the bounds. For 24x24 bounds the centre is at (19.2, 4.8)
        // with radius 9.6, so the circle reaches past the right and top edges of the bounds.
        float centerX = bounds.width() * 0.8f;
        float centerY = bounds.height() * 0.2f;
        float radius = bounds.width() * 0.4f;

        // Draw the background
        canvas.drawCircle(centerX, centerY, radius, backgroundPaint);
        // An empty or null text still shows the red dot, just without a label.
        if (text == null || text.length() == 0) return;

        Rect outRect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), outRect);
        // Measuring and drawing the text.
        canvas.drawText(text, centerX, centerY + (outRect.height()/2.0f), textPaint);
    }

    public boolean isEnabled() { return this.enabled; }

    public BadgeDrawerArrowDrawable setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            invalidateSelf();
        }
        return this;
    }

    public BadgeDrawerArrowDrawable setText(String newText) {
        // Null is normalised to the empty string, so later equality checks and the draw path never
        // see null from this setter.
        if (newText == null) newText = "";
        if (!newText.equals(this.text)) {
            this.text = newText;
            invalidateSelf();
        }
        return this;
    }
}
