/*
 * Static helpers that scale a view's layout size, convert between dp and px using screen density,
 * test whether one view's bottom reaches another's top, and set margins.
 */
package com.telmetia.leopard.utilities

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import app.logging.core.Logger

@Suppress("unused")
object ViewUtil {
    @JvmStatic
    fun changeHeightSize(view: View, factor: Float) {
        var heightSize = view.layoutParams.height
        // The product is truncated toward zero, so a height of 101 with factor 0.5 becomes 50.
        heightSize = (heightSize * factor).toInt()
        view.layoutParams.height = heightSize
        view.requestLayout()
    }

    @JvmStatic
    fun changeWidthSize(view: View, factor: Float) {
        var widthSize = view.layoutParams.width
        widthSize = (widthSize * factor).toInt()
        view.layoutParams.width = widthSize
        view.requestLayout()
    }

    @JvmStatic
    fun convertDpToPx(
        dp: Float,
        context: Context,
    ): Float {
        // Density is densityDpi over the 160 baseline, so 10 dp at 480 dpi gives 10 * 3 = 30 px.
        return dp * (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

    @JvmStatic
    fun convertPxToDp(
        px: Float,
        context: Context,
    ): Float {
        return px / (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

    @JvmStatic
    fun isViewOverlapping(
        firstView: View,
        secondView: View,
    ): Boolean {
        val firstPosition = IntArray(2)
        val secondPosition = IntArray(2)

        // Only the first view is measured, with no constraints, so its measured height is its own
        // desired size rather than its laid-out height.
        firstView.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED,
        )
        firstView.getLocationOnScreen(firstPosition)
        secondView.getLocationOnScreen(secondPosition)

        val firstViewBottom = firstPosition[1] + firstView.measuredHeight
        val secondViewTop = secondPosition[1]

        // Overlap means the first view's bottom is at or below the second view's top on screen,
        // for example a bottom of 400 and a top of 380; a zero bottom or top reports no overlap.
        return firstViewBottom >= secondViewTop &&
            firstViewBottom != 0 &&
            secondViewTop != 0
    }

    /**
     * Sets the margins when the layout uses MarginLayoutParams, otherwise logs an error.
     */
    @JvmStatic
    fun setMargin(
        layout: ViewGroup,
        marginTop: Float,
        marginEnd: Float,
        marginBottom: Float,
        marginStart: Float,
    ) {
        if (layout.layoutParams is ViewGroup.MarginLayoutParams) {
            (layout.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = marginTop.toInt()
                // End and start values are stored as right and left margins.
                rightMargin = marginEnd.toInt()
                bottomMargin = marginBottom.toInt()
                leftMargin = marginStart.toInt()
            }
            layout.requestLayout()
        } else {
            Logger.e("LayoutParams is not MarginLayoutParams")
        }
    }
}
