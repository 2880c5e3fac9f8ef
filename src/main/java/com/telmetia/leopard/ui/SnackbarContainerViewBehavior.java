/*
 * A CoordinatorLayout behavior that lifts its view out of the way of a Snackbar. While the
 * Snackbar moves, the view is shifted up by the visible part of the Snackbar and given equal top
 * padding. When the Snackbar is removed, the padding is cleared and the view animates back to its
 * resting place.
 */
package com.telmetia.leopard.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.snackbar.Snackbar;

public class SnackbarContainerViewBehavior extends CoordinatorLayout.Behavior<View> {

    public SnackbarContainerViewBehavior() {
        super();
    }

    public SnackbarContainerViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Only Snackbar layouts trigger onDependentViewChanged and onDependentViewRemoved for the
        // child.
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Amount of the Snackbar still on screen, as a negative shift. For a 120 px Snackbar at
        // translation 0 this gives -120, at 40 it gives -80, and at 120 it gives 0. min keeps the
        // child from ever moving down.
        float translationY = Math.min(0, dependency.getTranslationY() - dependency.getHeight());

        // Stops any return animation still running from an earlier removal, so it does not fight
        // the direct translation set next.
        ViewCompat.animate(child).cancel();
        child.setTranslationY(translationY);
        child.setPadding(0, -Math.round(translationY), 0, 0);

        // Returning true tells CoordinatorLayout that the child's position changed.
        return true;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
        child.setPadding(0, 0, 0, 0);
        ViewCompat.animate(child)
                .translationY(0)
                .start();
    }
}
