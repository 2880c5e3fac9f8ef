/*
 * A continuation that passes its ContinuationContext straight to BaseContextualContinuation; its
 * continueTask body is empty, so calling it does nothing.
 */
package com.telmetia.leopard.rx.cognito.models.continuations;

import com.telmetia.leopard.rx.cognito.models.continuations.base.BaseContextualContinuation;
import com.telmetia.leopard.rx.cognito.models.continuations.interfaces.ContextualContinuation;

public class UsernameExistsContinuation extends BaseContextualContinuation {
    public UsernameExistsContinuation(ContextualContinuation.ContinuationContext context) {
        super(context);
    }

    @Override
    public void continueTask() {

    }
}
