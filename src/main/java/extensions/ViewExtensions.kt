package extensions

import android.content.Context
import android.util.TypedValue
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/** This many dp in pixels on the given context's screen, e.g. 10 dp at density 3 gives 30 px. */
fun Float.dpToPx(context: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, context.resources.displayMetrics)

/** Changes this layout's constraints: [block] edits a copy of the current ones, which is then applied. */
fun ConstraintLayout.constraintSet(block: (ConstraintSet) -> Unit) {
    val set = ConstraintSet()
    set.clone(this)
    block(set)
    set.applyTo(this)
}

/** The same as [constraintSet]. */
fun ConstraintLayout.applyConstraintSet(block: (ConstraintSet) -> Unit) = constraintSet(block)
