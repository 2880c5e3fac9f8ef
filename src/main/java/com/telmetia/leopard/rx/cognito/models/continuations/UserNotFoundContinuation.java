/*
 * Continuation carrying the sign-up or sign-in context from construction; its continueTask returns
 * without doing any work.
 */
package com.telmetia.leopard.rx.cognito.models.continuations;

import com.telmetia.leopard.rx.cognito.models.continuations.base.BaseContextualContinuation;

public class UserNotFoundContinuation extends BaseContextualContinuation {

    public UserNotFoundContinuation(final ContinuationContext parameters) {
        super(parameters);
    }

    @Override
    public void continueTask() {

    }

}
