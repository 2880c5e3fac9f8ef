/*
 * Shows a press-and-hold effect: three translucent circles grow from a chosen child view until
 * they cover the farthest corner of this layout, then shrink away. init reads the XML attributes
 * and builds hidden overlays. onFinishInflate puts them behind the inflated children and finds the
 * center view. updatePivotPoints sizes and places the overlays and sets maxScale on layout changes
 * and before each run. startPressHoldAnimation plays the first circle, then the other two
 * together; isAnimating blocks a new run until the set ends, when onAnimationCompleted fires and
 * resetRunnable fades the circles 100 ms later.
 */
package com.telmetia.leopard.utilities.custom_views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.telmetia.leopard.R
import kotlin.math.hypot
import kotlin.math.max

class PressAndHoldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val circleOverlay1: View
    private val circleOverlay2: View
    private val circleOverlay3: View
    /**
     * True from a started run until the animator set ends; while true, further start calls are
     * ignored.
     */
    private var isAnimating = false
    private var centerView: View? = null

    var onAnimationStarted: (() -> Unit)? = null
    var onAnimationCompleted: (() -> Unit)? = null

    private var startAnimationRunnable: Runnable? = null
    private var animatorSet: AnimatorSet? = null
    /**
     * One shared instance, so startPressHoldAnimation can remove a reset still pending from the
     * previous run.
     */
    private val resetRunnable = Runnable { resetAnimation() }
    /**
     * The circle diameter needed to reach the farthest corner, divided by the overlay size; stays
     * 1 until updatePivotPoints finds a center view.
     */
    private var maxScale = 1f
    var firstAnimationDuration: Long = 300L
    var secondAnimationDuration: Long = 2000L
    /**
     * Not read from XML attributes, unlike the first two durations, so only code can change it.
     */
    var thirdAnimationDuration: Long = 2300L
    var isAnimationEnabled = true
    var circleColorInt: Int
    /**
     * Peak alpha, reached when a circle hits maxScale; it is read on every animation frame, so a
     * later change affects the next run.
     */
    var circleOpacity: Float = 0.3f
    private var animationCenterViewId: Int = R.id.entryway_toggle_view

    init {
        // Gives the color a value before the attribute block, which then overwrites it.
        circleColorInt = ContextCompat.getColor(context, R.color.true_blue_light_2) // Default color

        context.obtainStyledAttributes(
            attrs,
            R.styleable.PressAndHoldView,
            0, 0
        ).apply {
            firstAnimationDuration =
                getInt(R.styleable.PressAndHoldView_firstAnimationDuration, 300).toLong()
            secondAnimationDuration =
                getInt(R.styleable.PressAndHoldView_secondAnimationDuration, 2000).toLong()
            isAnimationEnabled =
                getBoolean(R.styleable.PressAndHoldView_animationEnabled, true)
            // The attribute is a color string such as #RRGGBB or #AARRGGBB passed to
            // Color.parseColor, which throws IllegalArgumentException for a string it cannot
            // parse.
            circleColorInt = getString(R.styleable.PressAndHoldView_circleColor)?.let{
                Color.parseColor(it)
            } ?: ContextCompat.getColor(context, R.color.true_blue_light_2) // Default color
            circleOpacity = getFloat(R.styleable.PressAndHoldView_circleOpacity, 0.3f)
            animationCenterViewId = getResourceId(
                R.styleable.PressAndHoldView_animationCenterView,
                R.id.entryway_toggle_view // Default center view
            )
            // Releases the typed array, so every attribute read must come before this call.
            recycle()
        }

        // Created only after the attributes are read, because each overlay copies circleColorInt
        // into its drawable once; changing circleColorInt later leaves the existing circles
        // unchanged.
        circleOverlay1 = createCircleOverlay()
        circleOverlay2 = createCircleOverlay()
        circleOverlay3 = createCircleOverlay()

        // Cuts the circles off at this layout's bounds once they scale past them.
        clipChildren = true
        clipToPadding = true
    }

    /**
     * Builds an oval-filled view that starts hidden in alpha, scale and visibility, so nothing
     * shows until a run begins.
     */
    private fun createCircleOverlay(): View {
        val view = View(context)
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        view.layoutParams = layoutParams

        val circle = GradientDrawable()
        circle.shape = GradientDrawable.OVAL
        circle.setColor(circleColorInt)
        view.background = circle

        // Negative elevation keeps the overlay drawn beneath siblings at default elevation.
        view.elevation = -1f
        view.alpha = 0f
        view.scaleX = 0f
        view.scaleY = 0f
        view.visibility = INVISIBLE

        return view
    }

    // Horizontal center of the view, relative to this layout
    private fun findCenterX(view: View): Float {
        // Adds the left offset of the view and of each ancestor up to, but not including, this
        // layout. Example: a 40 px wide view at left 10 inside a child at left 20 gives 20 + 10 +
        // 20 = 50. Translation and scroll offsets are not counted.
        var centerX = view.width / 2f
        var current: View? = view
        var parent: View? = view.parent as? View

        while (parent != null && parent != this@PressAndHoldView) {
            centerX += current!!.left
            current = parent
            parent = parent.parent as? View
        }
        // Adds the offset of the last view reached, which is the direct child of this layout.
        centerX += current!!.left
        return centerX
    }

    // Vertical center of the view, relative to this layout
    private fun findCenterY(view: View): Float {
        // Same walk as findCenterX, summing top offsets instead.
        var centerY = view.height / 2f
        var current: View? = view
        var parent: View? = view.parent as? View

        while (parent != null && parent != this@PressAndHoldView) {
            centerY += current!!.top
            current = parent
            parent = parent.parent as? View
        }
        centerY += current!!.top
        return centerY
    }

    /**
     * Fades and shrinks all three circles over 150 ms, then hides them; runs through resetRunnable
     * after an animation ends.
     */
    private fun resetAnimation() {
        circleOverlay1.animate()
            .alpha(0f)
            .scaleX(0f)
            .scaleY(0f)
            .setDuration(150L)
            .withEndAction { circleOverlay1.visibility = INVISIBLE }
            .start()

        circleOverlay2.animate()
            .alpha(0f)
            .scaleX(0f)
            .scaleY(0f)
            .setDuration(150L)
            .withEndAction { circleOverlay2.visibility = INVISIBLE }
            .start()

        circleOverlay3.animate()
            .alpha(0f)
            .scaleX(0f)
            .scaleY(0f)
            .setDuration(150L)
            .withEndAction { circleOverlay3.visibility = INVISIBLE }
            .start()
    }

    /**
     * Turns each overlay into a square as large as the center view's longer side, centered on that
     * view, and sets maxScale so a circle can grow past every corner.
     */
    private fun updatePivotPoints() {
        val centerView = centerView
        if (centerView != null) {
            // Example: an 80×60 center view centered at (100, 150) gives size 80 and translation
            // (60, 110).
            val size = max(centerView.width, centerView.height)
            // In a 300×400 layout with that center, the farthest corner (300, 400) lies hypot(200,
            // 250) ≈ 320 away, so maxScale = 2 × 320 / 80 ≈ 8.
            val x = findCenterX(centerView)
            val y = findCenterY(centerView)

            // The new params carry no gravity, so the overlay sits at the layout's top-left and
            // the translation alone places it.
            circleOverlay1.layoutParams = LayoutParams(size, size)
            circleOverlay1.translationX = x - (size / 2f)
            circleOverlay1.translationY = y - (size / 2f)

            circleOverlay2.layoutParams = LayoutParams(size, size)
            circleOverlay2.translationX = x - (size / 2f)
            circleOverlay2.translationY = y - (size / 2f)

            circleOverlay3.layoutParams = LayoutParams(size, size)
            circleOverlay3.translationX = x - (size / 2f)
            circleOverlay3.translationY = y - (size / 2f)

            // Scale needed for the circle to reach the farthest corner
            maxScale = max(
                max(
                    max(
                        hypot(x.toDouble(), y.toDouble()),
                        hypot((width - x).toDouble(), y.toDouble())
                    ),
                    hypot(x.toDouble(), (height - y).toDouble())
                ),
                hypot((width - x).toDouble(), (height - y).toDouble())
            ).times(2).div(size)
                .toFloat()

            // The pivot sits at the square's middle, so scaling grows around the center view's
            // center.
            circleOverlay1.pivotX = size / 2f
            circleOverlay1.pivotY = size / 2f
            circleOverlay2.pivotX = size / 2f
            circleOverlay2.pivotY = size / 2f
            circleOverlay3.pivotX = size / 2f
            circleOverlay3.pivotY = size / 2f
        } else {
            // Without a center view the overlays keep their full-size params and scale about this
            // layout's center, and maxScale keeps its previous value.
            circleOverlay1.pivotX = width / 2f
            circleOverlay1.pivotY = height / 2f
            circleOverlay2.pivotX = width / 2f
            circleOverlay2.pivotY = height / 2f
            circleOverlay3.pivotX = width / 2f
            circleOverlay3.pivotY = height / 2f
        }
    }

    /**
     * Cancelling a running set also runs its onAnimationEnd listener, so isAnimating is cleared
     * and onAnimationCompleted fires.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        startAnimationRunnable?.let {
            removeCallbacks(it)
            startAnimationRunnable = null
        }
        animatorSet?.cancel()
        animatorSet = null
        centerView?.setOnTouchListener(null)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Each insert at index 0 pushes the previous one up, giving the order overlay3, overlay2,
        // overlay1, then the inflated children. All circles therefore draw behind the content,
        // with overlay1 above the other two.
        addView(circleOverlay1, 0)
        addView(circleOverlay2, 0)
        addView(circleOverlay3, 0)

        // Children exist only after inflation, so the lookup happens here; a missing id yields
        // null and the layout-center path in updatePivotPoints.
        centerView = findViewById(animationCenterViewId)

        (parent as? CardView)?.apply {
            // Makes a CardView parent clip this layout, and so the circles, at the card's edge.
            clipChildren = true
            clipToPadding = true
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Recomputes only when the bounds changed; startPressHoldAnimation recomputes before each
        // run anyway.
        if (changed) {
            updatePivotPoints()
        }
    }

    fun startPressHoldAnimation() {
        if (!isAnimating && isAnimationEnabled) {
            isAnimating = true
            // Drops a pending reset and stops a fade already under way, so neither one shrinks the
            // new circles.
            removeCallbacks(resetRunnable)
            circleOverlay1.animate().cancel()
            circleOverlay2.animate().cancel()
            circleOverlay3.animate().cancel()
            updatePivotPoints()
            onAnimationStarted?.invoke()

            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)

            circleOverlay1.visibility = VISIBLE
            circleOverlay2.visibility = VISIBLE
            circleOverlay3.visibility = VISIBLE

            // Circles restart at the center view's size (scale 1) and fully transparent; alpha
            // then rises with scale.
            circleOverlay1.scaleX = 1f
            circleOverlay1.scaleY = 1f
            circleOverlay1.alpha = 0f

            circleOverlay2.scaleX = 1f
            circleOverlay2.scaleY = 1f
            circleOverlay2.alpha = 0f

            circleOverlay3.scaleX = 1f
            circleOverlay3.scaleY = 1f
            circleOverlay3.alpha = 0f

            val layer1Scale = ValueAnimator.ofFloat(1f, maxScale).apply {
                duration = firstAnimationDuration
                interpolator = DecelerateInterpolator()
                addUpdateListener { animator ->
                    val scale = animator.animatedValue as Float
                    // Alpha follows scale, not time: with maxScale 8 and scale 4.5, currentAlpha
                    // is 0.5, giving alpha 0.15 at the default opacity of 0.3.
                    val currentAlpha = (scale - 1f) / (maxScale - 1f)
                    circleOverlay1.scaleX = scale
                    circleOverlay1.scaleY = scale
                    circleOverlay1.alpha = circleOpacity * currentAlpha
                }
            }

            val layer2Scale = ValueAnimator.ofFloat(1f, maxScale).apply {
                duration = secondAnimationDuration
                interpolator = DecelerateInterpolator()
                addUpdateListener { animator ->
                    val scale = animator.animatedValue as Float
                    val currentAlpha = (scale - 1f) / (maxScale - 1f)
                    circleOverlay2.scaleX = scale
                    circleOverlay2.scaleY = scale
                    circleOverlay2.alpha = circleOpacity * currentAlpha
                }
            }

            val layer3Scale = ValueAnimator.ofFloat(1f, maxScale).apply {
                duration = thirdAnimationDuration
                interpolator = DecelerateInterpolator()
                addUpdateListener { animator ->
                    val scale = animator.animatedValue as Float
                    val currentAlpha = (scale - 1f) / (maxScale - 1f)
                    circleOverlay3.scaleX = scale
                    circleOverlay3.scaleY = scale
                    circleOverlay3.alpha = circleOpacity * currentAlpha
                }
            }

            // Layer 1 runs first, and layers 2 and 3 start together when it ends, so with default
            // durations the set lasts 300 + 2300 = 2600 ms.
            animatorSet = AnimatorSet().apply {
                play(layer1Scale).before(layer2Scale)
                play(layer2Scale).with(layer3Scale)
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationCancel(animation: Animator) {
                        // Do nothing, the normal onAnimationEnd will be called in any case
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Cleared before the callback, so the next start call is accepted.
                        isAnimating = false

                        onAnimationCompleted?.invoke()

                        // The circles hold at full size for 100 ms before resetAnimation shrinks
                        // them.
                        postDelayed(resetRunnable, 100)
                    }
                })
                start()
            }
        }
    }

}
