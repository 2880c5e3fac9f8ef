package com.telmetia.leopard.rx.cognito;

import android.content.Context;

import com.telmetia.leopard.rx.cognito.models.continuations.UserNotFoundContinuation;
import com.telmetia.leopard.rx.cognito.models.continuations.interfaces.ContextualContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.CognitoIdentityProviderContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidentityprovider.model.SignUpResult;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import app.logging.core.Logger;

/**
 * Utilities for working with the {@link CognitoUserPool}
 * class.
 * <p>
 * Functions are inherently serial and will be performed on the IO thread.
 *
 * @see com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool
 */
public class RxCognitoUserPool extends CognitoUserPool {

    /**
     * Initializes the user pool with the specified user pool id and client id.
     *
     * @param context      Current android context.
     * @param userPoolId   Cognito user pool id.
     * @param clientId     Cognito client id.
     * @param clientSecret Cognito client secret. If no client secret was generated for the
     *                     application, pass in null.
     * @param cognitoRegion Region for initializing your Cognito services.
     */
    public RxCognitoUserPool(Context context, String userPoolId, String clientId, String
            clientSecret, Regions cognitoRegion) {
        super(context, userPoolId, clientId, clientSecret, cognitoRegion);
    }

    /**
     * Sign up the user using the specified user attributes provided in {@link CognitoUserAttributes}.
     * Set the validation data for Lambda.
     *
     * @param userId           The String userId to register.
     * @param password         The String password to assign to the registered user.
     * @param userAttributes   Other attributes to be stored for the user in the
     *                         user pool.
     * @param validationData   Validation Data to pass to Lambda if pre-signup lambda function is
     *                         configured.
     * @return An {@link Observable} of the {@link CognitoIdentityProviderContinuation} representing
     * the result of the sign up event.
     */
    public Observable<CognitoIdentityProviderContinuation<?>> signUp(String userId,
                                                                     String password,
                                                                     CognitoUserAttributes
                                                                             userAttributes,
                                                                     Map<String, String>
                                                                             validationData) {
        // Logged when the Observable is built, not when it is subscribed, so each re-subscription
        // runs sign-up again without logging again.
        Logger.w("Signing up...");
        // The five-argument call inside resolves to the inherited CognitoUserPool.signUp that
        // takes a handler, not to this four-argument method, so there is no recursion. Nothing
        // runs until subscription.
        return Observable.<CognitoIdentityProviderContinuation<?>>create(emitter ->
                signUp(userId, password, userAttributes, validationData, new SignUpHandler() {

                    @Override
                    public void onSuccess(final CognitoUser cognitoUser,
                                          final SignUpResult signUpResult) {
                        // The item carries the new user, the code delivery details and the
                        // confirmed flag from signUpResult.
                        emitter.onNext(SignUpContinuation.newInstance(cognitoUser,
                                signUpResult));
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        // UserNotFoundException becomes a SIGN_UP-tagged continuation item without
                        // onComplete, so the stream stays open. Every other failure is an error.
                        if (exception instanceof UserNotFoundException) {
                            Logger.w("[SIGNUP]\t UserNotFoundException -> " +
                                    "UserNotFoundContinuation");
                            emitter.onNext(
                                    new UserNotFoundContinuation(ContextualContinuation.ContinuationContext.SIGN_UP));
                        } else {
                            emitter.onError(exception);
                        }
                    }
                })).subscribeOn(Schedulers.io());
    }
}
