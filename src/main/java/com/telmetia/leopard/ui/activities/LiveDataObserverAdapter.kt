package com.telmetia.leopard.ui.activities

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * An [Observer] that forwards every change to [function].
 * Equality and hash code follow the wrapped function.
 *
 * @property function the function invoked by [onChanged]
 */
internal class LiveDataObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    //region Overrides
    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter wrapping an equal function compares equal,
        // regardless of its class.
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        // This must stay consistent with equals, which compares the same delegate.
        return getFunctionDelegate().hashCode()
    }

    /**
     * Invokes [function] with the new value.
     */
    override fun onChanged(t: Any?) {
        function(t)
    }
    //endregion
}
