/*
 * Drives Cognito sign-in and sign-up as a chain of RxJava Observables and turns the final session
 * into an app User. getSession asks the authentication service for a continuation and passes each
 * one to handleContinuation. That method answers by type: it continues challenges, supplies
 * credentials, fills in session details, prompts for an email code or signs the user up, and it
 * recurses on the continuations these steps produce. Only SessionContinuation results go on to
 * fetch the current user, and a 404 at that point creates the user. onCreate must run first,
 * because it sets up the auth service and the code dialog that these flows share.
 */
package com.telmetia.leopard.ui.fragments.login_signup;

import android.os.Bundle;
import android.widget.Toast;

import app.reflect.VerificationCodeInvoker;
import app.reflect.SessionContinuationInvoker;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.login.AuthenticationService;
import com.telmetia.leopard.api.user.service.UserApiService;
import com.telmetia.leopard.event_bus.EventBus;
import com.telmetia.leopard.event_bus.events.SchlageAccountVerificationEvent;
import com.telmetia.leopard.model.user.User;
import com.telmetia.leopard.rx.ResendConfirmationCode;
import com.telmetia.leopard.rx.cognito.SignUpContinuation;
import com.telmetia.leopard.rx.cognito.models.continuations.CodeMismatchContinuation;
import com.telmetia.leopard.rx.cognito.models.continuations.SessionContinuation;
import com.telmetia.leopard.rx.cognito.models.continuations.UserNotConfirmedContinuation;
import com.telmetia.leopard.rx.cognito.models.continuations.UserNotFoundContinuation;
import com.telmetia.leopard.rx.cognito.models.continuations.interfaces.ContextualContinuation;
import com.telmetia.leopard.ui.activities.generic.BaseActivity;
import com.telmetia.leopard.ui.fragments.dialogs.ConfirmEmailDialog;
import com.telmetia.leopard.ui.fragments.generic.BaseFragment;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.custom_views.ProgressUtility;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.CognitoIdentityProviderContinuation;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.net.HttpURLConnection;
import java.util.Locale;
import java.util.Objects;

import javax.annotation.Nonnull;

import com.telmetia.logging.AlLog;

import retrofit2.HttpException;

/**
 * Abstract base for screens that need a Cognito session; subclasses call getSession and can
 * override the protected handleContinuation, showConfirmationDialog and showMismatchToast.
 */
public abstract class CognitoFragment extends BaseFragment {

    /**
     * Key of the Cognito user attribute that is read as the friendly name, both for new app users
     * and for session details.
     */
    public static final String NAME = "name";
    private ConfirmEmailDialog codeDialog;
    /**
     * Stream of codes the user enters in codeDialog; setupEmailCodeDialog builds it together with
     * the dialog.
     */
    private Observable<String> codeObservable;
    private AuthenticationService authService;

    /**
     * Each SchlageAccountVerificationEvent yields its confirmation code, which is written into the
     * dialog before the dialog is dismissed, so a code that arrives by event stands in for one
     * typed by the user.
     */
    private Observable<String> accountVerificationEventObservable() {
        return EventBus.getInstance().subscribeFor(SchlageAccountVerificationEvent.class)
            .map(VerificationCodeInvoker::readConfirmationCode)
            .doOnNext(verificationCode -> codeDialog.setVerificationCode(verificationCode))
            .doOnNext(verificationCode -> codeDialog.dismissAllowingStateLoss())
            .toObservable();
    }

    protected AuthenticationService getAuthService() {
        return authService;
    }

    /**
     * Return an Observable of authenticated User.
     * May interact with the user to confirm a new account via a dialog.
     *
     * @param  context whether the user is signing in or signing up
     * @param  email the user's email address
     * @param  name the user's name
     * @param  password the user's password
     * @return an Observable that emits when the user has a valid session
     */
    public Observable<User> getSession(final ContextualContinuation.ContinuationContext context,
                                       final String email,
                                       final String name,
                                       final String password) {
        // The filter drops every continuation that is not a SessionContinuation, for example an
        // AuthenticationContinuation that is returned unchanged after its task is continued, so
        // the result emits a User only once a session exists.
        return getAuthService().getSession(context, email)
                .flatMap(continuation -> handleContinuation(email, name, password, continuation))
                .filter(continuation -> continuation instanceof SessionContinuation)
                .flatMap(continuation -> UserApiService.getCurrentUserRx(false, false)
                        .toObservable()
                        .onErrorResumeNext(error -> {
                            // A 404 for the current user means there is no app account yet, so the
                            // name attribute is read from Cognito and a user is added with it; any
                            // other error is passed on unchanged.
                            if (error instanceof HttpException && ((HttpException)error).code() == 404) {
                                AlLog.w("getCurrentUserRx() -> 404 -> create user");
                                return getAuthService()
                                        .getDetails(email)
                                        .flatMap(userDetails -> {
                                            AlLog.w("getDetails() -> extract friendly name -> create user");
                                            final String friendlyName = userDetails.getAttributes().getAttributes().get(NAME);
                                            // retry(1, ...) resubmits the create once when it
                                            // fails with an HTTP error other than 400; a 400 or a
                                            // non-HTTP error is emitted at once.
                                            return UserApiService.addUserRx(email, friendlyName)
                                                    .doOnSuccess(user1 -> AlLog.i("addUserRx -> New user created")).toObservable()
                                                    .retry(1, e -> (e instanceof HttpException && ((HttpException) e).code() != HttpURLConnection.HTTP_BAD_REQUEST));
                                        });
                            }
                            AlLog.w("getCurrentUserRx() -> %s -> emit error", error.getMessage());
                            return Observable.error(error);
                        }));
    }

    /**
     * Handle a continuation.
     *
     * @param  email the user's email address
     * @param  name the user's name
     * @param  password the user's password
     * @param  continuation the continuation to handle
     * @return an Observable of the next step in the login process
     */
    @SuppressWarnings("unchecked")
    @Nonnull
    protected Observable<CognitoIdentityProviderContinuation<?>> handleContinuation(@Nonnull final String email,
                                                                                    @Nonnull final String name,
                                                                                    @Nonnull final String password,
                                                                                    @Nonnull final CognitoIdentityProviderContinuation<?> continuation) {

        AlLog.w("\nHandling [%s] on thread [%s]", continuation.getClass().getSimpleName(), Thread.currentThread().getName());

        // ----------------------------------------------------------------------------------------
        // If the continuation is a ChallengeContinuation
        // Continue the login process
        // ----------------------------------------------------------------------------------------
        if (continuation instanceof ChallengeContinuation) {
            Objects.requireNonNull((ChallengeContinuation)continuation).continueTask();
        }

        // ----------------------------------------------------------------------------------------
        // If the continuation is an AuthenticationContinuation
        // Take the user's email address + password and store it in the continuation
        // Continue the login process
        // ----------------------------------------------------------------------------------------
        if (continuation instanceof AuthenticationContinuation) {

            Objects.requireNonNull(email);
            Objects.requireNonNull(password);

            // Lowercasing with Locale.ROOT keeps the result independent of the device locale,
            // where a plain toLowerCase() under Turkish rules would turn "I" into a dotless i.
            final AuthenticationDetails details = new AuthenticationDetails(email.toLowerCase(Locale.ROOT), password, null);
            ((AuthenticationContinuation)continuation).setAuthenticationDetails(details);

            AlLog.w("Set AuthenticationContinuation details -> [%s]", email.toLowerCase(Locale.ROOT));

            ((AuthenticationContinuation)continuation).continueTask();
        }

        // ----------------------------------------------------------------------------------------
        // If the continuation is a SessionContinuation
        // Extract the user details from Cognito and store it in the continuation object
        // Continue the login process
        // ----------------------------------------------------------------------------------------
        if (continuation instanceof SessionContinuation) {

            Objects.requireNonNull(email);

            // The emitted user details are mapped back to the original continuation, so callers
            // receive the SessionContinuation itself after its details are set and its task is
            // continued.
            return getAuthService()
                    .getDetails(email.toLowerCase(Locale.ROOT))
                    .doOnNext(userDetails -> {

                        final String friendlyName = userDetails.getAttributes().getAttributes().get(NAME);
                        AlLog.w("Set SessionContinuation details -> [%s, %s]", friendlyName, email.toLowerCase(Locale.ROOT));

                        // A non-empty name from the caller wins, and an empty one falls back to
                        // the stored attribute: for example, name "" with attribute "Ann" sets
                        // "Ann".
                        SessionContinuationInvoker.setSessionDetails(((SessionContinuation) continuation), name.isEmpty() ? friendlyName : name, email.toLowerCase(Locale.ROOT));
                        ((SessionContinuation) continuation).continueTask();
                    })
                    .map(continuation1 -> continuation);
        }

        // ----------------------------------------------------------------------------------------
        // If the continuation is a CodeMismatchContinuation
        // Show the mismatch and handle it again as a UserNotConfirmedContinuation
        // ----------------------------------------------------------------------------------------
        if (continuation instanceof CodeMismatchContinuation) {
            final CodeMismatchContinuation mismatchContinuation = ((CodeMismatchContinuation) continuation);
            showMismatchToast();
            handleContinuation(email.toLowerCase(Locale.ROOT), name, password, new UserNotConfirmedContinuation(mismatchContinuation.getParameters()));
        }

        // ----------------------------------------------------------------------------------------
        // If the continuation is a UserNotConfirmedContinuation
        // ----------------------------------------------------------------------------------------
        if (continuation instanceof UserNotConfirmedContinuation) {

            final UserNotConfirmedContinuation notConfirmedContinuation = (UserNotConfirmedContinuation) continuation;

            Objects.requireNonNull(email);

            final ResendConfirmationCode resendConfirmationCode = new ResendConfirmationCode();

            final Observable<String> flow;

            // Send the user a verification code if the flow begins as a SignIn
            if (notConfirmedContinuation.getParameters() == ContextualContinuation.ContinuationContext.SIGN_IN) {
                flow = resendConfirmationCode.invoke(getActivity(), email) // If the user has an unverified account, resend a confirmation code
                        .flatMap(cognitoUserCodeDeliveryDetails -> showConfirmationDialog("ATTRIBUTE_EMAIL", email.toLowerCase(Locale.ROOT)));
            } else {
                flow = showConfirmationDialog("ATTRIBUTE_EMAIL", email.toLowerCase(Locale.ROOT));
            }

            // For each code entered, progress is shown, sign-up is confirmed and results move to
            // the main thread. A CodeMismatchContinuation goes back through handleContinuation,
            // and anything that is not a SignUpContinuation is then dropped. A confirmed sign-up
            // leads to a new session request, whose continuation is handled in turn so that its
            // details get set.
            return flow.doOnNext(confirmationCode -> ProgressUtility.setProgress(getActivity()))
                    .flatMap(confirmationCode -> authService.confirmSignUp(email.toLowerCase(Locale.ROOT), confirmationCode, true))
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(signUpContinuation -> {
                        if (signUpContinuation instanceof CodeMismatchContinuation) {
                            return handleContinuation(email.toLowerCase(Locale.ROOT), name, password, signUpContinuation);
                        }
                        return Observable.just(signUpContinuation);
                    })
                    .filter(signUpContinuation -> signUpContinuation instanceof SignUpContinuation)
                    .map(SignUpContinuation.class::cast)
                    .flatMap(signUpContinuation -> authService.getSession(signUpContinuation.getParameters(), email.toLowerCase(Locale.ROOT)))
                    .flatMap(sessionContinuation-> handleContinuation(email.toLowerCase(Locale.ROOT), name, password, sessionContinuation));
        }

        // ---------------------------------------------------------------------------------------
        // If the continuation is a UserNotFoundContinuation,
        // Sign the user up, or fail when signing in
        // Continue the login process
        // ---------------------------------------------------------------------------------------
        if (continuation instanceof UserNotFoundContinuation) {

            Objects.requireNonNull(email);
            Objects.requireNonNull(name);
            Objects.requireNonNull(password);

            final UserNotFoundContinuation notFoundContinuation = ((UserNotFoundContinuation) continuation);

            // Only SIGN_IN and SIGN_UP have cases; any other context falls through and the
            // continuation is returned unchanged at the end.
            switch (notFoundContinuation.getParameters()) {
                case SIGN_IN:
                    // Thrown synchronously; when this method runs inside a flatMap, the exception
                    // reaches subscribers as onError.
                    throw new UserNotFoundException("User not found");
                case SIGN_UP:
                    // A sign-up result that is not a SignUpContinuation is handled again; a
                    // SignUpContinuation leads to a session request, and that session's
                    // continuation is then handled too.
                    return authService.signUp(email.toLowerCase(Locale.ROOT), name, password)
                            .flatMap(signUpContinuation -> {
                                if (!(signUpContinuation instanceof SignUpContinuation)) {
                                    return handleContinuation(email.toLowerCase(Locale.ROOT), name, password, signUpContinuation);
                                }
                                return Observable.just(signUpContinuation);
                            })
                            .filter(signUpContinuation -> signUpContinuation instanceof SignUpContinuation)
                            .map(SignUpContinuation.class::cast)
                            .flatMap(signUpContinuation -> authService.getSession(signUpContinuation.getParameters(), email.toLowerCase(Locale.ROOT)))
                            .flatMap(sessionContinuation -> handleContinuation(email.toLowerCase(Locale.ROOT), name, password, sessionContinuation));
            }
        }

        // Challenge and authentication continuations come back here as a single unchanged item
        // once their tasks are continued, and so does any type that no branch matches.
        return Observable.just(continuation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // authService and codeDialog are created here, so getSession and showConfirmationDialog
        // must not run before this.
        authService = AuthenticationService.getInstance(getActivity());
        setupEmailCodeDialog();
    }

    /**
     * Sets up the dialog for the user to enter an email confirmation code.
     */
    public void setupEmailCodeDialog() {
        codeDialog = ConfirmEmailDialog.newInstance();
        // Observable.create runs this body once per subscription, so each subscriber replaces the
        // dialog's listener. A cancel completes the stream. A code is emitted only while the
        // network is available; otherwise the host, cast to BaseActivity, shows its no-internet
        // animation and nothing is emitted.
        codeObservable = Observable.create(emitter -> codeDialog.setListener(new ConfirmEmailDialog.CompletionListener() {
            @Override
            public void onCancel() {
                AlLog.w("\nEmail confirmation canceled...");
                emitter.onComplete();
            }

            @Override
            public void onFinish(final String confirmationCode) {
                AlLog.w("\nConfirmation finished, emitting code: [%s]", confirmationCode);
                if (!NetworkUtility.isNetworkAvailable(getContext())) {
                    ((BaseActivity)getActivity()).showNoInternetConnectionAnimation();
                } else {
                    emitter.onNext(confirmationCode);
                }
            }
        }));
    }

    /**
     * Show the dialog and receive a confirmation code from the user.
     * @param destinationType the destination type
     * @param destinationValue the destination the code was sent to
     * @return confirmation code entered by the user
     */
    protected Observable<String> showConfirmationDialog(final String destinationType, final String destinationValue) {
        // Any progress indicator is cleared before the dialog appears, so the two are not shown
        // together.
        ProgressUtility.dismissProgress();
        AlLog.w("\nShowing confirmation dialog...");
        codeDialog.setDestination(destinationValue);
        // publish gives codeObservable a single subscription, so the dialog listener is set once
        // and shared by the merge and by the completion trigger that stops the event stream.
        codeDialog.show(getParentFragmentManager(), "ConfirmEmailDialog");
        // The code can come from the dialog or from a verification event, and either way it is
        // delivered on the main thread. The events end with the dialog, so a cancel ends the flow.
        return codeObservable.publish(dialog -> Observable.merge(dialog,
                accountVerificationEventObservable().takeUntil(dialog.materialize().filter(n -> n.isOnComplete()))))
                .observeOn(AndroidSchedulers.mainThread());
    }

    protected void showMismatchToast() {
        Toast.makeText(getActivity(), getString(R.string.CodeMismatchException), Toast.LENGTH_SHORT).show();
    }
}
