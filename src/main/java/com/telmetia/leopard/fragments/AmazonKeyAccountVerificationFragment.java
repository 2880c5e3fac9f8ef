/*
 * Runs an account verification built on the password reset flow. On view creation it asks
 * LoginAuthenticator to start a forgot-password request for userEmail. When the authenticator asks
 * for confirmation, the fragment stores a confirmation handler in forgotPasswordHandler. The user,
 * or a verification event, supplies the code, a new password and a friendly name.
 * attemptPasswordReset validates them and passes code and password to that handler. On success the
 * fragment signs in with the new password, renames the account through updateAccountName, updates
 * the user record through UserApiService, then pops back to LoginFragment and pushes the
 * congratulations screen; each step starts only from the previous step's callback.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import app.reflect.AccessCodeCacheAccess;
import app.reflect.AccessCodeCacheInvoker;
import app.reflect.AccountProvider;
import app.reflect.AccountUserSetter;
import app.reflect.CognitoExceptionMappingBridge;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.api.generic.ApiCallback;
import com.telmetia.leopard.api.generic.error.HttpError;
import com.telmetia.leopard.api.login.AuthException;
import com.telmetia.leopard.api.login.ILoginAuthenticator;
import com.telmetia.leopard.api.login.LoginAuthenticator;
import com.telmetia.leopard.model.user.User;
import com.telmetia.leopard.api.user.service.UserApiService;
import com.telmetia.leopard.ui.fragments.login_signup.CognitoFragment;
import com.telmetia.leopard.ui.fragments.login_signup.ForgotPasswordEnterUsernameFragment;
import com.telmetia.leopard.ui.fragments.login_signup.LoginFragment;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.ui.fragments.manager.FragmentTransition;
import com.telmetia.leopard.rx.cognito.models.continuations.interfaces.ContextualContinuation;
import com.telmetia.leopard.utilities.DialogUtility;
import com.telmetia.leopard.utilities.KeyboardUtility;
import com.telmetia.leopard.utilities.LayoutUtility;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.NotificationUtility;
import com.telmetia.leopard.utilities.ProgressUtility;
import com.telmetia.leopard.utilities.custom_views.SnackBarUtility;
import com.telmetia.leopard.utilities.ValidationUtil;
import com.telmetia.leopard.event_bus.EventBus;
import com.telmetia.leopard.event_bus.events.SchlageAccountVerificationEvent;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Serves as both the forgot-password callback and the update-account callback, so
 * LoginAuthenticator reports every stage of this flow to the same instance.
 */
public class AmazonKeyAccountVerificationFragment extends CognitoFragment implements ILoginAuthenticator.ForgotPasswordCallback, ILoginAuthenticator.UpdateAccountCallback {
    /**
     * Null until onForgotPasswordMFAConfirmation stores a handler, and reset to null by the
     * failure path that passes null; attemptPasswordReset will not submit while it is null.
     */
    public ForgotPasswordEnterUsernameFragment.ForgotPasswordConfirmationAndLogoutHandler forgotPasswordHandler;
    /**
     * Email the reset is started for and later signed in with; set through withUserEmail.
     */
    public String userEmail;
    /**
     * Subscription to verification events, released in onDestroy.
     */
    public Disposable accountVerificationEvent;

    @BindView(R.id.amazon_key_verification_code_layout)
    public TextInputLayout verficationCodeLayout;
    @BindView(R.id.verification_code_edittext)
    public EditText verificationCodeEdittext;
    @BindView(R.id.verification_code_text_view)
    public TextView verificationCodeTextview;
    @BindView(R.id.new_password_layout)
    public TextInputLayout passwordLayout;
    @BindView(R.id.new_password_edittext)
    public EditText passwordEdittext;
    @BindView(R.id.textView11)
    public TextView passwordErrorText;
    @BindView(R.id.amazon_key_friendly_name_layout)
    public TextInputLayout friendlyNameLayout;
    @BindView(R.id.amazon_key_friendly_name_edittext)
    public EditText friendlyNameEdittext;
    @BindView(R.id.amazon_key_email_continue_button)
    public Button continueButton;

    public static AmazonKeyAccountVerificationFragment newInstance(FragmentHandler handler, String email) {
        return (AmazonKeyAccountVerificationFragment) new AmazonKeyAccountVerificationFragment().withUserEmail(email).withFragmentHandler(handler);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_amazon_key_account_verification, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a network the reset is never started, so forgotPasswordHandler stays null and a
        // later continue tap only shows the mismatch error dialog.
        if(!NetworkUtility.isNetworkAvailable(getContext())){
            SnackBarUtility.showInformation(getActivity(), getString(R.string.snackbar_message_no_network), Snackbar.LENGTH_LONG);
        }else{
            showProgress(true);
            // Progress stays up until a forgot-password callback dismisses it.
            LoginAuthenticator.getInstance(getActivity()).forgotPassword(userEmail, this);
        }



        // An incoming event first copies its confirmation code into the code field on the main
        // thread, so the submit that follows reads the event's code; the password and name fields
        // must already be filled or validation stops it. Stream errors are only logged.
        accountVerificationEvent = EventBus.getInstance().subscribeFor(SchlageAccountVerificationEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((verificationEvent) -> { verificationCodeEdittext.setText(verificationEvent.confirmationCode()); })
                .subscribe((schlageAccountVerificationEvent) ->
                {
                    attemptPasswordReset();
                }, throwable -> { Timber.e(throwable); });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscription is not tied to the view; it is released only when the fragment itself
        // is destroyed.
        if (accountVerificationEvent != null && !accountVerificationEvent.isDisposed()) {
            accountVerificationEvent.dispose();
        }
    }

    @OnClick({R.id.amazon_key_email_continue_button})
    public void onClick(View v) {
        // Only the continue button is routed here; any other id does nothing.
        switch (v.getId()) {
            case R.id.amazon_key_email_continue_button:
                attemptPasswordReset();
                break;
        }
    }

    /**
     * Validates in a chain: the password is checked only when a code is present, and the friendly
     * name only when the password passes, so at most one field shows an error per attempt.
     * Example: an empty code with an empty password marks only the code field.
     */
    public final void attemptPasswordReset(){
        //Reset Errors
        LayoutUtility.setInputLayoutError(friendlyNameLayout, null);
        LayoutUtility.setInputLayoutError(verficationCodeLayout, null);
        LayoutUtility.setInputLayoutError(passwordLayout, null);
        // The password hint text also serves as the password error message, so its colour is
        // restored before revalidating.
        passwordErrorText.setTextColor(ContextCompat.getColor(getContext(), R.color.textPrimary));

        //Validate Inputs
        boolean cancel = false;
        boolean codeValid = false;
        boolean passwordValid = false;

        String code = verificationCodeEdittext.getText().toString();
        if(TextUtils.isEmpty(code)){
            LayoutUtility.setInputLayoutError(verficationCodeLayout, getString(R.string.error_field_required));
            cancel = true;
        }else{
            codeValid = true;
        }

        if(codeValid){
            String password = passwordEdittext.getText().toString();
            if(TextUtils.isEmpty(password)){
                // A single space puts the layout into its error state without adding a message;
                // the rule text in passwordErrorText is turned orange instead.
                LayoutUtility.setInputLayoutError(passwordLayout, " ");
                passwordErrorText.setTextColor(ContextCompat.getColor(getContext(), R.color.input_error_orange));
                cancel = true;
            }else if(ValidationUtil.getPasswordProblems(password, getContext()) == ValidationUtil.PasswordProblem.NONE){
                LayoutUtility.setInputLayoutError(passwordLayout, null);
                passwordValid = true;
            }else{
                LayoutUtility.setInputLayoutError(passwordLayout, " ");
                passwordErrorText.setTextColor(ContextCompat.getColor(getContext(), R.color.input_error_orange));
                cancel = true;
            }

            if(passwordValid){
                String friendlyName = friendlyNameEdittext.getText().toString();
                // A whitespace-only name such as "   " has trimmed length 0 and is reported as
                // missing.
                if(TextUtils.isEmpty(friendlyName) || TextUtils.getTrimmedLength(friendlyName) == 0) {
                    LayoutUtility.setInputLayoutError(friendlyNameLayout, getString(R.string.error_field_required));
                    cancel = true;
                }else if(!ValidationUtil.isNotEmail(friendlyName)){
                    LayoutUtility.setInputLayoutError(friendlyNameLayout, getString(R.string.error_invalid_user_name));
                    cancel = true;
                }else{
                    LayoutUtility.setInputLayoutError(friendlyNameLayout, null);
                }
            }
        }

        if(!cancel){
            showProgress(true);
            code = verificationCodeEdittext.getText().toString();
            String newPassword = passwordEdittext.getText().toString();

            // Reached when no confirmation handler is stored, for example when the reset never
            // started or failed with the code that clears it; the mismatch message is shown and
            // nothing is submitted.
            if(forgotPasswordHandler == null){
                showProgress(false);
                DialogUtility.showError(getActivity(), getString(R.string.generic_error), getString(R.string.CodeMismatchException));
            }else{
                // The skip flag is false; the handler built in onForgotPasswordMFAConfirmation
                // ignores it.
                forgotPasswordHandler.confirmMFA(code, newPassword, false);
            }
        }
    }

    @Override
    public void onForgotPasswordMFAConfirmation(String sessionCode, String message, ILoginAuthenticator.ForgotPasswordConfirmationHandler handler) {
        // Adapts the authenticator's two-argument confirmation handler to the three-argument form
        // stored in forgotPasswordHandler, dropping the skip flag.
        ForgotPasswordEnterUsernameFragment.ForgotPasswordConfirmationAndLogoutHandler forgotPasswordHandler = (code, newPassword, skip) -> handler.confirmMFA(code, newPassword);
        showForgotPasswordUpdateFragment(forgotPasswordHandler);
    }

    @Override
    public void onForgotPasswordSuccess() {
        SnackBarUtility.dismiss();
        // The name and password are read back from the fields and trimmed for sign-in. When
        // offline, the reset has already succeeded but sign-in is not attempted.
        if (NetworkUtility.isNetworkAvailable(getContext())) {
            String friendlyName = friendlyNameEdittext.getText().toString().trim();
            String password = passwordEdittext.getText().toString().trim();
            loginSteps(userEmail, friendlyName, password);
        } else {
            KeyboardUtility.hideSoftKeyboard(getActivity());
            SnackBarUtility.showInformation(getActivity(), getString(R.string.snackbar_message_no_network), Snackbar.LENGTH_LONG);
        }
    }

    @Override
    public void onForgotPasswordFailed(final AuthException exception) {
        // Dismisses the progress shown by onViewCreated or attemptPasswordReset before the failure
        // is reported.
        showProgress(false);

        switch (exception.getErrorCode()) {
            case 1008:
                DialogUtility.showError(getActivity(), getString(R.string.generic_error), exception.getMessage());
                break;
            // This code clears forgotPasswordHandler by passing null, so a later submit shows the
            // mismatch dialog instead of calling a handler.
            case 1003:
                showForgotPasswordUpdateFragment(null);
                break;
            default:
                DialogUtility.showError(getActivity(), getString(R.string.generic_error), exception.getMessage());
                break;
        }

        // Every failure, whatever its code, is also reported to analytics under the
        // forgot-password action with the exception attached.
        MainApp.getAnalyticsInstance().trackAppError(getStringSafely(R.string.category_schlage_account_management),
                getStringSafely(R.string.action_forgot_password),
                0L,
                (bundle) -> MainApp.getAnalyticsInstance().getErrorProperties(bundle, "onForgotPasswordFailed", exception, 0, null),
                null);
    }

    public final void showProgress(boolean show) {
        if (show)
            ProgressUtility.setProgress(getActivity());
        else
            ProgressUtility.dismissProgress();
    }

    /**
     * Shows no fragment. It dismisses progress, hides the keyboard, shows an information dialog
     * and stores the handler, which may be null.
     */
    public final void showForgotPasswordUpdateFragment(ForgotPasswordEnterUsernameFragment.ForgotPasswordConfirmationAndLogoutHandler handler) {
        showProgress(false);
        KeyboardUtility.hideSoftKeyboard(getActivity());
        DialogUtility.showInformation(getActivity(), getString(R.string.account_verification), getString(R.string.amazon_key_change_password_confirmation));

        forgotPasswordHandler = handler;
    }

    /**
     * Returns this so it can be chained in newInstance.
     */
    public AmazonKeyAccountVerificationFragment withUserEmail(String userEmail) {
        this.userEmail = userEmail;
        return this;
    }

    /**
     * Opens a SIGN_IN session with the new password. It waits five seconds after the session
     * emits, then handles the user on the main thread. The subscription goes to addDisposable from
     * the base class.
     */
    public void loginSteps(String schlageAccountEmailAddress, String friendlyName, String tmpPassword) {
        addDisposable(getSession(ContextualContinuation.ContinuationContext.SIGN_IN,
                schlageAccountEmailAddress, friendlyName, tmpPassword)
                .delay(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((user) -> {
                    // The signed-in user becomes the account user, notification registration
                    // starts, the access code cache is cleared and the email is recorded as logged
                    // in, all before the name update.
                    AccountUserSetter.setAccountUser(AccountProvider.getAccount(), user);
                    NotificationUtility.initNotificationRegistration(getActivity().getApplicationContext());
                    AccessCodeCacheInvoker.clearAccessCodeCache(AccessCodeCacheAccess.getAccessCodeCacheManager());
                    MainApp.getSettingsInstance().setLoggedInUsers(user.getEmail());

                    // If the network is gone by now, the steps above have still run but the name
                    // update is skipped.
                    if (!NetworkUtility.isNetworkAvailable(getContext())) {
                        SnackBarUtility.showInformation(getActivity(), getString(R.string.snackbar_message_no_network), Snackbar.LENGTH_LONG);
                    } else {
                        ProgressUtility.setProgress(getActivity());
                        // The result arrives in onUpdateSuccess or onUpdateFailed.
                        LoginAuthenticator.getInstance(getActivity()).updateAccountName(friendlyName, this);
                    }
                }, this::handleSignInError));
    }

    /**
     * Maps a sign-in failure to an AuthException tagged "Login"; one code shows the mismatch toast
     * and every other code goes to showError.
     */
    public final void handleSignInError(Throwable throwable) {
        // "Login" is passed to the exception mapping along with the throwable to build the
        // AuthException.
        final AuthException exception = CognitoExceptionMappingBridge.parseAuthException(getActivity(), "Login", throwable);

        dismissProgress();
        switch (exception.getErrorCode()) {
            case 1008:
                showMismatchToast();
                break;
            default:
                showError(exception); //show generic error
                break;
        }
    }

    @Override
    public void onUpdateSuccess(List<CognitoUserCodeDeliveryDetails> verificationMethods) {
        // The friendly name is read from the field again and sent with userEmail; the outcome goes
        // to UpdateUserDetailsCallback.
        UserApiService.updateUser(userEmail, friendlyNameEdittext.getText().toString(), new UpdateUserDetailsCallback());
    }

    @Override
    public void onUpdateFailed(Exception exception) {
        // Dismisses the progress shown in loginSteps before showing the exception message.
        showProgress(false);
        DialogUtility.showError(getActivity(), getString(R.string.generic_error), exception.getMessage());
    }

    /**
     * Dismisses progress, shows the exception message and reports it to analytics under the
     * educate-users completion action.
     */
    public final void showError(final AuthException exception) {
        showProgress(false);
        DialogUtility.showError(getActivity(), getString(R.string.generic_error), exception.getMessage());
        MainApp.getAnalyticsInstance().trackAppError(
                getStringSafely(R.string.category_schlage_account_management),
                getStringSafely(R.string.action_complete_educate_users),
                0L,
                (bundle) -> MainApp.getAnalyticsInstance().getErrorProperties(bundle, "UpdateUserDetailsCallback:onFailure", exception, 0, null),
                null);
    }

    /**
     * An inner, non-static class, so it reaches the fragment's activity and fragment handler; it
     * runs only after updateAccountName has succeeded.
     */
    public class UpdateUserDetailsCallback implements ApiCallback<User> {
        /**
         * @param user requested object model instance
         */
        @Override
        public void onSuccess(User user) {
            dismissProgress();
            // Pops back to LoginFragment with the EXCLUSIVE strategy, then pushes the
            // congratulations screen with a sliding transition.
            fragmentHandler().popTo(getActivity(), LoginFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE)
                    .push(getActivity(), AmazonKeyCongratsFragment.newInstance(fragmentHandler()), FragmentTransition.sliding());
            // Success is counted as an analytics event with value 1.
            MainApp.getAnalyticsInstance().trackEvent(
                    getStringSafely(R.string.category_schlage_account_management),
                    getStringSafely(R.string.action_complete_educate_users),
                    getStringSafely(R.string.label_success),
                    1L, null, null);
        }

        /**
         * @param t exception thrown in place of normal result
         */
        @Override
        public void onFailure(Throwable t) {
            ProgressUtility.dismissProgress();
            // The throwable's own details are not shown; the user sees the generic HTTP error
            // text.
            DialogUtility.showError(getActivity(), getString(R.string.generic_error), HttpError.genericException(getActivity()));
        }
    }
}
