package com.telmetia.leopard.rx.cognito;

import com.telmetia.leopard.rx.cognito.models.continuations.base.BaseContextualContinuation;
import com.telmetia.leopard.rx.cognito.models.continuations.interfaces.ContextualContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.services.cognitoidentityprovider.model.CodeDeliveryDetailsType;
import com.amazonaws.services.cognitoidentityprovider.model.SignUpResult;

/**
 * A local continuation result for signing up the user. Follow the continuation flow
 * to complete the user confirmation process.
 */
public class SignUpContinuation extends BaseContextualContinuation {

    /**
     * Package-private fields. All three keep their defaults (null, false, null) for instances
     * built with the protected constructor, such as the one RxCognitoUser.confirmSignUp emits.
     */
    CodeDeliveryDetailsType details;
    boolean signUpConfirmationState;
    CognitoUser user;

    protected SignUpContinuation(ContextualContinuation.ContinuationContext context) {
        super(context);
    }

    /**
     * Creates a new {@link SignUpContinuation} continuation flow with information from
     * the sign up call.
     *
     * @param user     The current user that may be confirm sign up.
     * @param signUpResult The sign up result from Cognito.
     * @return The appropriate {@link SignUpContinuation} to capture the information from Cognito.
     * The info captured will be used identify the continuation results and flow.
     */
    public static SignUpContinuation newInstance(CognitoUser user,
                                                 SignUpResult signUpResult) {
        // signUpResult must not be null. Its code delivery details and confirmed flag are copied
        // here, once, at creation.
        SignUpContinuation continuation = new SignUpContinuation(ContextualContinuation.ContinuationContext.SIGN_UP);
        continuation.setUser(user);
        continuation.setDetails(signUpResult.getCodeDeliveryDetails());
        continuation.setSignUpConfirmationState(signUpResult.isUserConfirmed());
        return continuation;
    }

    /**
     * @return The {@link CognitoUser} of the user to confirm.
     */
    public CognitoUser getUser() {
        return user;
    }

    /**
     * Sets the {@link CognitoUser} of the user to confirm.
     *
     * @param user the cognito user.
     */
    public void setUser(CognitoUser user) {
        this.user = user;
    }

    /**
     * @return true if the user is already confirmed, otherwise false.
     */
    public boolean userConfirmed() {
        // Defaults to false when not set from a sign-up result, so false alone does not show that
        // the user is unconfirmed.
        return signUpConfirmationState;
    }

    public void setSignUpConfirmationState(boolean signUpConfirmationState) {
        this.signUpConfirmationState = signUpConfirmationState;
    }

    public CodeDeliveryDetailsType getDeliveryDetails() {
        return details;
    }

    public void setDetails(CodeDeliveryDetailsType details) {
        this.details = details;
    }

    /**
     * Continuing has no effect here. The result lives in the fields, and confirmation goes through
     * RxCognitoUser.confirmSignUp.
     */
    @Override
    public void continueTask() {
        // no op
    }

}
