/*
 * Builds a horizontal strip of lock-state icons from the lock_state_container layout and sizes
 * every icon to one square side length read from XML attributes. Callers switch the alarm and
 * battery indicators on and off with the show and hide methods. They swap the battery icon between
 * a low image and a flashing critical animation. Both battery setters return the container, so
 * calls can be chained.
 */
package com.telmetia.leopard.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telmetia.leopard.R;

public class LockStateContainer extends LinearLayout {

    /**
     * Side length in pixels used for both width and height of each inflated icon; initializeViews
     * reads it, so it has to be assigned before that call.
     */
    public int mStateImageSideLength;

    public LockStateContainer(Context context) {
        super(context);
        initializeViews(context);
    }

    public LockStateContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.LockStateContainer,
                0, 0);
        try {
            // Reads the first attribute of the LockStateContainer styleable array as a pixel size,
            // falling back to 150 pixels when the XML leaves it unset.
            mStateImageSideLength = styledAttributes.getDimensionPixelSize(0, 150);
        } finally {
            // A TypedArray must be recycled after use; doing it in finally releases it even if
            // reading the dimension throws.
            styledAttributes.recycle();
        }
        initializeViews(context);
    }

    public LockStateContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.LockStateContainer,
                defStyleAttr, 0);
        try {
            mStateImageSideLength = styledAttributes.getDimensionPixelSize(0, 150);
        } finally {
            styledAttributes.recycle();
        }
        initializeViews(context);
    }

    /**
     * Inflating with this as the root attaches the layout's children to this container and returns
     * the container itself. The loop therefore walks this view's own children, and each must be an
     * ImageView or the cast throws. Width and height are written straight into the existing layout
     * params before the first layout pass.
     */
    public final void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.lock_state_container, this);
        for (int i = 0; i < layout.getChildCount(); i++) {
            ImageView v = (ImageView) layout.getChildAt(i);
            v.getLayoutParams().width = mStateImageSideLength;
            v.getLayoutParams().height = mStateImageSideLength;
        }
    }

    public void hideAlarm() {
        // GONE removes the indicator from layout entirely, so the remaining icons close up the
        // space rather than leaving a gap.
        findViewById(R.id.lock_state_container_alarm_indicator).setVisibility(GONE);
    }

    public void hideBattery() {
        findViewById(R.id.lock_state_container_battery_indicator).setVisibility(GONE);
    }

    public LockStateContainer setBatteryCriticallyLow() {
        final ImageView battStatus = (ImageView) findViewById(R.id.lock_state_container_battery_indicator);
        battStatus.setImageResource(R.drawable.battery_critical_flashing);
        // The cast holds only because battery_critical_flashing is loaded into the view just
        // above; the animation does not run until start is called.
        AnimationDrawable animationDrawable = (AnimationDrawable) battStatus.getDrawable();
        animationDrawable.start();
        return this;
    }

    public LockStateContainer setBatteryLow() {
        final ImageView battStatus = (ImageView) findViewById(R.id.lock_state_container_battery_indicator);
        battStatus.setImageResource(R.drawable.ic_low_battery);
        return this;
    }

    public void showAlarm() {
        findViewById(R.id.lock_state_container_alarm_indicator).setVisibility(VISIBLE);
    }

    public void showBattery() {
        findViewById(R.id.lock_state_container_battery_indicator).setVisibility(VISIBLE);
    }
}
