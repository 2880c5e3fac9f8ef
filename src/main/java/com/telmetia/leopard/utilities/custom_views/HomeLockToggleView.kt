/*
 * Draws a round toggle made of an outer disc, a ring of coloured arcs (one per entry in
 * arcColors), an inner disc and a centre drawable. onSizeChanged turns the view size and the
 * padding and thickness settings into the centre, the radii and rectF, and every draw step reads
 * those values. The setters that change dimensions run onSizeChanged again, and the others only
 * redraw. animateProgressArc stores a looping animation per arc slot in loadingAnimations, and
 * each frame rotates a gradient band that onDraw paints over the matching arc. stopAnimationAt
 * cancels that animation and drops it, and its cancel listener clears and resets the stored state.
 */
package com.telmetia.leopard.utilities.custom_views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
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
import android.view.animation.LinearInterpolator
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.logging.core.Logger
import com.telmetia.leopard.R
import extensions.dpToPx
import kotlin.math.min

class HomeLockToggleView @JvmOverloads constructor(
    private var context: Context,
    attributeSet: AttributeSet? = null
) : View(context, attributeSet) {

    companion object {
        /**
         * Length of one 0 to 360 sweep of the progress band in milliseconds; the set restarts
         * after each sweep, so the band loops at this period.
         */
        const val PROGRESS_ANIMATION_DURATION_PER_STEP: Long = 1500
        const val MAX_ARC_COUNT = 6
        val DEFAULT_OUTER_CIRCLE_BACKGROUND_COLOR = R.color.white

        // default values; dimensions are in dp
        val DEFAULT_INNER_CIRCLE_BACKGROUND_COLOR = R.color.true_blue
        val DEFAULT_CENTER_DRAWABLE_ID = R.drawable.ic_icon_unlocked_white

        const val DEFAULT_ARC_THICKNESS = 10.0f
        const val DEFAULT_OUTER_CIRCLE_PADDING = 20.0f
        const val DEFAULT_INNER_CIRCLE_PADDING = 3.0f
        const val DEFAULT_ALL_LOCKED_BORDER_THICKNESS = 3.0f
        const val DEFAULT_ARC_GAP = 1.0f

        /** Index of the first shaded arc; arc indexes from here on share one progress animation */
        const val DEFAULT_SHADED_ARCS_COUNT = 5

        // Initial gap angle between the shaded arcs
        const val SHADED_ARC_GAP_ANGLE_START = 4.0f

        // Initial sweep angle for the shaded arcs
        const val SHADED_ARC_SWEEP_ANGLE_START = 8.0f
    }

    // properties to configure the toggle
    private var allLocked: Boolean = false
    private var allLockedBorderThickness: Float = DEFAULT_ALL_LOCKED_BORDER_THICKNESS
    private var allLockedFillColorId: Int = R.color.black
    private var allLockedBorderColorId: Int = R.color.grey_circle_border
    private var arcColors: List<Int> = listOf(R.color.black_light_2)
    private var outerCircleBackgroundColorId: Int = DEFAULT_OUTER_CIRCLE_BACKGROUND_COLOR
    private var innerCircleBackgroundColorId: Int = DEFAULT_INNER_CIRCLE_BACKGROUND_COLOR
    private var centerDrawableId: Int = DEFAULT_CENTER_DRAWABLE_ID
    /**
     * Starts as a dp value but initializeFromAttributes replaces it with a pixel count from
     * getDimensionPixelSize, so all drawing maths treats it as pixels.
     */
    private var arcThickness = DEFAULT_ARC_THICKNESS
    private var outerCirclePadding = DEFAULT_OUTER_CIRCLE_PADDING
    private var innerCirclePadding = DEFAULT_INNER_CIRCLE_PADDING
    private var arcGap = DEFAULT_ARC_GAP
    private var shouldDrawShadow: Boolean = false


    /**
     * These four values stay zero until the first onSizeChanged, so nothing sensible is drawn
     * before layout.
     */
    private var centerX: Float = 0f
    private var centerY: Float = 0f
    private var viewRadius: Float = 0f
    private var innerCircleRadius: Float = 0f
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.BUTT
    }
    private val emptyStatePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.black_light_2)
    }
    private val innerCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.BUTT
    }
    private val outerCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    private var centerDrawable: Drawable? = null
    /**
     * Bounding box shared by every arc, the progress gradient centre and the ring radius.
     */
    private val rectF = RectF()
    /**
     * Reused on each frame so drawProgressArc does not allocate a new Matrix per draw.
     */
    private val progressRotateMatrix = Matrix()
    private val arcIndexesToAnimate = mutableSetOf<Int>()
    /**
     * Keyed by arc slot 0 to 5, because higher indexes are folded into 5. An entry's presence is
     * what makes the draw code paint progress overlays on that slot.
     */
    private val loadingAnimations = mutableMapOf<Int, ArcAnimation>()
    /**
     * Filled lazily by animateProgressArc. drawProgressWhiteArc paints a slot only when it has
     * both a paint here and an animation in loadingAnimations.
     */
    private val progressWhiteArcPaints = mutableMapOf<Int, Paint>()

    init {
        initializeFromAttributes(attributeSet)
        // Runs after the attributes so the stroke widths match the final pixel arcThickness even
        // when the XML omits it.
        updatePaintStrokeWidths()
    }

    /**
     * Each attribute falls back to the field's current value, so an omitted attribute keeps its
     * default. Dimension defaults are converted from dp and truncated to whole pixels first.
     */
    private fun initializeFromAttributes(attributeSet: AttributeSet?) {
        context.theme.obtainStyledAttributes(
            attributeSet,
            R.styleable.CustomArcView,
            0,
            0
        ).apply {
            try {

                // The setters here also call onSizeChanged while width and height are still 0. The
                // real geometry only appears when layout calls onSizeChanged with the measured
                // size.
                setArcThickness(
                    getDimensionPixelSize(
                        R.styleable.CustomArcView_arcThickness,
                        arcThickness.dpToPx(context).toInt()
                    ).toFloat()
                )

                setArcGap(
                    getDimensionPixelSize(
                        R.styleable.CustomArcView_arcGap,
                        arcGap.dpToPx(context).toInt()
                    ).toFloat()
                )

                setOuterCirclePadding(
                    getDimensionPixelSize(
                        R.styleable.CustomArcView_outerCirclePadding,
                        outerCirclePadding.dpToPx(context).toInt()
                    ).toFloat()
                )

                setInnerCircleBackgroundColorId(
                    getResourceId(
                        R.styleable.CustomArcView_innerCircleBackgroundColorId,
                        innerCircleBackgroundColorId
                    )
                )

                setOuterCircleBackgroundColorId(
                    getResourceId(
                        R.styleable.CustomArcView_outerCircleBackgroundColorId,
                        outerCircleBackgroundColorId
                    )
                )

                setCenterDrawableId(
                    getResourceId(R.styleable.CustomArcView_centerDrawableId, centerDrawableId)
                )

                setInnerCirclePadding(
                    getDimensionPixelSize(
                        R.styleable.CustomArcView_innerCirclePadding,
                        innerCirclePadding.dpToPx(context).toInt()
                    ).toFloat()
                )

                setAllLocked(getBoolean(R.styleable.CustomArcView_allLocked, allLocked))

                setAllLockedFillColorId(
                    getResourceId(
                        R.styleable.CustomArcView_allLockedFillColorId,
                        allLockedFillColorId
                    )
                )

                setAllLockedBorderColorId(
                    getResourceId(
                        R.styleable.CustomArcView_allLockedBorderColorId,
                        allLockedBorderColorId
                    )
                )

                setAllLockedBorderThickness(
                    getDimensionPixelSize(
                        R.styleable.CustomArcView_allLockedBorderThickness,
                        allLockedBorderThickness.dpToPx(context).toInt()
                    ).toFloat()
                )

                // Assigned directly rather than through a setter, because only setupShadowIfNeeded
                // reads it, when the view is attached.
                shouldDrawShadow =
                    getBoolean(R.styleable.CustomArcView_shouldDrawShadow, false)

            } finally {
                // Called in finally so the TypedArray is released even if a setter throws.
                recycle()
            }
        }
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        centerX = width / 2f
        centerY = height / 2f
        // The smaller side sets the radius, so a 200 by 160 view gives viewRadius 80 with the disc
        // centred at (100, 80).
        viewRadius = min(width, height) / 2f
        // The inner disc sits inside the padding, the ring and the inner gap. For example 100 - 20
        // - 10 - 3 = 67 for a 200 px view with padding 20, thickness 10 and inner padding 3.
        innerCircleRadius = viewRadius - outerCirclePadding - arcThickness - innerCirclePadding
        // A stroke is centred on its path, so insetting the path by half the thickness keeps the
        // ring inside outerCirclePadding. With the numbers above the path radius is 75, the stroke
        // spans 70 to 80, and the 3 px gap to the inner disc at 67 remains.
        val adjustedPadding = arcThickness / 2
        rectF.set(
            adjustedPadding + outerCirclePadding,
            adjustedPadding + outerCirclePadding,
            width - adjustedPadding - outerCirclePadding,
            height - adjustedPadding - outerCirclePadding
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The outline provider is installed only on attach, so shouldDrawShadow must be set before
        // that point.
        setupShadowIfNeeded()
    }

    /**
     * Later drawings cover earlier ones: the outer disc first, then the inner disc, then the ring
     * or empty state over both, and the centre drawable on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawOuterCircle(canvas)
        drawInnerCircle(canvas)
        // The empty-state disc has radius viewRadius - outerCirclePadding, which is larger than
        // innerCircleRadius, so it hides the inner disc completely.
        if (arcColors.isEmpty()) {
            drawEmptyCircle(canvas)
        } else {
            drawArcs(canvas)
        }
        drawCenterCircle(canvas)
    }

    private fun drawArcs(canvas: Canvas) {
        when {
            // One colour gives a full ring, two to five split the circle evenly, and six or more
            // use five fixed 60 degree arcs plus the shaded arcs.
            arcColors.size == 1 -> drawSingleArc(canvas)
            arcColors.size <= 5 -> drawArcsForLessThanFiveLocks(canvas)
            else -> drawArcsForMoreThanFiveLocks(canvas)
        }
    }

    private fun drawEmptyCircle(canvas: Canvas) {
        canvas.drawCircle(
            centerX,
            centerY,
            viewRadius - outerCirclePadding,
            emptyStatePaint
        )
    }

    /**
     * A single arc is a closed 0 to 360 ring with no gap, and its progress overlays use slot 0.
     */
    private fun drawSingleArc(canvas: Canvas) {
        arcPaint.color = ContextCompat.getColor(context, arcColors.first())
        canvas.drawArc(rectF, 0f, 360f, false, arcPaint)
        drawProgressArc(canvas, 0f, 360f, 0)
        drawProgressWhiteArc(canvas, 0f, 360f, 0)
    }

    private fun drawArcsForLessThanFiveLocks(canvas: Canvas) {
        // Canvas angles start at 3 o'clock and grow clockwise, so -90 is 12 o'clock and -180 is 9
        // o'clock.
        val startAngle = when (arcColors.size) {
            2 -> -180f
            3 -> -150f
            else -> -90f
        }
        // Each arc gives up arcGap from its equal share, so the sweeps plus gaps add up to exactly
        // 360. For example, three arcs with gap 1 sweep 119 degrees each and start at -150, -30
        // and 90.
        val sweepAngle = 360f / arcColors.size - arcGap
        var currentStartAngle = startAngle

        arcColors.forEachIndexed { index, colorId ->
            arcPaint.color = ContextCompat.getColor(context, colorId)
            canvas.drawArc(rectF, currentStartAngle, sweepAngle, false, arcPaint)
            drawProgressArc(canvas, currentStartAngle, sweepAngle, index)
            drawProgressWhiteArc(canvas, currentStartAngle, sweepAngle, index)
            currentStartAngle += sweepAngle + arcGap
        }
    }

    private fun drawArcsForMoreThanFiveLocks(canvas: Canvas) {
        // The circle is split into six 60 degree slots starting at 12 o'clock. The first five hold
        // regular arcs and the sixth holds the shaded arcs.
        var currentStartAngle = -90f
        var currentSweepAngle = 60f - arcGap

        for (index in 0 until min(5, arcColors.size)) {
            arcPaint.color = ContextCompat.getColor(context, arcColors[index])
            canvas.drawArc(rectF, currentStartAngle, currentSweepAngle, false, arcPaint)
            drawProgressArc(canvas, currentStartAngle, currentSweepAngle, index)
            // After the five arcs the start angle is -90 + 5 * 60 = 210, the beginning of the
            // sixth slot, which is passed on to drawShadedArcs.
            currentStartAngle += arcGap + currentSweepAngle
        }

        if (arcColors.size > 5) {
            drawShadedArcs(canvas, currentStartAngle, currentSweepAngle)
        }
    }

    /**
     * Draws up to four shaded arcs from the colours at indexes 5 to 8. Each one is one degree
     * shorter than the last and separated by a gap one degree wider, and all of them fit inside
     * the sixth slot.
     */
    private fun drawShadedArcs(
        canvas: Canvas,
        arcStartAngle: Float,
        arcSweepAngle: Float
    ) {
        // Shaded arcs start right after the fifth arc and shrink one by one
        var currentStartAngle = arcStartAngle - arcGap + SHADED_ARC_GAP_ANGLE_START
        // Worked example with arcStartAngle 210 and gap 1: the arcs start at 213, 226, 239 and 252
        // and sweep 8, 7, 6 and 5 degrees. The last one ends at 257, before the slot ends at 269.
        var currentSweepAngle = SHADED_ARC_SWEEP_ANGLE_START
        var currentGapAngle = SHADED_ARC_GAP_ANGLE_START

        // At most the arcs at indexes 5 to 8 are drawn shaded
        val lastShadedArcIndex = min(8, arcColors.size - 1)

        // Draw the shaded arcs, then the progress arcs over the sixth arc position
        for (i in 5..lastShadedArcIndex) {
            arcPaint.color = ContextCompat.getColor(context, arcColors[i])
            canvas.drawArc(rectF, currentStartAngle, currentSweepAngle, false, arcPaint)

            // Each gap widens and each sweep shrinks by one degree, which makes the arcs thin out
            // along the ring.
            currentGapAngle += 1f
            currentStartAngle += currentSweepAngle + currentGapAngle
            currentSweepAngle -= 1f
        }

        // The overlays use the full slot's angles rather than the individual shaded arcs, so one
        // band passes over all of them.
        drawProgressArc(canvas, arcStartAngle, arcSweepAngle, 5)
        drawProgressWhiteArc(canvas, arcStartAngle, arcSweepAngle, 5)
    }

    /**
     * Paints a rotating highlight, but only while the slot has an animation. The gradient covers
     * the whole circle, and drawing it as an arc clips it to this slot's angles, so only the part
     * of the band over the arc shows.
     */
    private fun drawProgressArc(
        canvas: Canvas,
        startAngle: Float,
        sweepAngle: Float,
        arcIndexToAnimate: Int
    ) {
        loadingAnimations[arcIndexToAnimate]?.let { animation ->
            progressRotateMatrix.reset()
            val progressRotation = animation.progressRotationDegrees
            val colors = intArrayOf(
                Color.TRANSPARENT,
                Color.TRANSPARENT,
                Color.WHITE,
                Color.argb(200, 255, 255, 255),
                Color.TRANSPARENT
            )
            // The stops are fractions of a full turn: transparent up to 20 percent, white at 25
            // percent, fading from 60 percent to transparent at 100 percent.
            val positions = floatArrayOf(0.0f, 0.2f, 0.25f, 0.6f, 1.0f)
            val shader = SweepGradient(
                rectF.centerX(),
                rectF.centerY(),
                colors,
                positions
            )
            // At rotation 0 the gradient's zero point lies at -90 (12 o'clock), so the white stop
            // sits at 0 degrees (3 o'clock). As progressRotationDegrees runs to 360 the band makes
            // one full clockwise turn.
            progressRotateMatrix.setRotate(
                progressRotation - 90,
                rectF.centerX(),
                rectF.centerY()
            )
            shader.setLocalMatrix(progressRotateMatrix)
            progressPaint.shader = shader
            // With a single colour the arc is forced to the full circle, whatever angles the
            // caller passed.
            canvas.drawArc(
                rectF,
                if (arcColors.size == 1) 0f else startAngle,
                if (arcColors.size == 1) 360f else sweepAngle,
                false,
                progressPaint
            )
        }
    }

    /**
     * The white arc paint is kept per slot, and its alpha is copied from the slot's animation
     * state on every draw.
     */
    private fun drawProgressWhiteArc(
        canvas: Canvas,
        startAngle: Float,
        sweepAngle: Float,
        arcIndexToAnimate: Int
    ) {
        loadingAnimations[arcIndexToAnimate]?.let { animation ->
            progressWhiteArcPaints[arcIndexToAnimate]?.let { whiteArcPaint ->
                whiteArcPaint.alpha = animation.progressWhiteArcPaintAlpha
                canvas.drawArc(rectF, startAngle, sweepAngle, false, whiteArcPaint)
            }
        }
    }

    private fun drawOuterCircle(canvas: Canvas) {
        // The colour is resolved on every draw, so a changed colour id takes effect on the next
        // invalidate.
        outerCirclePaint.color =
            ContextCompat.getColor(context, outerCircleBackgroundColorId)
        canvas.drawCircle(centerX, centerY, viewRadius, outerCirclePaint)
    }

    private fun drawInnerCircle(canvas: Canvas) {
        innerCirclePaint.color = ContextCompat.getColor(context, innerCircleBackgroundColorId)
        canvas.drawCircle(centerX, centerY, innerCircleRadius, innerCirclePaint)
    }

    /**
     * The drawable is loaded lazily and cached until setCenterDrawableId clears it. If the id is
     * missing the error is logged and the drawable stays null, so loading is tried again on the
     * next draw.
     */
    private fun drawCenterCircle(canvas: Canvas) {
        if (centerDrawable == null) {
            try {
                centerDrawable = ResourcesCompat.getDrawable(resources, centerDrawableId, null)
            } catch (e: Resources.NotFoundException) {
                Logger.e(e)
                return
            }
        }
        centerDrawable?.let { drawable ->
            val insetX = (width * 0.155).toInt()
            val insetY = (height * 0.135).toInt()
            // With no arcs the drawable is not pulled in by half the outer padding.
            val padding = if (arcColors.isEmpty()) 0 else outerCirclePadding.toInt() / 2

            val radius = innerCircleRadius.toInt()
            val centerX = centerX.toInt()
            val centerY = centerY.toInt()

            drawable.setBounds(
                centerX - radius + padding + insetX,
                centerY - radius + padding + insetY,
                centerX + radius - padding - insetX,
                centerY + radius - padding - insetY
            )
            drawable.draw(canvas)
        }
    }

    /**
     * A null index is ignored. The index is used as the map key directly, so a shaded arc, which
     * animateProgressArc files under 5, must be stopped with 5.
     */
    fun stopAnimationAt(index: Int?) {
        try {
            index?.let {
                // Cancelling a running set calls onAnimationCancel and then onAnimationEnd, and
                // the flag set there makes the end listener clean up and reset instead of
                // restarting.
                loadingAnimations[index]?.animationSet?.cancel()
                loadingAnimations.remove(index)
            }
        } catch (e: Exception) {
            Logger.e("CustomArcView@stopAnimationAt(): error stopping animation at: $index - ${e.message}")
        }
    }

    /**
     * Starts the looping progress band for an arc slot. Invalid indexes are logged and rejected,
     * and a call for a slot that is already running does nothing.
     */
    fun animateProgressArc(arcIndexToAnimate: Int) {
        if (isArcIndexOutOfBounds(arcIndexToAnimate)) {
            Logger.e("arcIndex out of bounds - arc list size: ${arcColors.size}, arcIndex: $arcIndexToAnimate")
            return
        }

        // Arc indexes past the fifth arc all share the progress animation of the sixth arc position
        val currentArcIndex =
            if (arcIndexToAnimate > DEFAULT_SHADED_ARCS_COUNT - 1) {
                DEFAULT_SHADED_ARCS_COUNT
            } else {
                arcIndexToAnimate
            }

        arcIndexesToAnimate.add(currentArcIndex)

        // Returning here keeps a second call from restarting a band that is already running.
        if (loadingAnimations[currentArcIndex]?.animationSet?.isRunning == true)
            return

        loadingAnimations.getOrPut(key = currentArcIndex) {
            ArcAnimation(animationSet = AnimatorSet())
        }.let { arcAnimation ->
            arcAnimation.animationSet = AnimatorSet().apply { start() }
            // The white arc paint is created only once per slot and starts fully transparent with
            // the current arcThickness.
            progressWhiteArcPaints.getOrPut(key = currentArcIndex) {
                Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    style = Paint.Style.STROKE
                    strokeCap = Paint.Cap.BUTT
                    strokeWidth = arcThickness
                    color = Color.WHITE
                    alpha = 0
                }
            }
            startAnimation(arcAnimation)
        }
    }

    /**
     * Negative indexes are always rejected. Indexes 0 to 4 must exist in arcColors, but 5 and
     * above are never rejected here; with three colours, 4 is refused while 6 is accepted.
     */
    private fun isArcIndexOutOfBounds(arcIndexToAnimate: Int): Boolean =
        (arcIndexToAnimate < 0) ||
                (arcIndexToAnimate < 5 && arcIndexToAnimate >= arcColors.size)

    /**
     * Adds the listener that makes the set loop, attaches one progress animator and starts the
     * set; a set that has already been cleaned up is skipped.
     */
    private fun startAnimation(arc: ArcAnimation) {
        val animationSet = arc.animationSet ?: return
        animationSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                arc.mCanceled = true
            }

            // After a normal end the set starts again, which gives an endless series of 1500 ms
            // sweeps until a cancel sets mCanceled.
            override fun onAnimationEnd(animation: Animator) {
                if (arc.mCanceled) {
                    cleanup(arc)
                    resetAnimation(arc)
                } else {
                    animationSet.start()
                }
            }
        })

        val progressAnimator = createProgressAnimator(arc)

        animationSet.play(progressAnimator)
        animationSet.start()
    }

    /**
     * Runs from 0 to 360 at a constant rate, and each update stores the angle and invalidates,
     * which makes onDraw repaint the band at its new position.
     */
    private fun createProgressAnimator(arc: ArcAnimation): ValueAnimator {
        val progressAnimator = ValueAnimator.ofFloat(0f, 360f).apply {
            interpolator = LinearInterpolator()
            duration = PROGRESS_ANIMATION_DURATION_PER_STEP
            doOnStart {
                arc.isAnimatingProgressArc = true
            }
            addUpdateListener { animation ->
                (animation.animatedValue as Float).let { value ->
                    arc.progressRotationDegrees = value
                    invalidate()
                }
            }
            doOnEnd {
                arc.isAnimatingProgressArc = false
            }
        }
        return progressAnimator
    }

    /**
     * Removing the listeners stops the end callback from restarting the set, and the set reference
     * is dropped.
     */
    internal fun cleanup(animation: ArcAnimation) {
        animation.animationSet?.removeAllListeners()
        animation.animationSet = null
    }

    /**
     * Sets the rotation and alpha back to their starting values and redraws.
     */
    internal fun resetAnimation(animation: ArcAnimation) {
        animation.apply {
            isAnimatingProgressArc = false
            progressRotationDegrees = 0f
            progressWhiteArcPaintAlpha = 0
        }
        invalidate()
    }

    /**
     * Clips the view to an oval centred on the ring's centre, with a diameter equal to the smaller
     * padded side, so the view and its elevation shadow come out round.
     */
    private fun setupShadowIfNeeded() {
        if (!shouldDrawShadow) return

        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                if (view.width > 0 && view.height > 0) {
                    val diameter = min(
                        view.width - view.paddingLeft - view.paddingRight,
                        view.height - view.paddingTop - view.paddingBottom
                    )
                    val halfDiameter = diameter / 2f
                    outline.setOval(
                        (centerX - halfDiameter).toInt(),
                        (centerY - halfDiameter).toInt(),
                        (centerX + halfDiameter).toInt(),
                        (centerY + halfDiameter).toInt()
                    )
                } else {
                    // Before the view has a size the outline is empty.
                    outline.setEmpty()
                }
            }
        }

        clipToOutline = true
    }

    private fun updatePaintStrokeWidths() {
        arcPaint.strokeWidth = arcThickness
        progressPaint.strokeWidth = arcThickness
        // The lazily created white arc paints are updated too, so a thickness change reaches every
        // layer.
        progressWhiteArcPaints.values.forEach { it.strokeWidth = arcThickness }
    }



    fun setArcThickness(value: Float) {
        arcThickness = value
        updatePaintStrokeWidths()
        // Runs onSizeChanged again with the current size, because the inner radius and rectF
        // depend on the thickness.
        onSizeChanged(width, height, width, height)
        invalidate()
    }

    private fun setArcGap(value: Float) {
        arcGap = value
        invalidate()
    }

    fun setOuterCirclePadding(value: Float) {
        outerCirclePadding = value
        onSizeChanged(width, height, width, height)
        invalidate()
    }

    fun setInnerCircleBackgroundColorId(value: Int) {
        innerCircleBackgroundColorId = value
        invalidate()
    }

    private fun setOuterCircleBackgroundColorId(value: Int) {
        outerCircleBackgroundColorId = value
        invalidate()
    }

    fun setCenterDrawableId(value: Int) {
        centerDrawableId = value
        // Clearing the cache makes drawCenterCircle load the new resource on the next draw.
        centerDrawable = null
        invalidate()
    }

    fun setInnerCirclePadding(value: Float) {
        innerCirclePadding = value
        onSizeChanged(width, height, width, height)
        invalidate()
    }

    private fun setAllLocked(value: Boolean) {
        allLocked = value
        invalidate()
    }

    private fun setAllLockedFillColorId(value: Int) {
        allLockedFillColorId = value
        invalidate()
    }

    private fun setAllLockedBorderColorId(value: Int) {
        allLockedBorderColorId = value
        invalidate()
    }

    private fun setAllLockedBorderThickness(value: Float) {
        allLockedBorderThickness = value
        invalidate()
    }

    /**
     * The layout is chosen at draw time from the list size. Animations already keyed by slot are
     * kept, so a slot beyond the new list can still show its band.
     */
    fun setArcColors(value: List<Int>) {
        arcColors = value
        invalidate()
    }

    fun getArcThickness(): Float {
        return arcThickness
    }

    fun getOuterCirclePadding() =
        outerCirclePadding

    fun getInnerCirclePadding() =
        innerCirclePadding

    fun getArcColors() =
        arcColors

    fun getCenterDrawableId() =
        centerDrawableId

    fun getInnerCircleBackgroundColorId() =
        innerCircleBackgroundColorId

    /**
     * Per-slot animation state written by the animator callbacks and read by the drawing code.
     */
    data class ArcAnimation(
        var animationSet: AnimatorSet? = null,
        var isMovingForward: Boolean = false,
        var isAnimatingProgressArc: Boolean = false,
        var progressRotationDegrees: Float = 0f,
        var progressWhiteArcPaintAlpha: Int = 0,
        var mCanceled: Boolean = false,
    )
}
