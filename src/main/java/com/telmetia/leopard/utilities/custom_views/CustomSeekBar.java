/*
 * A seek bar whose value is one-based while its progress is zero-based: value holds the progress
 * and getValue adds MIN_VALUE back. setValue subtracts MIN_VALUE and passes the result to
 * CustomSeekBarProgressBridge. Only user-driven progress changes update value, and a flag can make
 * the view's touch handler consume touches.
 */
package com.telmetia.leopard.utilities.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.reflect.CustomSeekBarProgressBridge;

public class CustomSeekBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    /**
     * Returned from onTouch, so when true and the bar is registered as its own touch listener,
     * touch events are consumed.
     */
    private boolean blockSeekBar = false;
    private static final int MIN_VALUE = 1;
    /**
     * Holds the zero-based progress, not the value that callers see.
     */
    private int value = 0;

    public CustomSeekBar(Context context) {
        super(context);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getValue() {
        // For example, a progress of 4 is reported as 5; an untouched bar reports 1.
        return value + MIN_VALUE;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        // Changes made in code are ignored here, so setValue must keep value in step itself.
        if (fromUser) {
            this.value = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return blockSeekBar;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setValue(int value) throws Throwable {
        // setValue(5) stores 4 and hands 4 to the bridge; setValue(0) stores -1.
        this.value = value - MIN_VALUE;
        CustomSeekBarProgressBridge.setCustomSeekBarProgress(this, this.value);
    }

    public void shouldDraggable(boolean shouldDraggable) {
        // Passing true makes onTouch return true, which consumes touches; false lets them through.
        blockSeekBar = shouldDraggable;
    }
}
