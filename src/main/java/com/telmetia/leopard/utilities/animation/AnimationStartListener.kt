/*
 * Adapts Animation.AnimationListener so only the start event runs the lambda, and repeat and end
 * do nothing.
 */
package com.telmetia.leopard.utilities.animation

import android.view.animation.Animation

class AnimationStartListener(private val lambda: (Animation?) -> Unit) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation?) {}
    override fun onAnimationEnd(animation: Animation?) {}
    override fun onAnimationStart(animation: Animation?) { lambda.invoke(animation) }
}
