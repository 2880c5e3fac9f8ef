/*
 * A ScrollView that can cap its own measured height at 30% of the screen height, though the cap
 * only applies once mContext is set. Each constructor that receives XML attributes asks
 * CustomScrollViewEditModeBridge whether the view is in edit mode and, only if it is not, calls
 * CustomScrollViewInitBridge with this view and the context. The plain one-argument constructor
 * skips that step. getScreenHeight reads the default display's height in pixels from the
 * WindowManager, while onMeasure takes its height from CustomScrollViewHeightBridge.
 */
package com.telmetia.leopard.utilities.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ScrollView;

import app.reflect.CustomScrollViewEditModeBridge;
import app.reflect.CustomScrollViewInitBridge;
import app.reflect.CustomScrollViewHeightBridge;

public class CustomScrollView extends ScrollView {

    private Context mContext = null;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) throws Throwable {
        super(context, attrs);
        // Edit mode is checked first so the init bridge runs only at real run time; the same guard
        // repeats in the two constructors below.
        if (!CustomScrollViewEditModeBridge.isCustomScrollViewInEditMode(this)) {
            CustomScrollViewInitBridge.initCustomScrollView(this, context);
        }
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) throws Throwable {
        super(context, attrs, defStyle);
        if (!CustomScrollViewEditModeBridge.isCustomScrollViewInEditMode(this)) {
            CustomScrollViewInitBridge.initCustomScrollView(this, context);
        }
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) throws Throwable {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (!CustomScrollViewEditModeBridge.isCustomScrollViewInEditMode(this)) {
            CustomScrollViewInitBridge.initCustomScrollView(this, context);
        }
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The metrics come from the default display, so on a multi-window or secondary display
        // they may not match the window the view sits in.
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    private void init(Context context) {
        // mContext is the only state onMeasure looks at: while it stays null no height cap is
        // applied.
        mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Limit the height to 30% of the screen once a context has been set
        if (mContext != null) {
            // The height is replaced with an AT_MOST spec, so the view may be shorter but never
            // taller than the cap; for example, 2000 px × 0.3 gives 600, and 1999 px gives 599
            // because the int cast truncates 599.7.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (CustomScrollViewHeightBridge.getCustomScrollViewScreenHeight(mContext) * 0.3), MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
