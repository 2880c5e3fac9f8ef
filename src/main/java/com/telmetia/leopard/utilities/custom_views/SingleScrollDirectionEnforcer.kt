package com.telmetia.leopard.utilities.custom_views

import androidx.recyclerview.widget.RecyclerView
import app.reflect.SingleScrollDirectionEnforcerFactory

/**
 * Extension method that allows for easy creation and application of the single directional
 * scroll enforcer.
 *
 * @return [SingleScrollDirectionEnforcer]
 */
@Throws(Throwable::class)
fun RecyclerView.enforceSingleScrollDirection(): SingleScrollDirectionEnforcer {
    // One instance serves as both touch and scroll listener; keep it to pass to removeEnforcer.
    return SingleScrollDirectionEnforcerFactory.createSingleScrollDirectionEnforcer().also {
        addOnItemTouchListener(it)
        addOnScrollListener(it)
    }
}

/**
 * Extension method to remove an enforcer previously set on the recycler view using
 * [enforceSingleScrollDirection]
 *
 * @param enforcer [SingleScrollDirectionEnforcer]
 */
fun RecyclerView.removeEnforcer(enforcer: SingleScrollDirectionEnforcer?) {
    // A null enforcer is ignored, so callers may pass a field that was never set.
    if (enforcer != null) {
        removeOnItemTouchListener(enforcer)
        removeOnScrollListener(enforcer)
    }
}
