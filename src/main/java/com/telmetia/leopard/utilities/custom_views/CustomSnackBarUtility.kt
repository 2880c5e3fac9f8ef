/*
 * Shows a short, single-line Snackbar on the activity's content view, restyling its text view and
 * container before showing it. The text auto-sizes to fit on one line, and the container gets side
 * and bottom margins. An optional drawable background and colour tint are then applied. spToPixels
 * supplies the auto-size step in pixels.
 */
package com.telmetia.leopard.utilities.custom_views

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar

fun Activity?.showCustomSnackBar(
    message: String,
    backgroundId: Int? = com.telmetia.leopard.R.drawable.coh_snackbar_background,
    backgroundColorId: Int?
) {
    // A null activity returns without showing anything.
    this ?: return
    Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).apply {
        with(view) {
            // This R is the Material library's, so the id names the Snackbar's own text view.
            val tvSnackBar = findViewById<View>(R.id.snackbar_text) as TextView
            tvSnackBar.apply {
                setTextAppearance(com.telmetia.leopard.R.style.CustomSnackBarTextView)
                gravity = Gravity.CENTER
                maxLines = 1
                setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
                val minSize =
                    tvSnackBar.resources.getDimensionPixelSize(com.telmetia.leopard.R.dimen.text_size_10)
                val maxSize =
                    tvSnackBar.resources.getDimensionPixelSize(com.telmetia.leopard.R.dimen.text_size_20)
                // Text shrinks between the two pixel dimensions in steps of 2sp converted to
                // pixels. Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the pixel values
                // passed.
                setAutoSizeTextTypeUniformWithConfiguration(
                    minSize, maxSize, 2.spToPixels(tvSnackBar.context), 0
                )
            }
            // With a margin of 8px, the margins become left 8, top 0, right 8 and bottom 16.
            val margin = this@showCustomSnackBar.resources.getDimensionPixelSize(com.telmetia.leopard.R.dimen.margin_8)
            (layoutParams as ViewGroup.MarginLayoutParams).setMargins(margin, 0, margin, margin * 2)
            // Assigning the changed params back makes the view request a new layout with them.
            layoutParams = layoutParams
            backgroundId?.let {
                with(this) {
                    setBackground(
                        ContextCompat.getDrawable(
                            this@showCustomSnackBar,
                            it
                        )
                    )
                }
            }
            // The tint is applied over the background drawable. A null id leaves the tint
            // untouched.
            backgroundColorId?.let {
                backgroundTintList = ColorStateList.valueOf(this@showCustomSnackBar.getColor(it))
            }

            show()
        }
    }
}

/**
 * Converts sp with the display's scaled density and truncates the result. For example, 2 at a
 * scaled density of 2.75 gives 5.5, which is returned as 5.
 */
fun Int.spToPixels(context: Context): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this.toFloat(),
        context.resources.displayMetrics
    ).toInt()
}
