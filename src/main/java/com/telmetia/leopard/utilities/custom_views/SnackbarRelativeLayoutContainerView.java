/*
 * A RelativeLayout that gives CoordinatorLayout its behavior through the AttachedBehavior
 * interface, so no behavior has to be named in XML. getBehavior returns whatever
 * SnackbarContainerViewBehaviorFactory creates. CoordinatorLayout asks for it when this view is
 * one of its direct children.
 */
package com.telmetia.leopard.utilities.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.reflect.SnackbarContainerViewBehaviorFactory;

public class SnackbarRelativeLayoutContainerView extends RelativeLayout implements CoordinatorLayout.AttachedBehavior {

    public SnackbarRelativeLayoutContainerView(Context context) {
        super(context);
    }

    public SnackbarRelativeLayoutContainerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SnackbarRelativeLayoutContainerView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    public CoordinatorLayout.Behavior getBehavior() {
        // A new object comes from the factory on each call; the layout keeps no reference to it.
        return SnackbarContainerViewBehaviorFactory.createSnackbarContainerViewBehavior();
    }
}
