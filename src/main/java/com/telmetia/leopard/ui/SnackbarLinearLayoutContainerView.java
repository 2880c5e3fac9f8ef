/*
 * A LinearLayout that CoordinatorLayout gives SnackbarContainerViewBehavior by default, so it
 * moves up whenever a Snackbar shows.
 */
package com.telmetia.leopard.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * CoordinatorLayout reads this annotation when the child's layout params name no behavior of their
 * own.
 */
@CoordinatorLayout.DefaultBehavior(SnackbarContainerViewBehavior.class)
public class SnackbarLinearLayoutContainerView extends LinearLayout {

    public SnackbarLinearLayoutContainerView(Context context) {
        super(context);
    }

    public SnackbarLinearLayoutContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnackbarLinearLayoutContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
