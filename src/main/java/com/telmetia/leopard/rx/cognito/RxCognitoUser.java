package com.telmetia.leopard.rx.cognito;

import android.content.Context;
import android.os.Bundle;

import app.reflect.AuthExceptionFactoryBridge;
import app.reflect.SessionContinuationCreator;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.rx.cognito.models.continuations.CodeMismatchContinuation;
import com.telmetia.leopard.rx.cognito.models.continuations.UserNotConfirmedContinuation;
import com.telmetia.leopard.rx.cognito.models.continuations.UserNotFoundContinuation;
import com.telmetia.leopard.rx.cognito.models.continuations.interfaces.ContextualContinuation;
import com.telmetia.leopard.rx.cognito.utils.RxUtils;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.Settings;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.CognitoIdentityProviderContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ForgotPasswordContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.ForgotPasswordHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GetDetailsHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.VerificationHandler;
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException;
import com.amazonaws.services.cognitoidentityprovider.model.TooManyFailedAttemptsException;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotConfirmedException;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;


import app.logging.core.Logger;

/**
 * Utilities for working with the {@link com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser}
 * class.
 * <p>
 * Functions are inherently serial and will be performed on the IO thread.
 *
 * @see com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser
 */
public class RxCognitoUser {

    public static final String KEY_EMAIL = "ATTRIBUTE_EMAIL";
    /**
     * Paired with code 1000 in getSession() for every outcome that would otherwise need input from
     * the user.
     */
    public static final String SESSION_EXPIRED_MESSAGE = "Session expired";
    /**
     * Matched as a substring of a NotAuthorizedException message in getSession(context), so it
     * must keep the service's exact wording. It is also the message of the
     * TooManyFailedAttemptsException raised in its place.
     */
    public static final String PASSWD_ATTEMPTS_EXCEEDED = "Password attempts exceeded";
    /**
     * Bucket limits in milliseconds for addEarlySessionExpiryEventToBundle, each compared with <=.
     * ONE_DAY is 24 × 60 × 60 × 1000 = 86,400,000. ONE_MONTH is 30 days, 30 × 86,400,000 =
     * 2,592,000,000, which is above Integer.MAX_VALUE and so needs the long suffix.
     */
    public static final long ONE_DAY = 86400000l;
    public static final long TWO_DAYS = 172800000l;
    public static final long THREE_DAYS = 259200000l;
    public static final long ONE_WEEK = 604800000l;
    public static final long ONE_MONTH = 2592000000l;

    /**
     * Held here, as nothing else keeps the user that the pool hands out. Every operation checks
     * for a null one through verifyComposition() when it is subscribed.
     */
    private final CognitoUser user;
    /**
     * Must be set through setContext before subscribing to getSession() or calling
     * addEarlySessionExpiryEventToBundle. Both read strings, settings or network state from it;
     * the other operations never use it.
     */
    private Context mContext;

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    private RxCognitoUser(CognitoUser user) {
        this.user = user;
    }

    /**
     * Each call wraps the user in a new instance with no context, so setContext has to follow
     * wherever getSession() is used.
     */
    public static RxCognitoUser from(CognitoUser user) {
        return new RxCognitoUser(user);
    }

    /**
     * Returns the Cognito user that may be referenced by this class.
     * @return CognitoUser
     */
    public CognitoUser getUser() {
        return user;
    }

    /**
     * Called first inside each Observable.create body. RxJava passes the thrown exception to the
     * subscriber as onError instead of letting it escape the caller, and nothing runs before
     * subscription.
     */
    private void verifyComposition() {
        if (getUser() == null) {
            throw new UserNotFoundException(
                    "We could not find an account for the provided email address.");
        }
    }

    /**
     * Confirms an account already signed up for Cognito.
     *
     * @param code  The account confirmation code sent to the user's email
     * @param orgID Boolean flag passed through to the Cognito confirmation call.
     * @return An {@link Observable} with the continuation for the sign up confirmation, or a
     * code mismatch continuation if the code was wrong.
     */
    public Observable<CognitoIdentityProviderContinuation<?>> confirmSignUp(final
                                                                            String code, final
                                                                            boolean orgID) {
        // A wrong code is reported as a CodeMismatchContinuation item, not an error, so
        // subscribers must check the continuation type. That item is not followed by onComplete.
        return Observable.<CognitoIdentityProviderContinuation<?>>create(emitter -> {
            verifyComposition();
            getUser().confirmSignUp(code, orgID, new GenericHandler() {

                @Override
                public void onSuccess() {
                    Logger.d("Confirm signup success");
                    // This continuation carries only the SIGN_UP context. Its user and delivery
                    // details stay null and its confirmed flag stays false.
                    emitter.onNext(new SignUpContinuation(ContextualContinuation.ContinuationContext.SIGN_UP));
                    emitter.onComplete();
                }

                @Override
                public void onFailure(Exception exception) {
                    if (exception instanceof com.amazonaws.services.cognitoidentityprovider.model.CodeMismatchException) {
                        Logger.d("Confirm signup failure");
                        Logger.w("[GET_SESSION]\tCodeMismatchException -> CodeMismatchContinuation");
                        emitter.onNext(
                                new CodeMismatchContinuation(ContextualContinuation.ContinuationContext.SIGN_UP));
                    } else {
                        emitter.onError(exception);
                    }
                }
            });
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Resend a confirmation code to the user's email.
     *
     * @return An {@link Observable} with the delivery details and implementations of the
     * confirmation event. Success is if the email is sent successfully.
     */
    public Observable<CognitoUserCodeDeliveryDetails> resendConfirmationCode() {
        return Observable.<CognitoUserCodeDeliveryDetails>create(emitter -> {
            verifyComposition();
            getUser().resendConfirmationCode(new VerificationHandler() {

                @Override
                public void onSuccess(final CognitoUserCodeDeliveryDetails cognitoUserCodeDeliveryDetails) {
                    emitter.onNext(cognitoUserCodeDeliveryDetails);
                    emitter.onComplete();
                }

                @Override
                public void onFailure(Exception exception) {
                    emitter.onError(exception);
                }
            });
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Begins the forgot password process for this user.
     *
     * @return An {@link Observable} with a confirm password flow ready by the user to complete
     * the reset password process.  A password confirmation would have the code to reset and the
     * new password to be used by the application.
     */
    public Observable<ForgotPasswordContinuation> forgotPassword() {
        // The reset-code continuation arrives as an item, and the stream completes only when the
        // handler's onSuccess fires. Until then it stays open.
        return Observable.<ForgotPasswordContinuation>create(emitter -> {
            verifyComposition();
            getUser().forgotPassword(new ForgotPasswordHandler() {

                @Override
                public void onSuccess() {
                    emitter.onComplete();
                }

                @Override
                public void getResetCode(final ForgotPasswordContinuation
                                                 forgotPasswordContinuation) {
                    emitter.onNext(forgotPasswordContinuation);
                }

                @Override
                public void onFailure(Exception exception) {
                    emitter.onError(exception);
                }
            });
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Get an active session for the Cognito user. Calling this method will attempt to authenticate
     * the user locally or throw an error. Further steps needed for authentication are emitted
     * as continuations.
     * <p>
     * The OnNext event will provide the continuation for the signed in state of the user.
     *
     * @return An {@link Observable} of the {@link CognitoIdentityProviderContinuation} for the session.
     */
    public Observable<CognitoIdentityProviderContinuation<?>> getSession(final
                                                                         ContextualContinuation.ContinuationContext
                                                                                 context) {
        // All handler callbacks share one emitter, so a subscriber can receive several
        // continuation items (authentication details, MFA, challenge) before the session item.
        // Only onSuccess completes the stream; failures end it with an error, or with an item that
        // leaves it open.
        return Observable.<CognitoIdentityProviderContinuation<?>>create(emitter -> {
            verifyComposition();
            getUser().getSession(new AuthenticationHandler() {
                @Override
                public void onSuccess(CognitoUserSession userSession, CognitoDevice newDevice) {
                    Logger.w("getSession() -> " +
                            "CognitoUserSession -> SessionContinuation");
                    // The session continuation is built from both the session and the device
                    // reported with it.
                    emitter.onNext(
                            SessionContinuationCreator.createSessionContinuation(userSession,
                                    newDevice));
                    emitter.onComplete();
                }

                @Override
                public void getAuthenticationDetails(AuthenticationContinuation
                                                             authenticationContinuation, String
                                                             username) {
                    Logger.w("getSession() -> " +
                            "AuthenticationContinuation");
                    emitter.onNext(authenticationContinuation);
                }

                @Override
                public void getMFACode(
                        MultiFactorAuthenticationContinuation continuation) {
                    Logger.w("getSession() -> " +
                            "MultiFactorAuthenticationContinuation");
                    emitter.onNext(continuation);
                }

                @Override
                public void authenticationChallenge(ChallengeContinuation continuation) {
                    Logger.w("getSession() -> " +
                            "ChallengeContinuation");
                    emitter.onNext(continuation);
                }

                @Override
                public void onFailure(Exception exception) {
                    // Unconfirmed and unknown users become continuations tagged with the caller's
                    // context. They are emitted as items without onComplete, so the stream stays
                    // open.
                    if (exception instanceof UserNotConfirmedException) {
                        Logger.w("getSession() -> " +
                                "UserNotConfirmedException -> UserNotConfirmedContinuation");
                        emitter.onNext(new UserNotConfirmedContinuation(context));
                    } else
                        if (exception instanceof UserNotFoundException) {
                            Logger.w("getSession() -> " +
                                    "UserNotFoundException -> " +
                                    "UserNotFoundContinuation");
                            emitter.onNext(new UserNotFoundContinuation(context));
                        } else
                            if (exception instanceof NotAuthorizedException &&
                                    exception.getMessage()
                                            .contains(PASSWD_ATTEMPTS_EXCEEDED)) {
                                // Re-raised as TooManyFailedAttemptsException so callers can tell
                                // exhausted password attempts from other authorization failures by
                                // type. Any other NotAuthorizedException passes through unchanged.
                                Logger.w("getSession() -> " +
                                        "NotAuthorizedException -> " +
                                        "TooManyFailedAttemptsException");
                                emitter.onError(new TooManyFailedAttemptsException(PASSWD_ATTEMPTS_EXCEEDED));
                            } else {
                                emitter.onError(exception);
                            }
                }
            });
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Same functionality as the {@link #getSession(ContextualContinuation.ContinuationContext)} function,
     * except that this function additionally fetches the user details from the backend when the
     * network is available, and reports failures to analytics.
     */
    public Observable<CognitoIdentityProviderContinuation<?>> getSession() {
        // Unlike getSession(context), this variant never emits a continuation. Any path that would
        // need user input ends in an error, and every error is first reported to analytics.
        // Requires mContext.
        return Observable.<CognitoIdentityProviderContinuation<?>>create(emitter -> {
            verifyComposition();
            getUser().getSession(new AuthenticationHandler() {
                @Override
                public void onSuccess(CognitoUserSession userSession, CognitoDevice newDevice) {
                    // With a network, the session is emitted only after getDetails succeeds, so a
                    // details failure fails the whole call even though a session was obtained.
                    // Offline, the session is emitted without that check.
                    if (NetworkUtility.isNetworkAvailable(mContext)) {
                        getUser().getDetails(new GetDetailsHandler() {
                            @Override
                            public void onSuccess(CognitoUserDetails cognitoUserDetails) {
                                emitter.onNext(SessionContinuationCreator.createSessionContinuation(userSession, newDevice));
                                emitter.onComplete();
                            }

                            @Override
                            public void onFailure(Exception exception) {
                                // The analytics event is tracked before the error is emitted, so
                                // it is recorded even if the subscriber disposes on error.
                                MainApp.getAnalyticsInstance().trackFailureEvent(
                                        mContext.getString(R.string.category_cognito_error),
                                        mContext.getString(R.string.action_get_session),
                                        0,
                                        properties -> {
                            return MainApp.getAnalyticsInstance().getErrorProperties(properties,
                                                    "GetSession : OnSuccess : GetDetails",
                                                    exception, 0, null);
                                        },
                                        null
                                );
                                emitter.onError(exception);
                            }
                        });
                    } else {
                        emitter.onNext(SessionContinuationCreator.createSessionContinuation(userSession, newDevice));
                        emitter.onComplete();
                    }
                }

                @Override
                public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String USERNAME) {
                    Exception exception;
                    // A null username is reported as code 1003, "User not found". Otherwise the
                    // session needs credentials again, which is reported as code 1000 with
                    // SESSION_EXPIRED_MESSAGE.
                    if(USERNAME == null) {
                        exception = AuthExceptionFactoryBridge.createAuthException(
                                1003,
                                "User not found");
                    }
                    else {
                        exception = AuthExceptionFactoryBridge.createAuthException(
                                1000,
                                SESSION_EXPIRED_MESSAGE);
                    }

                    // Effectively final copy so the analytics lambda can capture it; exception
                    // itself is assigned on two branches.
                    Exception finalException = exception;
                    MainApp.getAnalyticsInstance().trackFailureEvent(
                            mContext.getString(R.string.category_cognito_error),
                            mContext.getString(R.string.action_get_session),
                            0,
                            properties -> {
                                // Elapsed time since the recorded last login, in milliseconds,
                                // turned into an early-expiry label inside the properties
                                // callback.
                                Settings settings = Settings.singleton(mContext);
                                long last_login_time = settings.getLastLoginTime();
                                long current_time = System.currentTimeMillis();
                                long diff = current_time - last_login_time;
                                addEarlySessionExpiryEventToBundle(properties, diff);
                                return MainApp.getAnalyticsInstance().getErrorProperties(properties,
                                    "GetSession : GetAuthenticationDetails",
                                    finalException, 0, null);
                            },
                            null
                    );
                    emitter.onError(exception);
                }

                @Override
                public void getMFACode(MultiFactorAuthenticationContinuation multiFactorAuthenticationContinuation) {
                    // MFA is not offered in this variant; it is reported as an expired session
                    // with code 1000, the same as an authentication challenge below.
                    Exception exception = AuthExceptionFactoryBridge.createAuthException(1000, SESSION_EXPIRED_MESSAGE);
                    MainApp.getAnalyticsInstance().trackFailureEvent(
                            mContext.getString(R.string.category_cognito_error),
                            mContext.getString(R.string.action_get_session),
                            0,
                            properties -> {
                        return MainApp.getAnalyticsInstance().getErrorProperties(properties, "GetSession : GetMFACode", exception, 0, null);
                            },
                            null
                    );
                    emitter.onError(exception);
                }

                @Override
                public void authenticationChallenge(ChallengeContinuation continuation) {
                    Exception exception = AuthExceptionFactoryBridge.createAuthException(1000, SESSION_EXPIRED_MESSAGE);
                    MainApp.getAnalyticsInstance().trackFailureEvent(
                            mContext.getString(R.string.category_cognito_error),
                            mContext.getString(R.string.action_get_session),
                            0,
                            properties -> {
                        return MainApp.getAnalyticsInstance().getErrorProperties(properties, "GetSession : AuthenticationChallenge", exception, 0, null);
                            },
                            null
                    );
                    emitter.onError(exception);
                }

                @Override
                public void onFailure(Exception exception) {
                    MainApp.getAnalyticsInstance().trackFailureEvent(
                            mContext.getString(R.string.category_cognito_error),
                            mContext.getString(R.string.action_get_session),
                            0,
                            properties -> {
                        return MainApp.getAnalyticsInstance().getErrorProperties(properties, "getSession", exception, 0, null);
                            },
                            null
                    );
                    emitter.onError(exception);
                }
            });
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Adds one label for the smallest bucket that diff fits, compared with <=. For example, a diff
     * of 200,000,000 ms (about 2.3 days) exceeds TWO_DAYS (172,800,000) but not THREE_DAYS
     * (259,200,000), so the three-day label is used. A diff above ONE_MONTH adds nothing. A zero
     * or negative diff, as when the stored login time is ahead of the clock, gets the one-day
     * label. A null bundle is ignored. Requires mContext.
     */
    public void addEarlySessionExpiryEventToBundle(Bundle properties, long diff) {
        if(properties!=null) {
            if (diff <= ONE_DAY) {
                properties.putString(mContext.getString(R.string.analytics_key_early_session_expiration), mContext.getString(R.string.label_one_day));
            } else if (diff <= TWO_DAYS) {
                properties.putString(mContext.getString(R.string.analytics_key_early_session_expiration), mContext.getString(R.string.label_two_days));
            } else if (diff <= THREE_DAYS) {
                properties.putString(mContext.getString(R.string.analytics_key_early_session_expiration), mContext.getString(R.string.label_three_days));
            } else if (diff <= ONE_WEEK) {
                properties.putString(mContext.getString(R.string.analytics_key_early_session_expiration), mContext.getString(R.string.label_one_week));
            } else if (diff <= ONE_MONTH) {
                properties.putString(mContext.getString(R.string.analytics_key_early_session_expiration), mContext.getString(R.string.label_one_month));
            }
        }
    }

    /**
     * Gets additional details for the current Cognito user session state.
     *
     * @return The {@link CognitoUserDetails} of the user on success. Error is thrown if the
     * operation did not succeed or Cognito could not complete the operation.
     */
    public Observable<CognitoUserDetails> getDetails() {
        return Observable.<CognitoUserDetails>create(emitter -> {
            verifyComposition();
            getUser().getDetails(new GetDetailsHandler() {
                @Override
                public void onSuccess(CognitoUserDetails cognitoUserDetails) {
                    Logger.w("getDetails() -> " +
                            "CognitoUserDetails");
                    emitter.onNext(cognitoUserDetails);
                    emitter.onComplete();
                }

                @Override
                public void onFailure(Exception exception) {
                    emitter.onError(exception);
                }
            });
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Requests a verification code for an attribute of the user.
     *
     * @param attributeName The key name of the attribute to verify.
     * @return The {@link CognitoUserCodeDeliveryDetails} of the sent code on success. Error is
     * thrown if the operation did not succeed or Cognito could not complete the operation.
     */
    public Observable<CognitoUserCodeDeliveryDetails> getAttributeVerificationCode(final
                                                                                   String attributeName) {
        return Observable.<CognitoUserCodeDeliveryDetails>create(emitter -> {
            verifyComposition();
            // The attribute name is passed through unchecked; Cognito decides which attributes can
            // be verified.
            getUser().getAttributeVerificationCode(attributeName, new VerificationHandler() {
                @Override
                public void onSuccess(CognitoUserCodeDeliveryDetails details) {
                    emitter.onNext(details);
                    emitter.onComplete();
                }

                @Override
                public void onFailure(Exception exception) {
                    emitter.onError(exception);
                }
            });
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Verifies an attribute for the user using the verification code passed for the user.
     *
     * @param attributeName        The key name of the attribute to verify.
     * @param attributeVerifyValue The value of the verification code.
     * @return The {@link RxUtils.VOID} empty result value on success. Always returns one value.
     * Error is thrown if the operation did not succeed or Cognito could not complete
     * the operation.
     */
    public Observable<RxUtils.VOID> verifyAttribute(final String attributeName, final String
            attributeVerifyValue) {
        return Observable.<RxUtils.VOID>create(emitter -> {
            verifyComposition();
            getUser().verifyAttribute(attributeName, attributeVerifyValue, new GenericHandler() {
                @Override
                public void onSuccess() {
                    emitter.onNext(RxUtils.VOID.INSTANCE);
                    emitter.onComplete();
                }

                @Override
                public void onFailure(Exception exception) {
                    emitter.onError(exception);
                }
            });
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Starts the forgot password flow, in the same way as {@link #forgotPassword()}.
     *
     * @return An {@link Observable} with a confirm password flow ready by the user to complete
     * the reset password process.  A password confirmation would have the code to reset and the
     * new password to be used by the application.
     */
    public Observable<ForgotPasswordContinuation> confirmPassword() {
        // Makes the same forgotPassword call as forgotPassword(), with identical emissions and
        // completion.
        return Observable.<ForgotPasswordContinuation>create(emitter -> {
            verifyComposition();
            getUser().forgotPassword(new ForgotPasswordHandler() {

                @Override
                public void onSuccess() {
                    emitter.onComplete();
                }

                @Override
                public void getResetCode(final ForgotPasswordContinuation
                                                 forgotPasswordContinuation) {
                    emitter.onNext(forgotPasswordContinuation);
                }

                @Override
                public void onFailure(Exception exception) {
                    emitter.onError(exception);
                }
            });
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Change the password for this user.
     *
     * @param oldPw The current password of the user.
     * @param newPW The new password of the user.
     * @return The {@link RxUtils.VOID} empty result value on success. Always returns one value.
     * Error is thrown if the operation did not succeed or Cognito could not complete
     * the operation.
     */
    public Observable<RxUtils.VOID> changePassword(String oldPw, String newPW) {
        return Observable.<RxUtils.VOID>create(emitter -> {
            verifyComposition();
            getUser().changePassword(oldPw, newPW, new GenericHandler() {
                @Override
                public void onSuccess() {
                    emitter.onNext(RxUtils.VOID.INSTANCE);
                    emitter.onComplete();
                }

                @Override
                public void onFailure(Exception exception) {
                    emitter.onError(exception);
                }
            });
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Deletes this user from the user pool.
     *
     * @return The {@link RxUtils.VOID} empty result value on success. Always returns one value.
     * Error is thrown if the operation did not succeed or Cognito could not complete
     * the operation.
     */
    public Observable<RxUtils.VOID> deleteUser() {
        return Observable.<RxUtils.VOID>create(emitter -> {
            verifyComposition();
            getUser().deleteUser(new GenericHandler() {
                @Override
                public void onSuccess() {
                    emitter.onNext(RxUtils.VOID.INSTANCE);
                    emitter.onComplete();
                }

                @Override
                public void onFailure(Exception exception) {
                    emitter.onError(exception);
                }
            });
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Signs out the Cognito user on this device.
     *
     * @return The {@link RxUtils.VOID} empty result value on success. Always returns one value.
     * Error is thrown if the operation did not succeed.
     */
    public Observable<RxUtils.VOID> signOut() {
        // Local sign-out takes no callback and runs synchronously on the IO thread, so the value
        // is emitted as soon as it returns. A missing user or an exception from signOut ends the
        // stream with an error instead.
        return Observable.<RxUtils.VOID>create(emitter -> {
            verifyComposition();
            getUser().signOut();
            emitter.onNext(RxUtils.VOID.INSTANCE);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Signs out the Cognito user from the signed in state, in every location that the user
     * may be logged in.
     *
     * @return The {@link RxUtils.VOID} empty result value on success. Always returns one value.
     * Error is thrown if the operation did not succeed or Cognito could not complete
     * the operation.
     */
    public Observable<RxUtils.VOID> globalSignOut() {
        // Unlike signOut(), this waits for Cognito's callback, so it needs the service to answer
        // before emitting.
        return Observable.<RxUtils.VOID>create(emitter -> {
            verifyComposition();
            getUser().globalSignOut(new GenericHandler() {
                @Override
                public void onSuccess() {
                    emitter.onNext(RxUtils.VOID.INSTANCE);
                    emitter.onComplete();
                }

                @Override
                public void onFailure(Exception exception) {
                    emitter.onError(exception);
                }
            });
        }).subscribeOn(Schedulers.io());
    }
}
