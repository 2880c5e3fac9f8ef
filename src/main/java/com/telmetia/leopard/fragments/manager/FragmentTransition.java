/*
 * Bundles an enter and an exit Transition for FragmentHandler, which sets the enter one on the
 * fragment being pushed and the exit one on the fragment shown at that moment.
 */
package com.telmetia.leopard.fragments.manager;

import android.transition.Fade;
import android.transition.Slide;
import android.transition.Transition;
import android.view.Gravity;

import androidx.annotation.Nullable;

/**
 * Class for handling simple transitions of enter and exit
 */
public class FragmentTransition {

    public final @Nullable Transition enterTransition;
    public final @Nullable Transition exitTransition;

    public FragmentTransition(Transition enterTransition, Transition exitTransition) {
        this.enterTransition = enterTransition;
        this.exitTransition = exitTransition;
    }

    /**
     * Holds no transition objects, so push passes null to both fragment setters.
     */
    public static FragmentTransition appear() {
        return new FragmentTransition(null, null);
    }

    /**
     * The new fragment slides up from the bottom while the old one fades out after a 100 ms start
     * delay.
     */
    public static FragmentTransition modal() {
        return new FragmentTransition(new Slide(Gravity.BOTTOM), new Fade(Fade.OUT).setStartDelay(100l));
    }

    public static FragmentTransition sliding() {
        return new FragmentTransition(new Slide(Gravity.RIGHT), new Slide(Gravity.LEFT));
    }

    @Nullable
    public Transition enterTransition() { return enterTransition; }

    @Nullable
    public Transition exitTransition() { return exitTransition; }
}
