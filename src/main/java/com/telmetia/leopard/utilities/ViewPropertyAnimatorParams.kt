/*
 * Holds optional animation settings and applies each non-null one to a ViewPropertyAnimator, so
 * one set of settings can be reused across views.
 */
package com.telmetia.leopard.utilities

import android.view.ViewPropertyAnimator
import android.view.animation.Interpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

/**
 * Interpolator and duration default to fast-out-slow-in and 500 ms, so a caller must pass null to
 * leave the animator's own values in place.
 */
data class ViewPropertyAnimatorParams(
    val translationY: Float? = null,
    val translationYBy: Float? = null,
    val alpha: Float? = null,
    val interpolator: Interpolator? = FastOutSlowInInterpolator(),
    val duration: Long? = 500L,
    val withStartAction: Runnable? = null,
    val withEndAction: Runnable? = null,
) {
    fun build(animator: ViewPropertyAnimator): ViewPropertyAnimator {
        // Each animator setter returns the animator, so the result is reassigned after every
        // optional step.
        var viewPropertyAnimator = animator
        translationY?.let {
            viewPropertyAnimator = viewPropertyAnimator.translationY(it)
        }
        translationYBy?.let {
            viewPropertyAnimator = viewPropertyAnimator.translationYBy(it)
        }
        alpha?.let {
            viewPropertyAnimator = viewPropertyAnimator.alpha(it)
        }
        interpolator?.let {
            viewPropertyAnimator = viewPropertyAnimator.setInterpolator(it)
        }
        duration?.let {
            viewPropertyAnimator = viewPropertyAnimator.setDuration(it)
        }
        withStartAction?.let {
            viewPropertyAnimator = viewPropertyAnimator.withStartAction(it)
        }
        withEndAction?.let {
            viewPropertyAnimator = viewPropertyAnimator.withEndAction(it)
        }
        return viewPropertyAnimator
    }
}
