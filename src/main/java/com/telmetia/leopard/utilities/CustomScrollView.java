/*
 * A ScrollView whose height is limited during measuring to a share of the default display's
 * height, read through the context kept at construction; with no stored context it measures like a
 * plain ScrollView.
 */
package com.telmetia.leopard.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    public Context mContext;

    public CustomScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // In the layout editor mContext stays null, so onMeasure skips the cap there.
        if (!isInEditMode())
            mContext = context;
    }

    // Caps the height at 30% of the screen height.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (null != mContext) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display mDisplay = wm.getDefaultDisplay();
            mDisplay.getMetrics(metrics);
            int deviceHeight = metrics.heightPixels;
            // The parent's height spec is discarded; AT_MOST lets shorter content stay smaller,
            // e.g. heightPixels 2000 gives at most 600.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (deviceHeight * 0.3), MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
