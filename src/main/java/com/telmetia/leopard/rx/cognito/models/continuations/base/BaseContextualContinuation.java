/*
 * Stores the ContinuationContext a subclass passes in and returns it from getParameters, leaving
 * continueTask to each subclass; a null context is returned as given.
 */
package com.telmetia.leopard.rx.cognito.models.continuations.base;

import com.telmetia.leopard.rx.cognito.models.continuations.interfaces.ContextualContinuation;

public abstract class BaseContextualContinuation
        implements ContextualContinuation {

    private ContinuationContext context;

    protected BaseContextualContinuation(final ContinuationContext parameters) {
        this.context = parameters;
    }

    @Override
    public ContinuationContext getParameters() {
        return context;
    }

}
