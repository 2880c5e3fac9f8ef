package com.telmetia.leopard.ui.fragments.login_signup;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.reflect.AccountProvider;
import app.reflect.AuthErrorCodeGetter;
import app.reflect.CognitoExceptionMappingBridge;
import app.reflect.UserIdReader;
import app.reflect.UserFactory;
import app.reflect.SignupRefreshedInflater;
import app.reflect.AccountUserSetter;
import app.reflect.FragmentTransitionFactory;
import app.reflect.InputLayoutErrorSetter;
import app.reflect.AuthExceptionMessageGetter;
import app.reflect.EmailValidationInvoker;
import app.reflect.NameValidationInvoker;
import app.reflect.CognitoSignupFormValidator;
import app.reflect.CognitoPasswordValidator;

import com.google.android.material.textfield.TextInputLayout;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.api.login.AuthException;
import com.telmetia.leopard.databinding.FragmentSignupRefreshedBinding;
import com.telmetia.leopard.model.user.User;
import com.telmetia.leopard.rx.cognito.models.continuations.interfaces.ContextualContinuation;
import com.telmetia.leopard.ui.activities.MainActivity;
import com.telmetia.leopard.ui.activities.generic.BaseActivity;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.DialogUtility;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.NotificationUtility;
import com.telmetia.leopard.utilities.Settings;
import com.telmetia.leopard.utilities.ValidationUtil;
import com.telmetia.leopard.utilities.custom_views.ProgressUtility;
import com.telmetia.leopard.utilities.custom_views.SnackBarUtility;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import com.telmetia.logging.AlLog;

import java.util.Locale;

/**
 * Sign-up screen. Each field is checked when it loses focus, and the whole form is checked again
 * on submit. The form is cleared every time the screen pauses.
 */
public class SignUpFragment extends Hilt_SignUpFragment implements View.OnFocusChangeListener {

    @Inject
    Settings settings;

    private FragmentSignupRefreshedBinding binding;
    /**
     * Kept so onDestroy can dispose an in-flight sign-up; otherwise its callbacks could touch a
     * destroyed fragment.
     */
    private Disposable signUpDisposable;

    //! Create an instance of SignUpFragment and save the FragmentHandler
    public static SignUpFragment newInstance(FragmentHandler fragmentHandler) {
        return (SignUpFragment) new SignUpFragment().withFragmentHandler(fragmentHandler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false for attach, because the fragment container adds the returned root itself.
        binding = SignupRefreshedInflater.inflateSignupRefreshed(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Show the toolbar
        showToolBarNavigation();
        setSenseToolbarTitle(getStringSafely(R.string.create_account));

        // Apply the focus listeners to forms
        applyFocusListener();

        applyTextChangeListener();

        // Dispatch the sign up process on sign up click
        binding.signUpButton.setOnClickListener(b -> {
            // Let's attempt to sign up here man...
            attemptSignup();
        });
    }

    private void applyFocusListener() {
        // Bind focus listener on the form elements
        binding.nameEdit.setOnFocusChangeListener(this);
        binding.emailEdit.setOnFocusChangeListener(this);
        binding.passwordEdit.setOnFocusChangeListener(this);

        // Set error enabled
        binding.layoutName.setErrorEnabled(true);
        binding.layoutEmail.setErrorEnabled(true);
        binding.layoutPassword.setErrorEnabled(true);
    }

    private void applyTextChangeListener() {
        // Starts the password layout with no error and the rules text in the neutral hint colour;
        // attemptSignup turns it red on failure.
        InputLayoutErrorSetter.setInputLayoutError(binding.layoutPassword,null);
        binding.passwordErrorText3.setTextColor(ContextCompat.getColor(requireContext(),
                R.color.hint_text_color));

        // Enable/disable the password toggle on text change
        binding.passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The end icon is switched only by whether the field has any text; its content
                // plays no part.
                if (binding.passwordEdit.getText().length() > 0) {
                    // Show the password toggle icon
                    binding.layoutPassword.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
                    // A resource id of 0 removes the error icon, so it does not take the end
                    // icon's place.
                    binding.layoutPassword.setErrorIconDrawable(0);
                    binding.layoutPassword.setEndIconDrawable(R.drawable.ic_password_selector_refreshed);

                } else {

                    // Hide the toggle icon
                    binding.layoutPassword.setEndIconMode(TextInputLayout.END_ICON_NONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Every validator runs even after an earlier one fails, so all field errors show at once. The
     * request is sent only when the form is valid and the network is reachable.
     */
    public void attemptSignup() {
        SnackBarUtility.dismiss();

        // Validate form this is sign up form
        boolean isFormError = !CognitoSignupFormValidator.isSignupFormValid(getContext(),
                binding.layoutName,
                binding.layoutEmail,
                binding.layoutPassword
        );

        // isFormError is only ever set to true here, never back to false.
        if (!NameValidationInvoker.isNameValid(getContext(), binding.layoutName)) {
            isFormError = true;

            // Set error
            binding.layoutName.setErrorEnabled(true);
        }

        if (!EmailValidationInvoker.isEmailValid(getContext(), binding.layoutEmail)) {
            isFormError = true;

            // Set error
            binding.layoutEmail.setErrorEnabled(true);
            // Whitespace-only input counts as empty and gets the required-field message. Any other
            // invalid input gets the email-format message.
            if (TextUtils.isEmpty(binding.emailEdit.getText().toString()) || TextUtils.getTrimmedLength(binding.emailEdit.getText().toString()) == 0) {
                binding.layoutEmail.setError(getStringSafely(R.string.error_field_required));
            } else {
                binding.layoutEmail.setError(getStringSafely(R.string.email_signup));
            }
        }

        if (!CognitoPasswordValidator.isPasswordValid(getContext(), binding.layoutEmail, binding.layoutPassword)) {
            isFormError = true;

            // set error state
            binding.passwordErrorText3.setTextColor(ContextCompat.getColor(requireContext(),
                    R.color.red));
            binding.layoutPassword.setErrorEnabled(true);
            // The same-as-email check is skipped for a blank password, so a blank password keeps
            // the required-field message.
            if (TextUtils.isEmpty(binding.passwordEdit.getText().toString()) || TextUtils.getTrimmedLength(binding.passwordEdit.getText().toString()) == 0) {
                binding.layoutPassword.setError(getStringSafely(R.string.error_field_required));
            } else if (TextUtils.equals(binding.passwordEdit.getText().toString().trim().toLowerCase(), binding.emailEdit.getText().toString().trim().toLowerCase())) {
                binding.layoutPassword.setError(getStringSafely(R.string.error_invalid_password_same_as_email));
            }

        } else {

            // A valid password puts the rules text back in the neutral colour after an earlier red
            // state.
            binding.passwordErrorText3.setTextColor(ContextCompat.getColor(requireContext(),
                    R.color.hint_text_color));
        }

        // Verify if has error
        if (isFormError) {
            // Form has error let's get out from here
            AlLog.w("Invalid form values found");
            // Returns before the network check, so an invalid form never reaches the connectivity
            // prompt.
            return;
        }

        // We have validated the form, also we need to check of network connectivity
        if (!NetworkUtility.isNetworkAvailable(getContext())) {
            // Show we don't have internet connectivity animation
            ((BaseActivity) getActivity()).showNoInternetConnectionAnimation();
            return;
        }

        // Attempt user registration
        String name = binding.nameEdit.getText().toString().trim();
        // The email is lowercased and trimmed and the name is trimmed. The password is sent
        // exactly as typed, so surrounding spaces stay part of it.
        String email = binding.emailEdit.getText().toString().toLowerCase(Locale.ROOT).trim();
        String password = binding.passwordEdit.getText().toString();

        // Set up the account user before sign up
        AccountUserSetter.setAccountUser(AccountProvider.getAccount(), UserFactory.newUser(email, name));

        // Progress is dismissed only in completeSignUp or handleSignUpError. The sign-up-completed
        // event fires once, in completeSignUp, after sign-up succeeds. The session is fetched
        // after sign-up, so the user arrives only when both succeed. Work runs on io, and results
        // come back on the main thread because they touch views.
        ProgressUtility.setProgress(getActivity());

        // Attempt cognito sign up user here
        signUpDisposable = getAuthService()
                .signUp(email, name, password)
                .flatMap(cognitoContinuation -> getSession(ContextualContinuation.ContinuationContext.SIGN_UP, email, name, password))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::completeSignUp, this::handleSignUpError);
    }

    /**
     * The steps run in order, and the main activity starts last, so the earlier steps still have
     * this fragment's activity.
     */
    private void completeSignUp(User user) {
        // Let's set the user account
        AccountUserSetter.setAccountUser(AccountProvider.getAccount(), user);

        // Save the user id in settings
        MainApp.getSettingsInstance().setUserUUID(UserIdReader.readUserId(user));

        // Register for push notifications
        NotificationUtility.initNotificationRegistration(getActivity().getApplicationContext());

        // We are done let's dismiss progress
        dismissProgress();

        // Track that we have been completed sign up
        MainApp.getAnalyticsInstance().trackEvent(getStringSafely(R.string.category_schlage_account_management),
                getStringSafely(R.string.action_sign_up_completed),
                getStringSafely(R.string.label_success),
                1L,
                null,
                null
        );

        // Leaves this screen for the main flow only after the user id is stored and push
        // registration has started.
        MainActivity.startMainActivity(getActivity());
    }

    /**
     * Dismisses progress first, then maps and tracks the error. A 1013 code goes to the
     * existing-user dialog; any other code shows the mapped message in an error dialog.
     */
    private void handleSignUpError(Throwable throwable) {
        // Close the progress bar
        ProgressUtility.dismissProgress();

        // "Signup" tells the mapping which flow failed.
        AuthException exception = CognitoExceptionMappingBridge.parseAuthException(getActivity(),
                "Signup",
                throwable
        );

        // Track the error
        MainApp.getAnalyticsInstance().trackAppError(getStringSafely(R.string.category_schlage_account_management),
                getStringSafely(R.string.action_sign_up_error),
                0L,
                bundle1 -> MainApp.getAnalyticsInstance().getErrorProperties(bundle1,
                        "handleSignUpError",
                        exception,
                        AuthErrorCodeGetter.getAuthErrorCode(exception),
                        null
                ),
                null
        );

        // Let's handle the error here man
        if (AuthErrorCodeGetter.getAuthErrorCode(exception) == 1013) {
            // The user already exists
            handleUserExistsError();

            return;
        }

        // Show the error to the user here
        handleError(AuthExceptionMessageGetter.getMessage(exception));
    }

    /**
     * OK only closes the dialog, since its listener is null. Forgot password pops this fragment
     * before pushing the next one, so back does not return to sign-up.
     */
    private void handleUserExistsError() {
        // Offer the forgot password flow for the existing user
        DialogUtility.showActionRequired(getActivity(), getString(R.string.generic_error),
                getString(R.string.SignupUsernameExistsException),
                getString(R.string.generic_ok),
                null,
                getString(R.string.forgot_password),
                (dialog, which) -> {
                    // Show the forgot password fragment
                    fragmentHandler().pop(getActivity()).push(getActivity(),
                            ForgotPasswordEnterUsernameFragment.newInstance(fragmentHandler()),
                            FragmentTransitionFactory.slidingTransition()
                    );
                }
        );
    }

    private void handleError(String error) {
        DialogUtility.showError(getActivity(), getString(R.string.generic_error), error);
    }

    /**
     * Fields are validated only when they lose focus, never while they gain it.
     */
    @SuppressWarnings("all")
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Field focus has change
        if (!hasFocus) {

            int viewId = v.getId();
            if (viewId == R.id.name_edit) {
                onNameFieldFocusChanged();
            } else if (viewId == R.id.email_edit) {
                onEmailFocusedChange();
            } else if (viewId == R.id.password_edit) {
                // Error display is switched on before validating, then switched off for a valid or
                // empty password. An empty field therefore stays quiet on blur and is reported
                // only on submit.
                binding.layoutPassword.setErrorEnabled(true);

                boolean validPassword = validateNewPassword();

                if (validPassword || TextUtils.isEmpty(binding.passwordEdit.getText().toString())) {
                    binding.layoutPassword.setErrorEnabled(false);
                }
            }
        }
    }

    private void onNameFieldFocusChanged() {
        // Blurring the name field only clears an error already shown. It never raises a new one,
        // so name errors first appear on submit.
        if (binding.layoutName.isErrorEnabled()) {
            boolean isNameValid = NameValidationInvoker.isNameValid(getContext(),
                    binding.layoutName
            );

            if (isNameValid) {
                binding.layoutName.setErrorEnabled(false);
            }
        }
    }

    private void onEmailFocusedChange() {
        // Strips surrounding whitespace on blur. setText moves the cursor, so setSelection puts it
        // back at the end.
        String trimmedEmail = binding.emailEdit.getText().toString().trim();
        if (!binding.emailEdit.getText().toString().equals(trimmedEmail)) {
            binding.emailEdit.setText(trimmedEmail);
            binding.emailEdit.setSelection(trimmedEmail.length());
        }
        // Unlike the name field, the email field is checked on every blur and can gain an error
        // here.
        if (!EmailValidationInvoker.isEmailValid(getContext(), binding.layoutEmail)) {
            // Set error enabled
            binding.layoutEmail.setErrorEnabled(true);
            binding.layoutEmail.setError(getStringSafely(R.string.email_signup));
        } else {
            binding.layoutEmail.setErrorEnabled(false);
        }
    }

    private boolean validateNewPassword() {
        // An empty password is reported invalid without calling ValidationUtil.
        boolean passwordValid = false;

        String newPassword = binding.passwordEdit.getText().toString();
        if (!TextUtils.isEmpty(newPassword)) {
            passwordValid = ValidationUtil.getPasswordProblems(newPassword,
                    getContext()) == ValidationUtil.PasswordProblem.NONE;
        }

        return passwordValid;
    }

    /**
     * Clears errors and all three fields whenever the screen pauses, so a return always shows an
     * empty form with no password kept.
     */
    @Override
    public void onPause() {
        super.onPause();

        // Clear the text field on navigate out from the screen
        InputLayoutErrorSetter.setInputLayoutError(binding.layoutName,null);
        InputLayoutErrorSetter.setInputLayoutError(binding.layoutEmail, null);
        InputLayoutErrorSetter.setInputLayoutError(binding.layoutPassword, null);

        binding.nameEdit.setText("");
        binding.emailEdit.setText("");
        binding.passwordEdit.setText("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Release the operation if its engaged
        if (this.signUpDisposable != null && !this.signUpDisposable.isDisposed()) {
            this.signUpDisposable.dispose();
        }
    }
}
