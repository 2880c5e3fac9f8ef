/*
 * Continuation holding the sign-up or sign-in context given to its constructor; calling
 * continueTask changes nothing.
 */
package com.telmetia.leopard.rx.cognito.models.continuations;

import com.telmetia.leopard.rx.cognito.models.continuations.base.BaseContextualContinuation;

public class UserNotConfirmedContinuation extends BaseContextualContinuation {

    public UserNotConfirmedContinuation(final ContinuationContext parameters) {
        super(parameters);
    }

    @Override
    public void continueTask() {

    }

}
