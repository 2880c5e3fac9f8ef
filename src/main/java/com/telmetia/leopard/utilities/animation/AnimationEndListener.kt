/*
 * Adapts the three-callback Animation.AnimationListener so only the end event is handled,
 * forwarding the animation to the lambda.
 */
package com.telmetia.leopard.utilities.animation

import android.view.animation.Animation

class AnimationEndListener(private val lambda: (Animation?) -> Unit) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation?) {}
    override fun onAnimationStart(animation: Animation?) {}
    override fun onAnimationEnd(animation: Animation?) { lambda.invoke(animation) }
}
