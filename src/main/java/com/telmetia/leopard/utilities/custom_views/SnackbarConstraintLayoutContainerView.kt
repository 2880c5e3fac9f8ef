/*
 * A ConstraintLayout that gives a CoordinatorLayout parent its own behavior through the
 * AttachedBehavior interface.
 */
package com.telmetia.leopard.utilities.custom_views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.reflect.SnackbarContainerViewBehaviorFactory

/**
 * A custom ConstraintLayout that supplies its own [CoordinatorLayout.Behavior] when placed
 * inside a [CoordinatorLayout].
 */
class SnackbarConstraintLayoutContainerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle), CoordinatorLayout.AttachedBehavior {

    /**
     * Each call builds a new behavior through the factory; CoordinatorLayout asks for it when the
     * child's layout params have no behavior set.
     */
    override fun getBehavior(): CoordinatorLayout.Behavior<*> =
        SnackbarContainerViewBehaviorFactory.createSnackbarContainerViewBehavior()
}
