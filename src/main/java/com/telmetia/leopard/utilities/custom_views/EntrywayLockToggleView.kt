/*
 * Draws a round lock indicator: a colored inner disc with a status icon, a ring around it, and a
 * rotating gradient sweep shown while loading. Size type and lock status can come from XML at
 * construction or be set later. Either one triggers a refresh that picks pixel sizes, the icon and
 * both colors. Size changes also recompute the cached center and radii that every draw step reads.
 * startAnimation runs a main-thread coroutine that moves a 0..1 progress and invalidates about
 * every 16 ms, and onDraw picks the faded ring with the arc or the plain ring from that flag.
 */
package com.telmetia.leopard.utilities.custom_views

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider

import androidx.core.content.ContextCompat

import com.telmetia.leopard.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * A custom view that displays different lock states with circular visual indicators.
 * Supports inner/outer circle size variations and an animated loading state.
 */
class EntrywayLockToggleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * Size types for the lock toggle view
     */
    enum class SizeType(val value: Int) {
        /**
         * The values match the integers read from the sizeType XML attribute. Only 0 and 2 are
         * defined, so any other integer falls back to SMALL in fromValue.
         */
        SMALL(0),
        LARGE(2);

        companion object {
            /**
             * Unmatched values fall back instead of throwing. For example, an attribute value of 1
             * yields SMALL.
             */
            fun fromValue(value: Int): SizeType = entries.find { it.value == value } ?: SMALL
        }
    }

    /**
     * Lock status states for the toggle view
     */
    enum class LockStatus(val value: Int) {
        UNKNOWN(0),
        NOT_CONNECTED(1),
        LOCKED(2),
        UNLOCKED(3),
        JAMMED(4),
        DEADLOCKED(5);

        companion object {
            /**
             * Any integer outside 0..5 becomes UNKNOWN, which shows the white disc with the small
             * or large refresh icon.
             */
            fun fromValue(value: Int): LockStatus = entries.find { it.value == value } ?: UNKNOWN
        }
    }

    // Paint objects
    private val innerCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    
    /**
     * The stroke width is set in setCircleSizes to the difference between outer and inner pixel
     * sizes. The color is replaced by updateOuterCircleColor on every refresh.
     */
    private val outerCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
    }
    
    /**
     * The shader and stroke width are assigned on each draw in drawAnimationArc, so only style and
     * cap are fixed here.
     */
    private val animationPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * Color, alpha and stroke width are reassigned on every call to drawFadedOuterCircle. Setting
     * color resets alpha, so alpha must be set after it.
     */
    private val fadedOuterPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
    }

    // State properties; changing them refreshes dimensions and colors
    var sizeType: SizeType = SizeType.SMALL
        set(value) {
            // The equality check skips a refresh when the same size is set again. This also means
            // the SMALL value from XML does nothing here and relies on the init block's own
            // refresh.
            if (field != value) {
                field = value
                updateDimensionsAndColors()
                updateCachedDimensions()
                updateAnimationRect()
                // onMeasure reads outerCircleSize, so a relayout is needed. The radii are refreshed
                // here as well, since onSizeChanged does not fire when the size stays the same.
                requestLayout()
                invalidate()
            }
        }

    /**
     * Only colors, icon and gradient depend on status, so there is no requestLayout here. The
     * measured size stays the same.
     */
    var lockStatus: LockStatus = LockStatus.UNKNOWN
        set(value) {
            if (field != value) {
                field = value
                updateDimensionsAndColors()
                invalidate()
            }
        }

    // Animation state
    private var isAnimating = false
    private var animationJob: Job? = null
    /**
     * Progress stays in the range 0 inclusive to 1 exclusive, from the modulo in the animation
     * loop. It is reset to 0 whenever the animation starts or stops.
     */
    private var animationProgress = 0f
    /**
     * The animation loop runs on the main dispatcher, so calling invalidate from it happens on the
     * UI thread. SupervisorJob keeps a cancelled or failed loop from ending the scope itself.
     */
    private var animationScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    // Animation constants
    private companion object {
        // One full rotation of the sweep takes this long. Progress wraps to 0 after each cycle.
        const val ANIMATION_DURATION = 2000L // Total animation cycle duration in milliseconds
        const val ANIMATION_UPDATE_INTERVAL = 16L // ~60 FPS
        const val ANIMATION_FADE_ALPHA = 0.3f // 30% opacity for faded inner circle

        // Size constants in dp
        const val LARGE_OUTER_SIZE_DP = 190f
        const val LARGE_INNER_SIZE_DP = 168f
        const val SMALL_OUTER_SIZE_DP = 80f
        const val SMALL_INNER_SIZE_DP = 70f

        // Both drawable sizes are in dp. drawLockStatusIcon multiplies them by the screen density.
        const val LARGE_DRAWABLE_SIZE= 92
        const val SMALL_DRAWABLE_SIZE= 35
    }

    // Dimension variables
    private var outerCircleSize = 0
    private var innerCircleSize = 0
    /**
     * This is in dp, not pixels. The default is always replaced during init by
     * setLockStatusDrawableSize.
     */
    private var drawableSize = 50
    private var lockStatusDrawable: Drawable? = null
    private var innerCircleBackgroundColor: Int = Color.WHITE
    private var outerCircleBackgroundColor: Int = Color.WHITE

    // Cached values for performance
    private var centerX = 0f
    private var centerY = 0f
    /**
     * The radii are in pixels and derived from the circle sizes minus padding, not from the view's
     * measured size. Both are zero until the first onSizeChanged.
     */
    private var outerRadius = 0f
    private var innerRadius = 0f
    
    // Reusable objects to reduce allocations
    private val gradientMatrix = Matrix()
    /**
     * The rectangle is inset from the outer radius by half the arc stroke, so the stroked arc
     * fills exactly the band between the inner and outer radius.
     */
    private val animationRect = RectF()
    
    // Animation gradient - created lazily and reused until reset
    private var animationGradient: SweepGradient? = null

    /**
     * This block sits after every property initializer, so the paints already exist when the
     * setters and updateDimensionsAndColors run. Kotlin runs initializers and init blocks in
     * source order, so moving this block up would hit uninitialized paints.
     */
    init {
        initializeFromAttributes(attrs)
        updateDimensionsAndColors()
        isClickable = true
    }

    /**
     * Initializes view properties from XML attributes
     */
    private fun initializeFromAttributes(attrs: AttributeSet?) {
        // Attributes missing from XML default to 0, which gives SMALL and UNKNOWN.
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.EntrywayLockToggleView)
        try {
            // Initialize size type
            val sizeTypeValue = typedArray.getInt(R.styleable.EntrywayLockToggleView_sizeType, 0)
            // If this resolves to LARGE, the setter runs before layout. The view width is still 0
            // then, so the cached center stays at 0 until onSizeChanged.
            sizeType = SizeType.fromValue(sizeTypeValue)

            // Initialize lock status
            val lockStatusValue = typedArray.getInt(R.styleable.EntrywayLockToggleView_lockStatus, 0)
            lockStatus = LockStatus.fromValue(lockStatusValue)
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Updates all dimensions and colors based on current state
     */
    private fun updateDimensionsAndColors() {
        // setCircleSizes must run first, because the outer stroke width and any later radius
        // update read the sizes it sets.
        setCircleSizes()
        updateLockStatusDrawable()
        setLockStatusDrawableSize()
        updateInnerCircleBackgroundColor()
        updateOuterCircleColor()
        resetAnimationGradient()
        setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
    }

    /**
     * Sets circle sizes based on the current size type
     */
    private fun setCircleSizes() {
        val density = resources.displayMetrics.density

        // For example, at a density of 2.0, SMALL gives 160 px and 140 px, so the outer stroke is
        // 20 px.
        val (outerDp, innerDp) = when (sizeType) {
            SizeType.SMALL -> SMALL_OUTER_SIZE_DP to SMALL_INNER_SIZE_DP
            SizeType.LARGE -> LARGE_OUTER_SIZE_DP to LARGE_INNER_SIZE_DP
        }

        // toInt truncates, so fractional densities round down. At a density of 2.625, the size 80
        // dp gives 210 px.
        outerCircleSize = (outerDp * density).toInt()
        innerCircleSize = (innerDp * density).toInt()

        // The stroke is centered on the outer radius. With 20 px at radius 80, it spans 70 to 90.
        // The oval outline clips at 80, leaving a visible band from 70 to 80.
        val strokeWidth = (outerCircleSize - innerCircleSize).toFloat()
        outerCirclePaint.strokeWidth = strokeWidth
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setupOutlineProvider()
        // A loop cancelled by detaching leaves isAnimating true and the job null. The flag is
        // cleared first so that startAnimation gets past its early return and relaunches the loop.
        if (isAnimating && animationJob == null) {
            isAnimating = false
            startAnimation()
        }
    }

    /**
     * Sets up the outline provider for proper clipping
     */
    private fun setupOutlineProvider() {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Before layout the size is 0, and an empty outline is used instead of an oval of
                // zero or negative radius.
                if (view.width > 0 && view.height > 0) {
                    val availableWidth = view.width - view.paddingLeft - view.paddingRight
                    val availableHeight = view.height - view.paddingTop - view.paddingBottom
                    // The oval is centered on the cached center, and its radius comes from the
                    // padded content size. With no padding and a 160 px view, it matches an outer
                    // radius of 80.
                    val radius = minOf(availableWidth, availableHeight) / 2f

                    outline.setOval(
                        (centerX - radius).toInt(),
                        (centerY - radius).toInt(),
                        (centerX + radius).toInt(),
                        (centerY + radius).toInt()
                    )
                } else {
                    outline.setEmpty()
                }
            }
        }
        // Clipping to the oval hides everything drawn outside the circle, including the outer half
        // of the ring stroke.
        clipToOutline = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Either branch only draws the ring. The inner disc and icon are always drawn afterward,
        // on top of it.
        if (isAnimating) {
            drawAnimatedState(canvas)
        } else {
            drawStaticState(canvas)
        }

        drawInnerCircleAndIcon(canvas)
    }

    /**
     * Draws the animated loading state
     */
    private fun drawAnimatedState(canvas: Canvas) {
        drawFadedOuterCircle(canvas)
        drawAnimationArc(canvas)
    }

    /**
     * Draws the faded outer circle for animated state
     */
    private fun drawFadedOuterCircle(canvas: Canvas) {
        // Reassigning the color resets the paint's alpha to the color's own alpha, so the fade on
        // the next line has to follow it.
        fadedOuterPaint.color = outerCircleBackgroundColor
        // Use integer alpha: 0.3 * 255 ≈ 76
        fadedOuterPaint.alpha = (ANIMATION_FADE_ALPHA * 255).toInt()
        fadedOuterPaint.strokeWidth = outerCirclePaint.strokeWidth

        canvas.drawCircle(centerX, centerY, outerRadius, fadedOuterPaint)
    }

    /**
     * Draws the rotating animation arc
     */
    private fun drawAnimationArc(canvas: Canvas) {
        updateAnimationGradient()
        animationPaint.shader = animationGradient

        // With an outer radius of 80 and an inner radius of 70, the arc is 10 px wide. Centered on
        // a rectangle inset by 5 px, it covers radii 70 to 80.
        val arcStrokeWidth = outerRadius - innerRadius
        animationPaint.strokeWidth = arcStrokeWidth

        // A full 360 degree sweep starting at the top draws a whole ring. The visible rotation
        // comes entirely from the gradient's matrix, not from the arc angles.
        canvas.drawArc(animationRect, -90f, 360f, false, animationPaint)
    }

    /**
     * Draws the static state (non-animated)
     */
    private fun drawStaticState(canvas: Canvas) {
        // Draw outer circle with full opacity
        canvas.drawCircle(centerX, centerY, outerRadius, outerCirclePaint)
    }

    /**
     * Draws the inner circle and lock status icon
     */
    private fun drawInnerCircleAndIcon(canvas: Canvas) {
        setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))

        // This compares the resolved color with pure white. The UNKNOWN and LOCKED colors take
        // this path only if their resources resolve to exactly white.
        val isWhiteBackground = innerCircleBackgroundColor == Color.WHITE

        // While animating on a colored disc, the disc and icon are drawn into one offscreen layer
        // at 30 percent. The icon is then drawn at full opacity inside the layer so it is not
        // faded twice.
        if (isAnimating && !isWhiteBackground) {
            val layerAlpha = (ANIMATION_FADE_ALPHA * 255).toInt()
            val saveCount = canvas.saveLayerAlpha(
                centerX - innerRadius,
                centerY - innerRadius,
                centerX + innerRadius,
                centerY + innerRadius,
                layerAlpha
            )

            canvas.drawCircle(centerX, centerY, innerRadius, innerCirclePaint)

            drawLockStatusIcon(canvas, fullOpacity = true)

            canvas.restoreToCount(saveCount)

        } else {
            canvas.drawCircle(centerX, centerY, innerRadius, innerCirclePaint)
            // A white inner circle stays opaque while animating, so only the icon fades
            drawLockStatusIcon(canvas, fullOpacity = !isAnimating || !isWhiteBackground)
        }
    }

    /**
     * Draws the lock status icon centered in the inner circle
     */
    private fun drawLockStatusIcon(canvas: Canvas, fullOpacity: Boolean) {
        lockStatusDrawable?.let { drawable ->
            val scale = resources.displayMetrics.density
            // The size is converted from dp to pixels, truncated, then halved. For example, 35 dp
            // at 2.625 gives 91 px and a half size of 45.5.
            val halfSize = (drawableSize * scale).toInt() / 2f

            drawable.setBounds(
                (centerX - halfSize).toInt(),
                (centerY - halfSize).toInt(),
                (centerX + halfSize).toInt(),
                (centerY + halfSize).toInt()
            )
            // The faded path is reached only while animating over a white inner disc. Every other
            // case draws the icon directly.
            if (fullOpacity) {
                drawable.draw(canvas)
            } else {
                val alpha = (0.3f * 255).toInt()
                val saveCount = canvas.saveLayerAlpha(
                    centerX - halfSize,
                    centerY - halfSize,
                    centerX + halfSize,
                    centerY + halfSize,
                    alpha
                )

                drawable.draw(canvas)
                canvas.restoreToCount(saveCount)
            }
        }
    }

    /**
     * Updates cached dimensions when view size changes
     */
    private fun updateCachedDimensions() {
        // The center comes from the full view size, ignoring padding, while the radii below
        // subtract padding from the fixed circle sizes.
        centerX = width / 2f
        centerY = height / 2f

        // Calculate radii based on the circle sizes and padding
        outerRadius = minOf(outerCircleSize - paddingLeft - paddingRight, outerCircleSize - paddingTop - paddingBottom) / 2f
        // For example, an inner size of 140 px with 8 px padding on each side gives 124 px, so the
        // inner radius is 62.
        val innerSize = minOf(innerCircleSize - paddingLeft - paddingRight, innerCircleSize - paddingTop - paddingBottom)
        innerRadius = innerSize / 2f
    }

    /**
     * Updates the lock status drawable based on current state
     */
    private fun updateLockStatusDrawable() {
        val lockStatusDrawableId = getLockStatusDrawableId()
        lockStatusDrawable = ContextCompat.getDrawable(context, lockStatusDrawableId)
    }

    /**
     * Sets the drawable size based on current size type
     */
    private fun setLockStatusDrawableSize() {
        drawableSize = when (sizeType) {
            SizeType.SMALL -> SMALL_DRAWABLE_SIZE
            SizeType.LARGE -> LARGE_DRAWABLE_SIZE
        }
    }

    /**
     * Gets the appropriate drawable resource ID based on current state
     */
    private fun getLockStatusDrawableId(): Int {
        // Both branches are exhaustive over the enums, so adding a status or size fails to compile
        // until each case is mapped.
        return when (sizeType) {
            SizeType.SMALL -> when (lockStatus) {
                LockStatus.UNKNOWN -> R.drawable.refresh_mvp2_small
                LockStatus.NOT_CONNECTED -> R.drawable.add_mvp2_small
                LockStatus.LOCKED -> R.drawable.locked_mvp2_small
                LockStatus.UNLOCKED -> R.drawable.unlocked_mvp2_small
                LockStatus.JAMMED -> R.drawable.jammed_mvp2_small
                LockStatus.DEADLOCKED -> R.drawable.ic_deadlocked_small
            }
            SizeType.LARGE -> when (lockStatus) {
                LockStatus.UNKNOWN -> R.drawable.refresh_mvp2_large
                LockStatus.NOT_CONNECTED -> R.drawable.add_mvp2_large
                LockStatus.LOCKED -> R.drawable.locked_mvp2_large
                LockStatus.UNLOCKED -> R.drawable.unlocked_mvp2_large
                LockStatus.JAMMED -> R.drawable.jammed_mvp2_large
                LockStatus.DEADLOCKED -> R.drawable.ic_deadlocked_small
            }
        }
    }

    /**
     * Updates the inner circle background color based on lock status
     */
    private fun updateInnerCircleBackgroundColor() {
        // Exhaustive like the icon mapping, so a new status must get a disc color here.
        val colorResId = when (lockStatus) {
            LockStatus.UNKNOWN -> R.color.white
            LockStatus.NOT_CONNECTED -> R.color.true_blue
            LockStatus.LOCKED -> R.color.white
            LockStatus.UNLOCKED -> R.color.toggle_unlock_background_color
            LockStatus.JAMMED -> R.color.yellow_light_1
            LockStatus.DEADLOCKED -> R.color.royal_blue_dark_2
        }

        innerCircleBackgroundColor = ContextCompat.getColor(context, colorResId)
        innerCirclePaint.color = innerCircleBackgroundColor
    }

    /**
     * Updates the outer circle color based on lock status
     */
    private fun updateOuterCircleColor() {
        // These colors are reused for the faded ring during animation, so this choice also sets
        // that ring's tint.
        val colorResId = when (lockStatus) {
            LockStatus.UNKNOWN -> R.color.white_dark_1
            LockStatus.NOT_CONNECTED -> R.color.white_dark_1
            LockStatus.LOCKED -> R.color.true_blue
            LockStatus.UNLOCKED -> R.color.green_light_2
            LockStatus.JAMMED -> R.color.yellow_light_2
            LockStatus.DEADLOCKED -> R.color.true_blue
        }

        outerCircleBackgroundColor = ContextCompat.getColor(context, colorResId)
        outerCirclePaint.color = outerCircleBackgroundColor
    }

    /**
     * Resets the animation gradient when view updates variables
     */
    private fun resetAnimationGradient() {
        // The gradient stores the center at creation. Clearing it on size or state changes makes
        // the next animated draw rebuild it around the current center.
        animationGradient = null
    }

    /**
     * Creates the gradient for the animation effect
     */
    private fun createAnimationGradient(): SweepGradient {
        val baseColor = ContextCompat.getColor(context, R.color.true_blue)

        // The red, green and blue parts are kept and only the alpha is replaced. For example, 0.85
        // gives 216 after truncation.
        fun adjustAlpha(color: Int, alpha: Float): Int {
            val clampedAlpha = (alpha * 255).toInt().coerceIn(0, 255)
            val r = Color.red(color)
            val g = Color.green(color)
            val b = Color.blue(color)
            return Color.argb(clampedAlpha, r, g, b)
        }

        // Colors and positions must have the same length, eight each here, or the SweepGradient
        // constructor throws.
        val colors = intArrayOf(
            Color.TRANSPARENT,
            Color.TRANSPARENT,
            adjustAlpha(baseColor, 0.1f),
            adjustAlpha(baseColor, 0.3f),
            adjustAlpha(baseColor, 0.6f),
            adjustAlpha(baseColor, 0.85f),
            baseColor,
            baseColor
        )

        // The first quarter of the sweep is fully transparent. The color then ramps up to solid
        // blue over the last few percent, forming a fading tail behind a solid head.
        val positions = floatArrayOf(
            0.0f,
            0.25f,
            0.45f,
            0.65f,
            0.8f,
            0.92f,
            0.98f,
            1.0f
        )

        // A sweep gradient starts at the positive x axis, which is 3 o'clock, before the rotation
        // applied in updateAnimationGradient.
        return SweepGradient(centerX, centerY, colors, positions)
    }

    /**
     * Updates the animation gradient based on current progress
     */
    private fun updateAnimationGradient() {
        // The gradient is built once and reused across frames. Only its local matrix changes per
        // frame.
        if (animationGradient == null) {
            animationGradient = createAnimationGradient()
        }

        // The minus 90 degree offset moves the gradient's start to 12 o'clock. For example,
        // progress 0.5 gives 90 degrees, so the head sits at about 6 o'clock.
        val degrees = 360f * animationProgress - 90f
        gradientMatrix.setRotate(degrees, centerX, centerY)
        animationGradient?.setLocalMatrix(gradientMatrix)
    }

    /**
     * Updates the animation rectangle for drawing the arc
     */
    private fun updateAnimationRect() {
        val arcStrokeWidth = outerRadius - innerRadius
        animationRect.set(
            centerX - outerRadius + arcStrokeWidth / 2,
            centerY - outerRadius + arcStrokeWidth / 2,
            centerX + outerRadius - arcStrokeWidth / 2,
            centerY + outerRadius - arcStrokeWidth / 2
        )
    }

    /**
     * Starts a loading animation
     */
    fun startAnimation() {
        // Repeated calls while running are ignored, so there is at most one loop at a time.
        if (isAnimating) return

        // This clears any leftover job before a new one is launched. It also calls invalidate
        // once.
        stopAnimation()
        isAnimating = true
        animationProgress = 0f

        // The start time is taken once, and progress is computed from elapsed wall time rather
        // than by counting frames. A late frame therefore does not slow the rotation.
        animationJob = getOrCreateAnimationScope().launch {
            val startTime = System.currentTimeMillis()
            while (isActive && isAnimating) {
                val elapsed = System.currentTimeMillis() - startTime
                // For example, after 2500 ms the remainder is 500, so progress is 0.25, a quarter
                // turn.
                animationProgress = (elapsed % ANIMATION_DURATION).toFloat() / ANIMATION_DURATION
                invalidate()
                delay(ANIMATION_UPDATE_INTERVAL)
            }
        }
    }

    /**
     * Stops the loading animation
     */
    fun stopAnimation() {
        // Clearing the flag first also ends the loop's while condition, in case the cancellation
        // has not yet taken effect.
        isAnimating = false
        animationJob?.cancel()
        animationJob = null
        animationProgress = 0f
        invalidate()
    }

    /**
     * Gets or creates a new CoroutineScope for animation
     */
    private fun getOrCreateAnimationScope(): CoroutineScope {
        // A new scope is created only when the current one's job is no longer active. Otherwise
        // the same scope is reused for each launch.
        if (!animationScope.isActive) {
            animationScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        }
        return animationScope
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The desired size is the outer circle plus padding. For example, 160 px with 8 px padding
        // on each side asks for 176 by 176.
        val desiredWidth = outerCircleSize + paddingLeft + paddingRight
        val desiredHeight = outerCircleSize + paddingTop + paddingBottom

        // resolveSizeAndState honors EXACTLY and AT_MOST specs, so the parent may force a size
        // different from the circle size.
        val width = resolveSizeAndState(desiredWidth, widthMeasureSpec, 0)
        val height = resolveSizeAndState(desiredHeight, heightMeasureSpec, 0)

        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Every value that depends on the view size is recomputed here, in dependency order: the
        // radii first, then the arc rectangle built from them.
        updateCachedDimensions()
        updateAnimationRect()
        // The next animated frame rebuilds the gradient around the new center.
        resetAnimationGradient()
    }

    override fun onDetachedFromWindow() {
        // The loop is halted while detached; isAnimating stays set so that attaching resumes it.
        animationJob?.cancel()
        // The job is nulled so that onAttachedToWindow can tell that the loop was stopped by
        // detaching rather than by stopAnimation.
        animationJob = null
        super.onDetachedFromWindow()
    }

}
