/*
 * A RelativeLayout that CoordinatorLayout gives SnackbarContainerViewBehavior by default, so it
 * shifts clear of a shown Snackbar.
 */
package com.telmetia.leopard.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Applied by CoordinatorLayout only when the child's layout params carry no explicit behavior.
 */
@CoordinatorLayout.DefaultBehavior(SnackbarContainerViewBehavior.class)
public class SnackbarRelativeLayoutContainerView extends RelativeLayout {

    public SnackbarRelativeLayoutContainerView(Context context) {
        super(context);
    }

    public SnackbarRelativeLayoutContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnackbarRelativeLayoutContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
