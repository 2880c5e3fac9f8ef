package extensions

import android.content.Context
import android.util.TypedValue

/** This many dp in pixels on the given context's screen, e.g. 10 dp at density 3 gives 30 px. */
fun Float.dpToPx(context: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, context.resources.displayMetrics)
