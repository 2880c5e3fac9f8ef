/*
 * Drives the sign-up screen. It binds the name, email and password inputs and validates them when
 * a field loses focus and when the sign-up button is tapped. A valid tap starts an RxJava chain
 * that signs up and then opens a session, and it launches the main activity on success.
 * attemptSignup collects every validation failure before returning, so all bad fields show errors
 * at once. completeSignUp and handleSignUpError receive the chain's result on the main thread. The
 * shared SchlageAccount singleton holds the user: first one built from the form, later the one the
 * session returns. signUpDisposable links the running request to onDestroy, which cancels it.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.activities.ActivityMain;
import com.telmetia.leopard.api.login.AuthException;
import com.telmetia.leopard.api.login.CognitoExceptionMapping;
import com.telmetia.leopard.api.user.model.User;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.fragments.manager.FragmentTransition;
import com.telmetia.leopard.model.SchlageAccount;
import com.telmetia.leopard.rx.cognito.models.continuations.interfaces.ContextualContinuation;
import com.telmetia.leopard.utilities.CognitoRulesValidator;
import com.telmetia.leopard.utilities.DialogUtility;
import com.telmetia.leopard.utilities.LayoutUtility;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.NotificationUtility;
import com.telmetia.leopard.utilities.ProgressUtility;
import com.telmetia.leopard.utilities.SnackBarUtility;
import com.telmetia.leopard.utilities.ValidationUtil;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

/**
 * A fragment for the sign up screen. I perform data validation and error handling associated with the screen
 */
public class SignUpFragment extends CognitoFragment implements View.OnFocusChangeListener {

    /**
     * The bound view fields below are assigned by SignUpFragment_ViewBinding's constructor and set
     * back to null by its unbind.
     */
    @BindView(R.id.email_edit)
    public TextInputEditText mEmailView;

    @BindView(R.id.password_edit)
    public TextInputEditText mPasswordView;

    @BindView(R.id.name_edit)
    public TextInputEditText mNameView;

    @BindView(R.id.layout_email)
    public TextInputLayout mEmailLayoutView;

    @BindView(R.id.layout_password)
    public TextInputLayout mPasswordLayoutView;

    @BindView(R.id.layout_name)
    public TextInputLayout mNameLayoutView;

    /**
     * Helper text under the password field. attemptSignup colours it orange when the password
     * fails validation and resets it to the primary text colour when it passes.
     */
    @BindView(R.id.password_error_text_3)
    public
    TextView passwordErrorText;

    /**
     * Holds the running sign-up request so onDestroy can cancel it; it stays null until the first
     * valid sign-up attempt.
     */
    public Disposable signUpDisposable;

    public static SignUpFragment newInstance(FragmentHandler fragmentHandler) {
        return (SignUpFragment) new SignUpFragment().withFragmentHandler(fragmentHandler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_signup, container, false);

        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each input reports to onFocusChange, which rechecks a field when it loses focus.
        mNameView.setOnFocusChangeListener(this);
        mEmailView.setOnFocusChangeListener(this);
        mPasswordView.setOnFocusChangeListener(this);

        // Error display starts enabled on all three layouts; onFocusChange later switches it off
        // on a field whose value passes.
        mNameLayoutView.setErrorEnabled(true);
        mEmailLayoutView.setErrorEnabled(true);
        mPasswordLayoutView.setErrorEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the chain stops completeSignUp or handleSignUpError from running after the
        // fragment is destroyed; the isDisposed check skips disposing twice.
        if (signUpDisposable != null && !signUpDisposable.isDisposed()) {
            signUpDisposable.dispose();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        //Clear the layout errors and the fields when leaving the screen
        LayoutUtility.setInputLayoutError(mNameLayoutView, null);
        LayoutUtility.setInputLayoutError(mEmailLayoutView, null);
        LayoutUtility.setInputLayoutError(mPasswordLayoutView, null);
        mNameView.setText("");
        mEmailView.setText("");
        mPasswordView.setText("");
    }

    @OnClick(R.id.sign_up_button)
    public void attemptSignup() {

        boolean cancel;

        // Hides any snackbar left from an earlier attempt, such as the no-network message below.
        SnackBarUtility.dismiss();

        // Check for validation errors in the signup form.
        cancel = !CognitoRulesValidator.validateSignupForm(getContext(), mNameLayoutView, mEmailLayoutView, mPasswordLayoutView);

        //Now let's validate each field.
        if (!CognitoRulesValidator.validateName(getContext(), mNameLayoutView)) {
            // cancel only ever changes from false to true after the whole-form check, so any
            // failing field blocks submission while the remaining fields are still checked and
            // marked.
            mNameLayoutView.setErrorEnabled(true);
            cancel = true;
        }


        if (!CognitoRulesValidator.validateEmail(getContext(), mEmailLayoutView)) {
            mEmailLayoutView.setErrorEnabled(true);
            cancel = true;
            // A blank entry gets the required message, since for example "   " has trimmed length
            // 0; any other failure gets the email format message.
            if (TextUtils.isEmpty(mEmailView.getText().toString()) || TextUtils.getTrimmedLength(mEmailView.getText().toString()) == 0) {
                mEmailLayoutView.setError(getStringSafely(R.string.error_field_required));
            } else {
                mEmailLayoutView.setError(getStringSafely(R.string.email_signup));
            }
        }

        if (!CognitoRulesValidator.validatePassword(getContext(), mEmailLayoutView, mPasswordLayoutView)) {
            // Both colour branches run on every tap, so the helper text always reflects the latest
            // password check.
            passwordErrorText.setTextColor(getResources().getColor(R.color.input_error_orange));
            mPasswordLayoutView.setErrorEnabled(true);
            cancel = true;
            if (TextUtils.isEmpty(mPasswordView.getText().toString()) || TextUtils.getTrimmedLength(mPasswordView.getText().toString()) == 0) {
                mPasswordLayoutView.setError(getStringSafely(R.string.error_field_required));
            }

            // This runs after the required check and is skipped for a blank password, so a blank
            // password keeps the required-field message.
            if (TextUtils.getTrimmedLength(mPasswordView.getText().toString()) != 0
                    && TextUtils.equals(mPasswordView.getText().toString().trim().toLowerCase(), mEmailView.getText().toString().trim().toLowerCase())) {
                mPasswordLayoutView.setError(getStringSafely(R.string.error_invalid_password_same_as_email));
            }

        } else {
            passwordErrorText.setTextColor(getResources().getColor(R.color.textPrimary));
        }


        if (cancel) {
            //Something went wrong while validating the form, just return
            Timber.w("Invalid form values found");
            return;
        }


        // The network check runs only after the form is valid, so an offline user still sees field
        // errors first.
        if (!NetworkUtility.isNetworkAvailable(getContext())) {
            SnackBarUtility.showInformation(getView(), getString(R.string.snackbar_message_no_network), 0);
            return;
        }

        String name = mNameView.getText().toString().trim();
        final String email = mEmailView.getText().toString().toLowerCase().trim();
        String password = mPasswordView.getText().toString();

        // A provisional User built from the form is stored before the request; completeSignUp
        // later replaces it with the User that the session returns.
        SchlageAccount.getInstance().setUser(new User(email,name));
        // The progress indicator shown here is dismissed in both completeSignUp and
        // handleSignUpError.
        ProgressUtility.setProgress(getActivity());
        // Sign-up is followed by a session request with the same credentials in the SIGN_UP
        // context. The completed event is tracked once, in completeSignUp, after sign-up succeeds.
        // Results come back on the main thread, so both callbacks can touch views.
        signUpDisposable = getAuthService().signUp(email, name, password)
                .flatMap(unAuthorisedSessionTokenResponse -> getSession(ContextualContinuation.ContinuationContext.SIGN_UP, email, name, password))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::completeSignUp, this::handleSignUpError);

    }

    /**
     * Success callback of the sign-up chain, run on the main thread. It stores the returned user,
     * starts notification registration with the Firebase instance ID and hides the progress
     * indicator. It then records the analytics event with value 1 and only after that launches the
     * main activity.
     */
    public final void completeSignUp(User user) {
        // Now populate SchlageAccount
        SchlageAccount.getInstance().setUser(user);

        // Initialize the notification registration process
        NotificationUtility.initNotificationRegistration(getActivity().getApplicationContext(),
                FirebaseInstanceId.getInstance());

        dismissProgress();
        MainApp
                .getAnalyticsInstance()
                .trackEvent(getStringSafely(R.string.category_schlage_account_management),
                        getStringSafely(R.string.action_sign_up_completed), getStringSafely(R.string.label_success), 1L, null);

        ActivityMain.startActivityMain(getActivity());
    }

    /**
     * Error callback of the chain. It hides progress, turns the throwable into an AuthException
     * tagged "Signup", reports it to analytics with its error code, then shows a dialog chosen by
     * that code.
     */
    public final void handleSignUpError(Throwable throwable) {
        ProgressUtility.dismissProgress();
        AuthException authException = CognitoExceptionMapping.parse(getActivity(), "Signup", throwable);
        MainApp
                .getAnalyticsInstance()
                .trackAppError(getStringSafely(R.string.category_schlage_account_management),
                        getStringSafely(R.string.action_sign_up_error), 0L, (bundle) -> MainApp
                                .getAnalyticsInstance()
                                .getErrorProperties(bundle, "handleSignUpError", authException, authException.getErrorCode(), null),
                        null);

        int resultCode = authException.getErrorCode();
        // For this code the dialog offers a forgot-password action; every other code shows the
        // mapped exception's message in a plain error dialog.
        if (resultCode == 1013) { // Username Exists exception
            // Offer to go to the forgot password screen
            DialogUtility.showActionRequired(getActivity(),
                    getString(R.string.generic_error),
                    getString(R.string.SignupUsernameExistsException),
                    getString(R.string.generic_ok),
                    null,
                    getString(R.string.forgot_password),
                    (dialog, which) -> {
                        // Popping before pushing replaces this sign-up screen with the
                        // forgot-password screen instead of stacking the new screen on top of it.
                        fragmentHandler()
                                .pop(getActivity())
                                .push(getActivity(), ForgotPasswordEnterUsernameFragment.newInstance(fragmentHandler()), FragmentTransition.sliding());
                    });

        } else {
            String errorMessage = authException.getMessage();
            DialogUtility.showError(getActivity(), getString(R.string.generic_error), errorMessage);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Checks run only when a field loses focus, never when it gains focus.
        if (!hasFocus) {

            switch (v.getId()) {

                case R.id.name_edit:
                    // On blur the name error is only cleared, never raised, so an error shown by
                    // attemptSignup disappears once the name passes.
                    if (mNameLayoutView.isErrorEnabled()) {
                        if (CognitoRulesValidator.validateName(getContext(), mNameLayoutView)) {
                            mNameLayoutView.setErrorEnabled(false);
                        }
                    }
                    break;

                case R.id.email_edit:
                    String emailAddress = mEmailView.getText().toString().trim();
                    if (!mEmailView.getText().toString().equals(emailAddress)) {
                        mEmailView.setText(emailAddress);
                        mEmailView.setSelection(emailAddress.length());
                    }

                    // Unlike the name, the email is marked invalid on every blur with a bad value,
                    // always with the format message.
                    if (CognitoRulesValidator.validateEmail(getContext(), mEmailLayoutView)) {
                        mEmailLayoutView.setErrorEnabled(false);
                    } else {
                        mEmailLayoutView.setErrorEnabled(true);
                        mEmailLayoutView.setError(getStringSafely(R.string.email_signup));
                    }

                    break;

                case R.id.password_edit:
                    // Error display is switched on first and turned off only for a valid or empty
                    // password. An invalid password keeps its last message, and an empty one shows
                    // none.
                    mPasswordLayoutView.setErrorEnabled(true);
                    String password = mPasswordView.getText().toString();
                    boolean validPassword = !TextUtils.isEmpty(password) && ValidationUtil.getPasswordProblems(password, getContext()) == ValidationUtil.PasswordProblem.NONE;

                    // Only clear error if password requirements are met.  This ensures last error message is not displayed
                    if (validPassword || TextUtils.isEmpty(mPasswordView.getText().toString())){
                        mPasswordLayoutView.setErrorEnabled(false);
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
