/*
 * Small Android UI helpers: posting delayed work to the main thread, a date formatter, deferring a
 * TextInputLayout hint style until layout, setting a ConstraintLayout vertical bias, and
 * converting dp to pixels. Each helper acts on its own, with no shared state.
 */
package com.telmetia.leopard.utilities.extension

import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputLayout
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import app.logging.core.Logger

/**
 * The runnable runs on the main thread after delay milliseconds, whichever thread calls this. No
 * handle is returned to cancel it.
 */
fun delayWithHandler(delay: Long, runnable: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed({
        runnable()
    }, delay)
}

val dateFormatter: DateFormat
    // A new instance is made on each read because SimpleDateFormat is not thread-safe. It uses the
    // user's formatting locale.
    get() = SimpleDateFormat(
        "EEEE, MMMM d, yyyy",
        Locale.getDefault(Locale.Category.FORMAT)
    )

// Applies the hint style right away if laid out, otherwise after the next layout pass.
fun TextInputLayout?.setHintStyle(styleId: Int) {
    this?.let {
        when {
            // A view that is laid out and has no pending layout request can take the style
            // immediately.
            it.isLaidOut && !it.isLayoutRequested -> it.setHintTextAppearance(styleId)
            else -> it.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener first makes it one-shot, so the style is not reapplied
                    // on every later layout.
                    view.removeOnLayoutChangeListener(this)
                    it.setHintTextAppearance(styleId)
                }
            })
        }
    }
}

fun View?.setVerticalBias(bias: Float) {
    val params = this?.layoutParams as? ConstraintLayout.LayoutParams
    params?.apply {
        verticalBias = bias
        // Reassigning layoutParams makes the view request a layout, so the new bias takes effect.
        this@setVerticalBias?.layoutParams = params
    } ?: apply {
        // This is reached when the view is null or its params are not ConstraintLayout params; it
        // only logs an error.
        Logger.e("Applying ConstraintLayoutParams to a view in non ConstraintLayout")
    }
}

/**
 * Uses the system display metrics rather than a Context's, and truncates the result: 3 dp at
 * density 1.5 gives 4.5, which is returned as 4.
 */
fun Int.toPixel(): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()
}
