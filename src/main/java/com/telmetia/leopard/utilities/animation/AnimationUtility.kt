/*
 * Starts, resumes and stops endless rotation animations on image views and progress bars. Each
 * start method first checks the view's attached animation. If one exists, it only sets the
 * animation back to infinite repeat. Otherwise it loads a clockwise or counter-clockwise rotation
 * resource and starts it with the given duration, while cancelAnimation stops whatever is
 * attached.
 */
package com.telmetia.leopard.utilities.animation

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar

import com.telmetia.leopard.R

object AnimationUtility {
    /**
     * In milliseconds, the unit Animation.duration uses, so this is one second.
     */
    const val REFRESH_PROGRESS_ANIMATION_DURATION = 1000L

    @JvmStatic
    fun cancelAnimation(view: View?) {
        // A null view or a view with no attached animation is a no-op.
        if (view == null) return
        if (view.animation != null) {
            // Setting the repeat count to zero before cancelling stops any further cycles of an
            // infinitely repeating rotation.
            view.animation.repeatCount = 0
            view.animation.cancel()
        }
    }

    /**
     * Rotates any imageView Infinitely
     */
    @JvmStatic
    fun rotateProgressBar(progressBar: ImageView, isClockWise: Boolean, duration: Long, mContext: Context) {
        val animation: Animation
        // An animation that is already attached is not restarted, and its duration and direction
        // are left as they are. Only infinite repeat is restored, which undoes the zero repeat
        // count set by cancelAnimation.
        if (progressBar.animation != null) {
            progressBar.animation.repeatCount = Animation.INFINITE
        } else {
            val animationRes = when (isClockWise) {
                true -> R.anim.rotate_around_center_point
                else -> R.anim.rotate_around_center_point_counter_clock
            }
            // The duration argument overrides whatever the resource declares, so any value is
            // applied, including zero.
            animation = AnimationUtils.loadAnimation(mContext, animationRes)
            animation.repeatCount = Animation.INFINITE
            animation.duration = duration
            progressBar.startAnimation(animation)
        }
    }

    /**
     * Rotates any progress bar infinitely
     */
    @JvmStatic
    fun rotateProgressBar(progressBar: ProgressBar, isClockWise: Boolean, duration: Long, context: Context) {
        val animation: Animation
        // Same flow as the ImageView overload, applied to a ProgressBar.
        if (progressBar.animation != null) {
            progressBar.animation.repeatCount = Animation.INFINITE
        } else {
            val animationRes = when (isClockWise) {
                true -> R.anim.rotate_around_center_point
                else -> R.anim.rotate_around_center_point_counter_clock
            }
            animation = AnimationUtils.loadAnimation(context, animationRes)
            animation.repeatCount = Animation.INFINITE
            animation.duration = duration
            progressBar.startAnimation(animation)
        }
    }

    /**
     * Always uses the clockwise rotation, and the resource's own duration is kept unless a
     * positive duration is passed.
     */
    @JvmStatic
    fun setProgressBarAnimation(progressView: ImageView, context: Context, duration: Long) {
        val animation: Animation
        if (progressView.animation != null) {
            progressView.animation.repeatCount = Animation.INFINITE
        } else {
            animation = AnimationUtils.loadAnimation(context, R.anim.rotate_around_center_point)
            animation.repeatCount = Animation.INFINITE
            // A duration of 0 or less, for example 0L, leaves the duration from the animation
            // resource in place.
            if (duration > 0L) {
                animation.duration = duration
            }
            progressView.startAnimation(animation)
        }
    }
}
