/*
 * Shows an image under a fixed crop rectangle, lets the user pan it with one finger and pinch-zoom
 * it, and returns the part under the rectangle as a new bitmap. onMeasure fits the drawable to the
 * view's shorter side and centers it through the shared matrix. Touch events and ScaleListener
 * then translate or scale that same matrix, and each event reassigns it to imageMatrix and
 * invalidates. onDraw dims the whole image, outlines the rectangle, and redraws the covered part
 * at full opacity using getRectangleImageRect, which croppedImage also uses to cut the result.
 * Drag helpers stop an image edge from entering the rectangle, and adjustImageBounds snaps edges
 * back after a zoom step or a drag.
 */
package com.telmetia.leopard.utilities.custom_views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.toBitmap

import app.logging.core.Logger

import kotlin.math.abs
import kotlin.math.roundToInt

class ImageCropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttrs: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttrs) {

    private var initScale = 0f
    /**
     * Requested rectangle size in pixels. resetPoints uses 70% of each, and only while leftTop is
     * still (0, 0), so a change after the first draw does not move the rectangle.
     */
    private var mRectWidth = 0
    private var mRectHeight = 0

    private val paint = Paint()
    private var mode = NONE
    /**
     * Space left over on each axis after fitting in onMeasure; half of it is the centering offset.
     */
    private var redundantXSpace = 0f
    private var redundantYSpace = 0f
    /**
     * Reused on every onDraw: srcRect holds the rectangle in bitmap coordinates, and dstRect holds
     * the same rectangle on screen.
     */
    private val srcRect = Rect()
    private val dstRect = Rect()

    /**
     * Screen-pixel corners of the crop rectangle; leftTop at (0, 0) means the rectangle has not
     * been placed yet.
     */
    private val leftTop = Point()
    private val rightBottom = Point()

    /**
     * The one transform for the image: onMeasure rebuilds it, and drags and zooms post-translate
     * or post-scale it.
     */
    private val matrix: Matrix = Matrix()

    private val scaleGestureDetector: ScaleGestureDetector

    /**
     * Zoom relative to the fitted size from onMeasure (1 = fitted); ScaleListener keeps it below
     * maxScale.
     */
    var saveScale = 1f
    var maxScale = 4f

    /**
     * Fitted on-screen size of the image at saveScale 1, not the drawable's own size.
     */
    private var originalBitmapHeight = 0f
    private var originalBitmapWidth = 0f

    /**
     * last is the previous touch point for drag deltas; start is where the gesture began, used to
     * tell a tap from a drag.
     */
    private val last = PointF()
    private val start = PointF()

     init {
        initPaint()
        scaleGestureDetector = ScaleGestureDetector(context, ScaleListener())
        // Giving the view this matrix with MATRIX scale type makes it draw the drawable through
        // this transform instead of a built-in fit.
        imageMatrix = matrix
        scaleType = ImageView.ScaleType.MATRIX
    }

    private fun getScaledBitmapHeight(newScale: Float): Float {
        return originalBitmapHeight * newScale
    }

    private fun getScaledBitmapWidth(newScale: Float): Float {
        return originalBitmapWidth * newScale
    }

    /**
     * True when the image at newScale would be within 2 px of the rectangle's size, or smaller, on
     * either axis. For example, fitted width 1080, a rectangle 300 wide and newScale 0.27 give
     * 291.6 ≤ 298, so ScaleListener rejects that zoom.
     */
    private fun isImageSmallerThanRect(newScale: Float): Boolean {
        return getRectWidth() - 2 >= getScaledBitmapWidth(newScale) || getRectHeight() - 2 >= getScaledBitmapHeight(
            newScale
        )
    }

    private fun initPaint() {
        paint.apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = 5f
        }
    }

    fun setRectHeight(height: Int) {
        mRectHeight = height
        invalidate()
    }

    fun setRectWidth(width: Int) {
        mRectWidth = width
        invalidate()
    }

    /**
     * Centers a rectangle 70% of the requested size in the view. For example, mRectWidth 500 in a
     * 1080-wide view gives width 350 and left edge 365. It needs the view's width and height,
     * which is why onDraw calls it lazily.
     */
    private fun resetPoints() {
        val rectWidth = (0.7f * mRectWidth).roundToInt()
        val rectHeight = (0.7f * mRectHeight).roundToInt()
        val rectLeft: Int = (width - rectWidth) / 2
        val rectTop: Int = (height - rectHeight) / 2
        leftTop.set(rectLeft, rectTop)
        rightBottom.set(leftTop.x + rectWidth, leftTop.y + rectHeight)
    }

    private fun getRectWidth() = rightBottom.x - leftTop.x

    private fun getRectHeight() = rightBottom.y - leftTop.y

    // Crops the drawable's bitmap to the part under the rectangle
    val croppedImage: Bitmap
        get() {
            // Throws if there is no drawable or if it isn't a BitmapDrawable. The offsets come
            // from getRectangleImageRect and are already clamped to the drawable's intrinsic size.
            val drawable = drawable as BitmapDrawable
            val rectBounds = getRectangleImageRect()
            return Bitmap.createBitmap(
                drawable.bitmap,
                rectBounds.left.roundToInt(),
                rectBounds.top.roundToInt(),
                (rectBounds.right - rectBounds.left).roundToInt(),
                (rectBounds.bottom - rectBounds.top).roundToInt()
            )
        }

    private fun getBmWidth(): Int{
        // Intrinsic size of the drawable, or 0 when there is none; getRectangleImageRect treats
        // these as the bitmap's size.
        return drawable?.intrinsicWidth ?: 0
    }

    private fun getBmHeight(): Int{
        return drawable?.intrinsicHeight ?: 0
    }

    /*
    calculate size of default scaled bitmap,
    fitting the drawable to the view's shorter side and centering it.
    */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val bmHeight = getBmHeight().toFloat()
        val bmWidth = getBmWidth().toFloat()

        val viewWidth = measuredWidth
        val viewHeight = measuredHeight

        // Scale by the view's shorter side
        val viewSize = if (viewWidth > viewHeight) {
            viewHeight.toFloat()
        } else {
            viewWidth.toFloat()
        }

        val drawableSize = if (viewWidth > viewHeight) {
            bmHeight
        } else {
            bmWidth
        }
        // Example: a 1080×1920 view and a 2000×3000 drawable use the width, so scale = 1080 / 2000
        // = 0.54. That gives a 1080×1620 image with 300 px of spare height, shifted down 150.
        val scale = viewSize / drawableSize

        initScale = scale
        // setScale replaces any previous transform, so every measure pass discards the user's zoom
        // and drag and resets saveScale to 1.
        matrix.setScale(scale, scale)
        saveScale = 1f

        originalBitmapWidth = scale * bmWidth
        originalBitmapHeight = scale * bmHeight

        redundantYSpace = viewHeight.toFloat() - originalBitmapHeight
        redundantXSpace = viewWidth.toFloat() - originalBitmapWidth

        matrix.postTranslate(redundantXSpace / 2, redundantYSpace / 2)
        imageMatrix = matrix
    }

    /*
    * draw rectangle and cropped image;
    * sets alpha of background image;
    */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Placed here rather than at construction because width and height are known by drawing
        // time.
        if(leftTop.equals(0, 0)) resetPoints()

        // Dims the full image drawn by super.onDraw (alpha 50 on a 0–255 scale), so only the part
        // redrawn inside the rectangle shows at full strength.
        val alpha = IMAGE_ALPHA
        imageAlpha = alpha

        canvas.drawRect(
            leftTop.x.toFloat(),
            leftTop.y.toFloat(), rightBottom.x.toFloat(), rightBottom.y.toFloat(), paint
        )

        // Any failure is logged, for example a missing drawable making getRectangleImageRect
        // throw, and the frame keeps only the dimmed image and the outline.
        try {
            // srcRect is the rectangle in bitmap coordinates; drawing it into the rectangle's
            // screen coordinates lays undimmed pixels over the dimmed ones.
            getRectangleImageRect().round(srcRect)
            dstRect.set(leftTop.x, leftTop.y, rightBottom.x, rightBottom.y)
            canvas.drawBitmap(drawable.toBitmap(), srcRect, dstRect, null)
        }catch (e: Exception){
            Logger.e(e)
        }
    }

    /*
    Maps the rectangle into the drawable's bitmap coordinates,
    clamped to the bitmap's size.
    */
    private fun getRectangleImageRect(): RectF {
        drawable ?: throw IllegalStateException("drawable is null!")

        val imageBounds = getImageBounds()
        val imageWidth = imageBounds.right - imageBounds.left
        val imageHeight = imageBounds.bottom - imageBounds.top

        // Screen offset from the image's left edge times bitmap pixels per screen pixel, clamped
        // at 0 when the rectangle starts left of the image. Example: an image drawn from x = 100
        // at 500 px wide, a drawable 1000 wide and leftTop.x = 150 give 50 × 2 = 100.
        var rectangleStartX = (leftTop.x - imageBounds.left) * (getBmWidth() / imageWidth)
        if (rectangleStartX < 0.0f) {
            rectangleStartX = 0.0f
        }
        var rectangleStartY =
            (leftTop.y - imageBounds.top) * (getBmHeight() / imageHeight)
        if (rectangleStartY < 0.0f) {
            rectangleStartY = 0.0f
        }
        // Same example with a rectangle 200 px wide: 200 / 500 × 1000 = 400. If start + width
        // passed 1000, the width would be cut so it ends at the bitmap edge.
        var rectangleWidth =
            (rightBottom.x.toFloat() - leftTop.x.toFloat()) / imageWidth * getBmWidth()
        if (rectangleStartX + rectangleWidth > getBmWidth()) {
            rectangleWidth = getBmWidth() - rectangleStartX
        }
        var rectangleHeight =
            (rightBottom.y.toFloat() - leftTop.y.toFloat()) / imageHeight * getBmHeight()
        if (rectangleStartY + rectangleHeight > getBmHeight()) {
            rectangleHeight = getBmHeight() - rectangleStartY
        }

        return RectF(
            rectangleStartX, rectangleStartY, rectangleStartX + rectangleWidth,
            rectangleStartY + rectangleHeight
        )
    }


    /**
     * Maps the drawable's bounds through imageMatrix, giving where the image currently sits on
     * screen. Every drag and snap check uses this as its reference.
     */
    private fun getImageBounds(): RectF {
        val drawable = drawable
        val bounds = drawable.bounds

        val imageBounds = RectF(bounds)
        imageMatrix.mapRect(imageBounds)
        return imageBounds
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if(event == null) return false

        // The detector sees every event first, so pinch scaling happens alongside the mode
        // handling below.
        scaleGestureDetector.onTouchEvent(event)

        // current touch point
        val curr = PointF(event.x, event.y)

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                last.set(event.x, event.y)
                start.set(last)
                mode = DRAG
            }
            // In ZOOM the scale itself is applied by ScaleListener; each move then pulls any image
            // edge that entered the rectangle back to it.
            MotionEvent.ACTION_MOVE -> when (mode) {
                DRAG -> {
                    adjustDragBounds(curr)
                }
                ZOOM -> {
                    adjustImageBounds()
                }
            }
            MotionEvent.ACTION_UP -> {
                // Total movement since ACTION_DOWN of under CLICK (3 px) on both axes counts as a
                // tap.
                val xDiff = abs(curr.x - start.x).toInt()
                val yDiff = abs(curr.y - start.y).toInt()
                if (xDiff < CLICK && yDiff < CLICK) {
                    performClick()
                } else if (mode == DRAG) {
                    // The drag checks use bounds from before each step, so the last step can carry
                    // an edge past the rectangle; this snaps it back.
                    adjustImageBounds()
                    last.set(curr.x, curr.y)
                }
                mode = NONE
            }
            // Lifting one of two fingers ends the zoom, and the remaining finger does not drag
            // until a new ACTION_DOWN.
            MotionEvent.ACTION_POINTER_UP -> mode = NONE
            MotionEvent.ACTION_POINTER_DOWN -> {
                // event.x and event.y are the first pointer's coordinates, not the new finger's.
                last.set(event.x, event.y)
                start.set(last)
                mode = ZOOM
            }
        }
        // Reassigned after every event so drag or zoom changes to matrix take effect before the
        // redraw.
        imageMatrix = matrix
        invalidate()
        // Returning true keeps the later move and up events of the gesture coming to this view.
        return true
    }

    /*
    handling dragging in events
     */

    private fun isImageMovingDown(dy: Float): Boolean {
        return dy > 0
    }

    private fun isImageMovingUp(dy: Float): Boolean {
        return dy < 0
    }

    private fun isImageMovingLeft(dx: Float): Boolean {
        return dx < 0
    }

    private fun isImageMovingRight(dx: Float): Boolean {
        return dx > 0
    }

    /*
    Adjust the image boundaries to fit rectangle
     */

    private fun isRectLeftOfBounds(bounds: Rect, leftTop: Point): Boolean {
        // True when the image's left edge is at or right of the rectangle's left edge, so the
        // rectangle would reach past the image there. The next three checks do the same for the
        // top, right and bottom edges.
        return bounds.left >= leftTop.x
    }

    private fun isRectAboveBounds(bounds: Rect, leftTop: Point): Boolean {
        return bounds.top >= leftTop.y
    }

    private fun isRectRightOfBounds(bounds: Rect, rightBottom: Point): Boolean {
        return bounds.right <= rightBottom.x
    }

    private fun isRectBelowBounds(bounds: Rect, rightBottom: Point): Boolean {
        return bounds.bottom <= rightBottom.y
    }

    /*
    ZOOM check
     */

    private fun adjustImageBounds(){
        // Each branch shifts the image by exactly the gap, so the offending edge lines up with the
        // rectangle's. Corners are tried before single edges, and only the first matching branch
        // runs. Example: an image left edge at 120 with the rectangle's at 100 shifts the image 20
        // px left.
        val rect = Rect()
        getImageBounds().round(rect)

        if(isRectLeftOfBounds(rect, leftTop) && isRectAboveBounds(rect, leftTop)){
            matrix.postTranslate(-abs(rect.left - leftTop.x).toFloat(), -abs(rect.top - leftTop.y).toFloat())
        }
        else if(isRectLeftOfBounds(rect, leftTop) && isRectBelowBounds(rect, rightBottom)){
            matrix.postTranslate(-abs(rect.left - leftTop.x).toFloat(), abs(rect.bottom - rightBottom.y).toFloat())
        }
        else if(isRectRightOfBounds(rect, rightBottom) && isRectAboveBounds(rect, leftTop)){
            matrix.postTranslate(abs(rect.right - rightBottom.x).toFloat(), -abs(rect.top - leftTop.y).toFloat())
        }
        else if(isRectRightOfBounds(rect, rightBottom) && isRectBelowBounds(rect, rightBottom)){
            matrix.postTranslate(abs(rect.right - rightBottom.x).toFloat(), abs(rect.bottom - rightBottom.y).toFloat())
        }
        else if(isRectLeftOfBounds(rect, leftTop)){
            matrix.postTranslate(-abs(rect.left - leftTop.x).toFloat(), 0f)
        }
        else if(isRectRightOfBounds(rect, rightBottom)){
            matrix.postTranslate(abs(rect.right - rightBottom.x).toFloat(), 0f)
        }
        else if(isRectAboveBounds(rect, leftTop)){
            matrix.postTranslate(0f, -abs(rect.top - leftTop.y).toFloat())
        }
        else if(isRectBelowBounds(rect, rightBottom)){
            matrix.postTranslate(0f, abs(rect.bottom - rightBottom.y).toFloat())
        }
    }

    /*
    Look for the corners
     */
    private fun adjustDragBounds(curr: PointF) {
        // Delta since the previous move event; dy > 0 means the finger and image move down,
        // bringing the top edge toward the rectangle.
        val dx = curr.x - last.x
        val dy = curr.y - last.y
        val imageBounds = Rect().also { rect ->
            getImageBounds().round(rect)
        }
        //checks the top left, checks whether it is positive
        when {
            // Diagonal cases are tested before pure vertical and then horizontal ones; when dx and
            // dy are both 0, nothing moves.
            isImageMovingDown(dy) && isImageMovingRight(dx) -> {
                adjustTopLeftDragBounds(dx, dy, imageBounds)
            }
            isImageMovingDown(dy) && isImageMovingLeft(dx) -> {
                adjustTopRightDragBounds(dx, dy, imageBounds)
            }
            isImageMovingDown(dy) -> {
                adjustTopDragBounds(dx, dy, imageBounds)
            }
            isImageMovingUp(dy) && isImageMovingRight(dx) ->{
                adjustBottomLeftDragBounds(dx, dy, imageBounds)
            }
            isImageMovingUp(dy) && isImageMovingLeft(dx) ->{
                adjustBottomRightDragBounds(dx, dy, imageBounds)
            }
            isImageMovingUp(dy) ->{
                adjustBottomDragBounds(dx, dy, imageBounds)
            }
            isImageMovingRight(dx) ->{
                adjustLeftDragBounds(dx, dy, imageBounds)
            }
            isImageMovingLeft(dx) ->{
                adjustRightDragBounds(dx, dy, imageBounds)
            }
        }
        // Updated even when the move was blocked, so a blocked finger does not build up a delta
        // that is applied later.
        last.set(curr.x, curr.y)
    }

    /**
     * Moving down-right brings the top and left edges toward the rectangle. An edge already at or
     * inside it stops its axis, and when both are stopped the step is dropped. The other corner
     * and edge helpers apply the same rule to their own edges.
     */
    private fun adjustTopLeftDragBounds(dx: Float, dy: Float, bounds: Rect){
        if(isRectAboveBounds(bounds, leftTop) && isRectLeftOfBounds(bounds, leftTop)){
            return
        }
        if(isRectAboveBounds(bounds, leftTop)){
            matrix.postTranslate(dx, 0f)
        }
        else if(isRectLeftOfBounds(bounds, leftTop)){
            matrix.postTranslate(0f, dy)
        }
        else{
            matrix.postTranslate(dx, dy)
        }
    }

    private fun adjustTopDragBounds(dx: Float, dy: Float, bounds: Rect) {
        // Only the vertical part can be blocked here; dx is 0 because diagonal moves went to the
        // corner helpers.
        if(isRectAboveBounds(bounds, leftTop)){
            matrix.postTranslate(dx, 0f)
        }
        else{
            matrix.postTranslate(dx, dy)
        }
    }

    private fun adjustTopRightDragBounds(dx: Float, dy: Float, bounds: Rect){
        if(isRectAboveBounds(bounds, leftTop) && isRectRightOfBounds(bounds, rightBottom)){
            return
        }
        if(isRectAboveBounds(bounds, leftTop)){
            matrix.postTranslate(dx, 0f)
        }
        else if(isRectRightOfBounds(bounds, rightBottom)){
            matrix.postTranslate(0f, dy)
        }
        else{
            matrix.postTranslate(dx, dy)
        }
    }

    private fun adjustLeftDragBounds(dx: Float, dy: Float, bounds: Rect){
        if(isRectLeftOfBounds(bounds, leftTop)){
            matrix.postTranslate(0f, dy)
        }
        else{
            matrix.postTranslate(dx, dy)
        }
    }

    private fun adjustRightDragBounds(dx: Float, dy: Float, bounds: Rect){
        if(isRectRightOfBounds(bounds, rightBottom)){
            matrix.postTranslate(0f, dy)
        }
        else{
            matrix.postTranslate(dx, dy)
        }
    }

    private fun adjustBottomLeftDragBounds(dx: Float, dy: Float, bounds: Rect){
        if(isRectBelowBounds(bounds, rightBottom) && isRectLeftOfBounds(bounds, leftTop)){
            return
        }
        if(isRectBelowBounds(bounds, rightBottom)){
            matrix.postTranslate(dx, 0f)
        }
        else if(isRectLeftOfBounds(bounds, leftTop)){
            matrix.postTranslate(0f, dy)
        }
        else{
            matrix.postTranslate(dx, dy)
        }
    }

    private fun adjustBottomDragBounds(dx: Float, dy: Float, bounds: Rect){
        if(isRectBelowBounds(bounds, rightBottom)){
            matrix.postTranslate(dx, 0f)
        }
        else{
            matrix.postTranslate(dx, dy)
        }
    }

    private fun adjustBottomRightDragBounds(dx: Float, dy: Float, bounds: Rect){
        if(isRectBelowBounds(bounds, rightBottom) && isRectRightOfBounds(bounds, rightBottom)){
            return
        }
        if(isRectBelowBounds(bounds, rightBottom)){
            matrix.postTranslate(dx, 0f)
        }
        else if(isRectRightOfBounds(bounds, rightBottom)){
            matrix.postTranslate(0f, dy)
        }
        else{
            matrix.postTranslate(dx, dy)
        }
    }

    inner class ScaleListener: ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            mode = ZOOM
            return true
        }
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val mScaleFactor = detector.scaleFactor
            val origScale = saveScale
            // The new total zoom is tested before anything is applied. At maxScale, or when the
            // image would shrink to the rectangle's size, saveScale is restored and the matrix is
            // left unchanged.
            saveScale *= mScaleFactor

            if(saveScale < maxScale && !isImageSmallerThanRect(saveScale)){

            }
            else{
                saveScale = origScale
                // Returning true here too tells the detector the step was handled, so the rejected
                // factor is not accumulated into the next one.
                return true
            }

            val width = saveScale * originalBitmapWidth
            val height = saveScale * originalBitmapHeight

            // While the image is no larger than the view on either axis, it scales about the
            // view's center and stays centered. Once it is larger on both axes, it scales about
            // the fingers' focus point.
            if (width <= getWidth() || height <= getHeight()) {
                matrix.postScale(mScaleFactor, mScaleFactor, getWidth() / 2f, getHeight() / 2f)
            } else {
                matrix.postScale(mScaleFactor, mScaleFactor, detector.focusX, detector.focusY)
            }
            return true
        }
    }

    companion object {
        /**
         * Alpha on the 0–255 imageAlpha scale for the dimmed image outside the rectangle.
         */
        const val IMAGE_ALPHA = 50
        // We can be in one of these 3 states
        const val NONE = 0
        const val DRAG = 1
        const val ZOOM = 2
        /**
         * Tap threshold, in pixels of movement per axis between ACTION_DOWN and ACTION_UP.
         */
        const val CLICK = 3
    }
}
