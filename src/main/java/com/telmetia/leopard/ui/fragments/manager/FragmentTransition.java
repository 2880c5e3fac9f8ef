/*
 * Pairs an optional enter transition with an optional exit transition and offers named factory
 * presets. FragmentHandler passes an instance to setupTransitions, which takes from it the
 * incoming fragment's enter transition and the covered fragment's exit transition. A null half
 * means that side gets no transition.
 */
package com.telmetia.leopard.ui.fragments.manager;

import android.transition.Fade;
import android.transition.Slide;
import android.transition.Transition;
import android.view.Gravity;

import androidx.annotation.Nullable;

import app.reflect.FragmentTransitionConstructor;

public class FragmentTransition{

    private final Transition enterTransition;
    private final Transition exitTransition;

    private FragmentTransition(@Nullable Transition enterTransition, @Nullable Transition exitTransition) {
        this.enterTransition = enterTransition;
        this.exitTransition = exitTransition;
    }

    /**
     * Builds its instance through FragmentTransitionConstructor with both halves null, not through
     * the private constructor. It declares Throwable, so callers must catch or rethrow.
     */
    public static FragmentTransition appear() throws Throwable {
        return FragmentTransitionConstructor.newFragmentTransition(null, null);
    }

    public static FragmentTransition modal() {
        // Enter slides in from the bottom; exit fades out, starting 100 ms late.
        return new FragmentTransition(new Slide(Gravity.BOTTOM), new Fade(Fade.OUT).setStartDelay(100));
    }

    public static FragmentTransition modalInNoneOut() {
        return new FragmentTransition(new Slide(Gravity.BOTTOM), null);
    }

    public static FragmentTransition slideInDown() {
        // Enter slides in from the top while exit slides toward the bottom over 300 ms.
        return new FragmentTransition(new Slide(Gravity.TOP), new Slide(Gravity.BOTTOM).setDuration(300));
    }

    public static FragmentTransition slideInUp() {
        return new FragmentTransition(new Slide(Gravity.BOTTOM), null);
    }

    public static FragmentTransition sliding() {
        return new FragmentTransition(new Slide(Gravity.RIGHT), new Slide(Gravity.LEFT));
    }

    @Nullable
    public Transition enterTransition() {
        return enterTransition;
    }

    @Nullable
    public Transition exitTransition() {
        return exitTransition;
    }
}
