/*
 * Abstract base fragment that drives a Cognito sign-in and sign-up flow with RxJava and ends with
 * a backend User. getSession asks the auth service for a session and passes each continuation to
 * handleContinuation. That method supplies credentials, asks for an email code, or signs the user
 * up, and it recurses on whatever continuation comes next. Once a SessionContinuation comes
 * through, the backend user is fetched, and it is created if the backend answers 404. onCreate
 * must run first, because it sets authService and builds the code dialog and codeObservable used
 * by showConfirmationDialog.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.login.AuthenticationService;
import com.telmetia.leopard.api.user.model.User;
import com.telmetia.leopard.api.user.service.UserApiService;
import com.telmetia.leopard.fragments.dialogs.ConfirmEmailDialog;
import com.telmetia.leopard.fragments.generic.BaseFragment;
import com.telmetia.leopard.rx.cognito.SignUpContinuation;
import com.telmetia.leopard.rx.cognito.models.continuations.CodeMismatchContinuation;
import com.telmetia.leopard.rx.cognito.models.continuations.SessionContinuation;
import com.telmetia.leopard.rx.cognito.models.continuations.UserNotConfirmedContinuation;
import com.telmetia.leopard.rx.cognito.models.continuations.UserNotFoundContinuation;
import com.telmetia.leopard.rx.cognito.models.continuations.interfaces.ContextualContinuation;
import com.telmetia.leopard.utilities.ProgressUtility;
import com.telmetia.leopard.utilities.eventbus.EventBus;
import com.telmetia.leopard.utilities.eventbus.events.SchlageAccountVerificationEvent;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.CognitoIdentityProviderContinuation;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Objects;

import javax.annotation.Nonnull;

import retrofit2.HttpException;

import timber.log.Timber;

public abstract class CognitoFragment extends BaseFragment {
    public AuthenticationService authService;
    /**
     * Emits every code the user finishes in the dialog and completes when the user cancels.
     */
    public Observable<String> codeObservable;
    public ConfirmEmailDialog codeDialog;
    /**
     * Cognito attribute key used to read the user's display name from the account details.
     */
    public static final String NAME = "name";

    /**
     * Convenience method for getting cognito session.
     */
    public Observable<User> getSession(ContextualContinuation.ContinuationContext parameters, String username,
                                       String friendlyName, String password) {
        // Only SessionContinuation results get past the filter, so other continuations end quietly
        // and the result emits only after a full session.
        return getAuthService().getSession(parameters, username)
                .flatMap(c -> handleContinuation(username, friendlyName, password, c))
                .filter(c -> c instanceof SessionContinuation)
                .flatMap(c -> UserApiService.getCurrentUserRx(false, false).toObservable()
                        .onErrorResumeNext(throwable -> {
                            // A 404 from the backend is taken to mean the Cognito user has no
                            // backend record yet, so one is created instead of failing.
                            if (throwable instanceof HttpException && ((HttpException) throwable).code() == 404) {
                                Timber.w("getCurrentUserRx() -> 404 -> create user");
                                return getAuthService().getDetails(username).flatMap(details -> {
                                    Timber.w("getDetails() -> extract friendly name -> create user");
                                    // The new record's name comes from the Cognito "name"
                                    // attribute, not from the friendlyName argument.
                                    String fName = details.getAttributes().getAttributes().get(NAME);
                                    return UserApiService.addUserRx(username, fName)
                                            .doOnSuccess(u -> Timber.i("addUserRx -> New user created"))
                                            .toObservable()
                                            .retry(1, e -> e instanceof HttpException && ((HttpException) e).code() != 400);
                                });
                            } else {
                                Timber.w("getCurrentUserRx() -> %s -> emit error", throwable.getMessage());
                                // Non-404 and non-HTTP errors reach the subscriber unchanged.
                                return Observable.error(throwable);
                            }
                        }));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authService = AuthenticationService.getInstance(getActivity());
        // The dialog and its observable are rebuilt here, so each fragment creation starts with a
        // fresh dialog.
        setupEmailCodeDialog();
    }

    public AuthenticationService getAuthService() {
        return authService;
    }

    public void setupEmailCodeDialog() {
        codeDialog = ConfirmEmailDialog.newInstance();
        // Nothing happens until something subscribes; each subscription installs a listener that
        // turns the dialog's callbacks into stream events.
        codeObservable = Observable.create(e -> {
            codeDialog.setListener(new ConfirmEmailDialog.CompletionListener() {
                @Override
                public void onFinish(String code) {
                    Timber.w("\nConfirmation finished, emitting code");
                    // Emits without completing, so the same stream can deliver another code after
                    // a rejected one.
                    e.onNext(code);
                }

                @Override
                public void onCancel() {
                    Timber.w("\nEmail confirmation canceled...");
                    // Cancelling completes the stream; showConfirmationDialog uses this completion
                    // to stop listening for event-bus codes.
                    e.onComplete();
                }
            });
        });
    }

    public Observable<String> showConfirmationDialog(String attributeName, String destination) {
        // Any progress indicator is dismissed so it does not cover the dialog.
        ProgressUtility.dismissProgress();
        Timber.w("\nShowing confirmation dialog...");
        codeDialog.setDestination(destination);
        codeDialog.show(getParentFragmentManager(), ConfirmEmailDialog.class.getSimpleName());
        // Codes arriving as SchlageAccountVerificationEvent are filled into the dialog, and the
        // dialog is then closed without user input.
        Observable<String> verificationObservable = EventBus.getInstance().subscribeFor(SchlageAccountVerificationEvent.class)
                .map(SchlageAccountVerificationEvent::confirmationCode)
                .doOnNext(c -> codeDialog.setVerificationCode(c))
                .doOnNext(c -> codeDialog.dismissAllowingStateLoss()).toObservable();
        // publish shares one subscription to codeObservable between the merged code stream and the
        // takeUntil trigger, so event-bus codes stop once the dialog stream completes; results are
        // delivered on the main thread.
        return codeObservable.publish(dialog -> Observable.merge(dialog,
                verificationObservable.takeUntil(dialog.materialize().filter(n -> n.isOnComplete()))))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Works out the next step for one continuation and returns a stream of the continuations that
     * follow; a type it does not handle is emitted as-is.
     */
    @Nonnull
    public Observable<CognitoIdentityProviderContinuation<?>> handleContinuation(@Nonnull String username,
                                                                                 @Nonnull String friendlyName,
                                                                                 @Nonnull String password,
                                                                                 @Nonnull CognitoIdentityProviderContinuation<?> continuation) {
        Timber.w("\nHandling [%s] on thread [%s]", continuation.getClass().getSimpleName(), Thread.currentThread().getName());

        // A challenge is only continued, and then falls through to the final return, which emits
        // it unchanged.
        if (continuation instanceof ChallengeContinuation) {
            continuation.continueTask();
        }

        if (continuation instanceof AuthenticationContinuation) {
            AuthenticationDetails details = new AuthenticationDetails(Objects.requireNonNull(username).toLowerCase(),
                    Objects.requireNonNull(password), null);
            ((AuthenticationContinuation) continuation).setAuthenticationDetails(details);
            Timber.w("Set AuthenticationContinuation details -> [%s]", username.toLowerCase());
            // After continuing, control reaches the final return, which emits this same
            // continuation.
            continuation.continueTask();
        }

        if (continuation instanceof SessionContinuation) {
            // The display name is friendlyName unless it is empty; with friendlyName "" and a
            // "name" attribute of "Ann", the session gets "Ann".
            return getAuthService().getDetails(Objects.requireNonNull(username).toLowerCase())
                    .doOnNext(details -> {
                        String name = details.getAttributes().getAttributes().get(NAME);
                        Timber.w("Set SessionContinuation details -> [%s, %s]", name, username.toLowerCase());
                        ((SessionContinuation) continuation).setDetails(friendlyName.isEmpty() ? name : friendlyName, username.toLowerCase());
                        continuation.continueTask();
                     })
                    .map(q -> continuation);
        }

        // After the toast, control reaches the final return, which emits the mismatch continuation
        // itself.
        if (continuation instanceof CodeMismatchContinuation) {
            showMismatchToast();
            handleContinuation(username.toLowerCase(), friendlyName, password, new UserNotConfirmedContinuation());
        }

        if (continuation instanceof UserNotConfirmedContinuation) {
            Objects.requireNonNull(username);
            // For each code entered, shows progress, confirms sign-up, and lets a mismatch show
            // its toast and be dropped by the SignUpContinuation filter while the dialog stays
            // open. A successful confirmation starts a new session, which is handled recursively.
            return showConfirmationDialog("ATTRIBUTE_EMAIL", username.toLowerCase())
                    .doOnNext(c -> ProgressUtility.setProgress(getActivity()))
                    .flatMap(c -> authService.confirmSignUp(username.toLowerCase(), c, true))
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(c -> c instanceof CodeMismatchContinuation
                            ? handleContinuation(username.toLowerCase(), friendlyName, password, c)
                            : Observable.just(c))
                    .filter(c -> c instanceof SignUpContinuation).cast(SignUpContinuation.class)
                    .flatMap(c -> authService.getSession(c.getParameters(), username.toLowerCase()))
                    .flatMap(c -> handleContinuation(username.toLowerCase(), friendlyName, password, c));
        }

        if (continuation instanceof UserNotFoundContinuation) {
            Objects.requireNonNull(username);
            Objects.requireNonNull(friendlyName);
            Objects.requireNonNull(password);

            // Branches on the enum's ordinal: 0 signs up, 1 fails, and any other value falls to
            // the final return; reordering that enum changes this behaviour.
            switch (((UserNotFoundContinuation) continuation).getParameters().ordinal()) {
                case 0:
                    // Sign-up output that is not yet a SignUpContinuation is handled recursively,
                    // for example by a code dialog, before a session is requested.
                    return authService.signUp(username.toLowerCase(), friendlyName, password)
                            .flatMap(c -> c instanceof SignUpContinuation
                                    ? Observable.just(c)
                                    : handleContinuation(username.toLowerCase(), friendlyName, password, c))
                            .filter(c -> c instanceof SignUpContinuation).cast(SignUpContinuation.class)
                            .flatMap(c -> authService.getSession(c.getParameters(), username.toLowerCase()))
                            .flatMap(c -> handleContinuation(username.toLowerCase(), friendlyName, password, c));
                case 1:
                    // Thrown inside a flatMap mapper, so RxJava delivers it as an onError to the
                    // subscriber.
                    throw new UserNotFoundException("User not found");
            }
        }

        // Any continuation the branches above did not return from is emitted unchanged.
        return Observable.just(continuation);
    }

    public void showMismatchToast() {
        // Uses the activity as the toast context and the CodeMismatchException string resource as
        // the message.
        Toast.makeText(getActivity(), getString(R.string.CodeMismatchException), Toast.LENGTH_SHORT).show();
    }
}
