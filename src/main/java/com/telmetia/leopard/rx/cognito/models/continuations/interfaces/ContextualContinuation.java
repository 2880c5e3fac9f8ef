/*
 * Narrows the Cognito continuation type so its parameters are a ContinuationContext, which
 * separates sign-up flows from sign-in flows.
 */
package com.telmetia.leopard.rx.cognito.models.continuations.interfaces;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.CognitoIdentityProviderContinuation;

public interface ContextualContinuation
        extends CognitoIdentityProviderContinuation<ContextualContinuation.ContinuationContext> {

    enum ContinuationContext {
        SIGN_UP,
        SIGN_IN
    }

}
