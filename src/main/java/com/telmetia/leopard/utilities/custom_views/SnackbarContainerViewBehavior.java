/*
 * A CoordinatorLayout behavior that lifts its child above a Snackbar. layoutDependsOn ties the
 * child to any SnackbarLayout sibling. On each change, the child is shifted up by the snackbar's
 * visible height and padded at the top by the same amount. When the snackbar is removed, the
 * padding is cleared and the child animates back to zero.
 */
package com.telmetia.leopard.utilities.custom_views;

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
        // Returning true only for SnackbarLayout means the callbacks below fire only for
        // snackbars.
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // For a 150 px snackbar fully shown (translationY 0) this gives -150; while it is still
        // sliding in at translationY 150 it gives 0. min keeps the child from ever moving down.
        float translationY = Math.min(0, dependency.getTranslationY() - dependency.getHeight());
        // Cancels a running reset animation from onDependentViewRemoved so it cannot overwrite the
        // new position.
        ViewCompat.animate(child).cancel();
        child.setTranslationY(translationY);
        // Top padding equal to the shift keeps content laid out from the top at the same place on
        // screen, while bottom-aligned content rises above the snackbar.
        child.setPadding(0, -Math.round(translationY), 0, 0);
        return true;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
        child.setPadding(0, 0, 0, 0);
        ViewCompat.animate(child).translationY(0).start();
    }
}
