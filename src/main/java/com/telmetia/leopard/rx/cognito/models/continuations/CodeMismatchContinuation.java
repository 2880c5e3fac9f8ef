/*
 * Continuation that keeps the sign-up or sign-in context it was built with; its continueTask takes
 * no action.
 */
package com.telmetia.leopard.rx.cognito.models.continuations;

import com.telmetia.leopard.rx.cognito.models.continuations.base.BaseContextualContinuation;

public class CodeMismatchContinuation extends BaseContextualContinuation {

    public CodeMismatchContinuation(final ContinuationContext parameters) {
        super(parameters);
    }

    @Override
    public void continueTask() {

    }

}
