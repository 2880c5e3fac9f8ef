/*
 * Lets the user swipe a view downward to dismiss it, either with a fast fling or by dragging it
 * past half its height. Each event goes first to a GestureDetector that watches for flings, and
 * the events it does not consume drive a manual drag. On release or cancel, the drag either slides
 * the view off and calls onDismiss or snaps it back.
 */
package com.telmetia.leopard.view_model

import android.view.GestureDetector
import android.view.GestureDetector.SimpleOnGestureListener
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import kotlin.math.abs

class FlingDismissTouchListener(
    private val dismissableView: View,
    private val onDismiss: () -> Unit
) : View.OnTouchListener {
    /**
     * Smallest vertical move that counts as a drag, scaled for the device.
     */
    private val touchSlop: Int = ViewConfiguration.get(dismissableView.context).scaledTouchSlop
    private var initialTouchX = 0f
    private var initialTouchY = 0f
    private var isDragging = false
    private val gestureDetector: GestureDetector

    init {
        val gestureListener = object : SimpleOnGestureListener() {
            private val FLING_VELOCITY_THRESHOLD = 2000

            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {

                // A fast, mostly vertical downward fling dismisses the view
                if (velocityY > FLING_VELOCITY_THRESHOLD && abs(velocityY) > abs(velocityX)) {
                    dismissView()
                    return true
                }
                return false
            }
        }

        gestureDetector = GestureDetector(dismissableView.context, gestureListener)
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // A consumed fling has already started the dismiss animation, so any drag in progress is
        // dropped.
        if (gestureDetector.onTouchEvent(event)) {
            isDragging = false;
            return true
        }
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Raw screen coordinates keep the reference point fixed while translationY moves
                // the view.
                initialTouchX = event.rawX
                initialTouchY = event.rawY
                isDragging = false
                true
            }

            MotionEvent.ACTION_MOVE -> {
                if (isDragging) {
                    val dy = event.rawY - initialTouchY
                    // Only downward offsets are applied, so moving above the start point leaves
                    // the view where it was last placed.
                    if (dy >= 0) {
                        dismissableView.translationY = dy
                    }
                    true
                } else if (shouldStartDragging(
                        event.rawX - initialTouchX,
                        event.rawY - initialTouchY
                    )
                ) {
                    isDragging = true
                    // Once dragging starts, parents are told not to intercept, so a scrolling
                    // container cannot take over the gesture.
                    view.parent.requestDisallowInterceptTouchEvent(true)
                    true
                } else {
                    true
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isDragging) {
                    dismissViewOnActionUpOrCancel()
                    isDragging = false
                }
                true
            }

            else -> true
        }
    }

    private fun dismissView() {
        dismissableView.animate()
            .translationY(dismissableView.height.toFloat())
            .setInterpolator(AccelerateInterpolator())
            .setDuration(200)
            .withEndAction {
                dismissableView.translationY = 0f
                onDismiss()
            }
            .start()
    }

    private fun dismissViewBasedOnThreshold() {
        // For a view 400 px tall the threshold is 200: released at 250 it dismisses, and at 150 it
        // snaps back.
        val dismissThreshold = dismissableView.height * 0.5f
        if (dismissableView.translationY > dismissThreshold) {
            dismissView()
        } else {
            snapViewBack()
        }
    }

    private fun dismissViewOnActionUpOrCancel() {
        // With zero height the threshold would be 0 and any downward drag would dismiss, so the
        // view snaps back instead.
        if (dismissableView.height > 0) {
            dismissViewBasedOnThreshold()
        } else {
            snapViewBack()
        }
    }

    private fun shouldStartDragging(dx: Float, dy: Float): Boolean {
        // With a slop of 16, dx 5 and dy 20 starts a drag, while dx 30 and dy 20 does not, because
        // that move is mostly sideways.
        return abs(dy) > touchSlop && abs(dy) > abs(dx)
    }

    private fun snapViewBack() {
        dismissableView.animate()
            .translationY(0f)
            .setInterpolator(DecelerateInterpolator())
            .setDuration(200)
            .start()
    }
}
