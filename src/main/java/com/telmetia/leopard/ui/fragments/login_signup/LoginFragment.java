/*
 * Drives the sign-in screen. It inflates the form, checks what the user typed and runs the sign-in
 * stream. On success it stores account and settings state, starts the main activity and finishes
 * the current one. Fingerprint sign-in reuses that same path: when stored credentials exist and
 * both fields are empty, the prompt is shown, and on success the stored email and password are
 * written into the fields and sent through attemptLogin like a typed sign-in. Stream errors are
 * mapped to an error code that picks one of three dialogs. The fingerprint switch, the callbacks
 * and the view setup all read and write the same app-wide settings instance.
 */
package com.telmetia.leopard.ui.fragments.login_signup;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.reflect.AccessCodeCacheAccess;
import app.reflect.AccessCodeCacheInvoker;
import app.reflect.SchlageAccountNameReader;
import app.reflect.AccountProvider;
import app.reflect.AccountUserSetter;
import app.reflect.AuthErrorCodeGetter;
import app.reflect.AuthExceptionMessageGetter;
import app.reflect.CognitoExceptionMappingBridge;
import app.reflect.EncryptedSettingsBridge;
import app.reflect.FragmentTransitionFactory;
import app.reflect.KeyboardHider;
import app.reflect.SignInRefreshedInflater;
import app.reflect.SignInRefreshedRootGetter;
import app.reflect.UserEmailAccessor;
import app.reflect.UserIdReader;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.api.login.AuthException;
import com.telmetia.leopard.databinding.FragmentSignInRefreshedBinding;
import com.telmetia.leopard.exceptions.KeyInvalidatedException;
import com.telmetia.leopard.interfaces.FingerprintAuthCallback;
import com.telmetia.leopard.interfaces.IFingerprintUtility;
import com.telmetia.leopard.rx.cognito.models.continuations.interfaces.ContextualContinuation;
import com.telmetia.leopard.ui.activities.MainActivity;
import com.telmetia.leopard.ui.activities.generic.BaseActivity;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.DialogUtility;
import com.telmetia.leopard.utilities.FingerprintUtility;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.NotificationUtility;
import com.telmetia.leopard.utilities.Settings;
import com.telmetia.leopard.utilities.cache_manager.settings_cache.DeviceSettingsCacheManager;
import com.telmetia.leopard.utilities.custom_views.SnackBarUtility;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

import app.logging.core.Logger;

import java.util.Locale;

/**
 * Passed as the callback to fingerprintUtility.startListening, and registered as the
 * checked-change listener of the fingerprint switch.
 */
public class LoginFragment extends Hilt_LoginFragment implements FingerprintAuthCallback, CompoundButton.OnCheckedChangeListener {

    /**
     * Assigned by LoginFragment_MembersInjector.injectSettings.
     */
    @Inject
    Settings settings;

    /**
     * Starts as STATE_READY and is switched to STATE_AUTHENTICATED in onAuthenticated.
     */
    private IFingerprintUtility.AuthenticationState authenticationState = IFingerprintUtility.AuthenticationState.STATE_READY;

    /**
     * Created in onCreateView; every method that reads the fields or sets listeners goes through
     * it, so onCreateView must have run first.
     */
    private FragmentSignInRefreshedBinding binding;
    /**
     * Created in onCreateView only when a context is attached; setupFingerprintToggleView and
     * showFingerPrintDialog test it for null before use.
     */
    private IFingerprintUtility fingerprintUtility;

    /**
     * When true, showFingerPrintDialog skips starting the prompt; it is reset to false in
     * onViewCreated and after a successful sign-in.
     */
    private boolean fingerprintCancel;

    /**
     * Shows the password visibility toggle only while the password field has text, and removes the
     * end icon when the field becomes empty.
     */
    private void addTextWatcher() {
        binding.inputPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (binding.inputPassword.getText().length() > 0) {
                    // The toggle mode installs its own icon, so the custom selector drawable is
                    // set after the mode in order to replace it.
                    binding.layoutPassword.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
                    binding.layoutPassword.setEndIconDrawable(com.telmetia.leopard.R.drawable.ic_password_selector_refreshed);
                }
                else{
                    binding.layoutPassword.setEndIconMode(TextInputLayout.END_ICON_NONE);
                }
            }
        });

    }

    /**
     * Shared by the sign-in button, the keyboard action and fingerprint success. It checks
     * connectivity first, then rejects any password that contains a space, and only then passes
     * the normalised email to loginSteps.
     */
    private void attemptLogin() {
        SnackBarUtility.dismiss();
        // With no network the keyboard is hidden and the activity's no-connection animation is
        // shown; the cast requires the host activity to be a BaseActivity.
        if (!NetworkUtility.isNetworkAvailable(getContext())) {
            KeyboardHider.hideSoftKeyboard(getActivity());
            ((BaseActivity) getActivity()).showNoInternetConnectionAnimation();
            return;
        }

        String email = getUserEnteredEmail();
        String password = getUserEnteredPassword();

        // A password such as "ab cd" never reaches the server; it gets the same dialog as error
        // code 1009.
        if (password.contains(" ")) {
            showGenericError();
            return;
        }

        // The account name is read from the current account held by AccountProvider, not from the
        // form.
        loginSteps(email, SchlageAccountNameReader.readAccountName(AccountProvider.getAccount()), password);


    }

    private String getUserEnteredEmail() {
        return binding.inputEmailAddress.getText().toString().toLowerCase(Locale.ROOT).trim();
    }


    private String getUserEnteredPassword() {
        // Returned exactly as typed, with no trimming, so the space check in attemptLogin also
        // catches leading and trailing spaces.
        return binding.inputPassword.getText().toString();
    }

    /**
     * Error path of the sign-in stream in loginSteps; because of observeOn there, it runs on the
     * main thread.
     */
    private void handleSignInError(Throwable throwable) {
        // Guard against async callbacks after the fragment/activity has been detached/destroyed
        if (!isAdded() || getActivity() == null) {
            Logger.d("handleSignInError called but fragment not added or activity is null; skipping UI handling.");
            return;
        }
        // Turns any throwable into an AuthException; its error code picks the dialog below.
        com.telmetia.leopard.api.login.AuthException awse = CognitoExceptionMappingBridge.parseAuthException(getActivity(), "Login",throwable);
        // The progress shown by loginSteps is dismissed before any dialog appears, in every
        // branch.
        dismissProgress();

        int errorCode = AuthErrorCodeGetter.getAuthErrorCode(awse);
        // Code 1009 reuses the generic dialog, 1008 shows the mismatch message, and any other code
        // shows the exception's own message.
        switch (errorCode) {
            case 1009:
                showGenericError();
                break;
            case 1008:
                showMismatchToast();
                break;
            default:
                showAuthError(awse);
                break;
        }
    }

    /**
     * Forgot password.
     */
    private void navigateToForgotPasswordScreen() {
        // The same fragment handler is passed on, so the pushed screen can navigate in the same
        // way.
        fragmentHandler().push(getActivity(), ForgotPasswordEnterUsernameFragment.newInstance(fragmentHandler()), FragmentTransitionFactory.slidingTransition());
    }

    /**
     * Navigates to sign up fragment.
     */
    private void navigateToSignUpScreen() {
        // The click is tracked with a value of 1 before navigating.
        MainApp.getAnalyticsInstance().trackEvent(
                getStringSafely(R.string.category_schlage_account_management),
                getStringSafely(R.string.action_sign_up_clicked),
                null, 1L, null, null);
        fragmentHandler().push(getActivity(), SignUpFragment.newInstance(fragmentHandler()), FragmentTransitionFactory.slidingTransition());
    }

    public static LoginFragment newInstance(@NonNull FragmentHandler fragmentHandler) {
        // withFragmentHandler does not return the concrete type, hence the cast back to
        // LoginFragment.
        return (LoginFragment) new LoginFragment().withFragmentHandler(fragmentHandler);
    }

    private void setupFingerPrintLogin() {
        // The prompt appears only when every condition holds: network, a supported and enrolled
        // sensor, the session-expired flag, fingerprint enabled, a stored email and password, and
        // both fields empty. An email prefilled by retrieveArguments therefore suppresses it.
        if (NetworkUtility.isNetworkAvailable(getContext()) &&
                fingerprintUtility.isFingerprintSupportedOrEnrolled(getContext()) &&
                MainApp.getSettingsInstance().getSessionExpired() &&
                MainApp.getSettingsInstance().getFingerprintEnable() &&
                !TextUtils.isEmpty(
                        MainApp.getSettingsInstance().getUserFingerprintEmail()) &&
                !TextUtils.isEmpty(MainApp.getSettingsInstance().getPw()) &&
                TextUtils.isEmpty(getUserEnteredEmail()) &&
                TextUtils.isEmpty(getUserEnteredPassword())
        ) {
            showFingerPrintDialog();
        }
    }

    private void setupFingerprintToggleView() {
        // INVISIBLE keeps the container's space in the layout; when fingerprintUtility is null,
        // the container stays visible.
        if (fingerprintUtility != null && !fingerprintUtility.isFingerprintSupportedOrEnrolled(getContext())) {
            binding.containerFingerprintAuthentication.setVisibility(View.INVISIBLE);
        } else {
            binding.containerFingerprintAuthentication.setVisibility(View.VISIBLE);
        }
    }

    private void showAuthError(com.telmetia.leopard.api.login.AuthException awse) {
        // The title is always the generic error string; the body is the message carried by the
        // exception.
        DialogUtility.showError(getActivity(), getString(R.string.generic_error), AuthExceptionMessageGetter.getMessage(awse));
    }

    private void showFingerPrintDialog() {
        Logger.d("Pre populating step2 " + getUserEnteredEmail());
        try {
            Logger.d("Pre populating step3 ");
            if (fingerprintUtility != null) {

                // initSignature must succeed before listening starts; the result then arrives in
                // this fragment's onAuthenticated or onAuthenticationFailed.
                if (fingerprintUtility.initSignature()) {
                    Logger.d("Pre populating step4 %s", fingerprintCancel);
                    // Show the fingerprint dialog.
                    if (!fingerprintCancel) {
                        Logger.d("Pre populating step5 ");
                        fingerprintUtility.startListening(requireActivity(),
                                getString(R.string.ui_fingerprint_login),
                                getString(R.string.ui_fingerprint_intro),
                                getString(R.string.ui_fingerprint_cancel),
                                this
                        );
                    }
                }
            }
        } catch (KeyInvalidatedException e) {
            // Clearing the stored fingerprint email makes the email check in setupFingerPrintLogin
            // fail, so the automatic prompt stops appearing until a later sign-in stores the email
            // again.
            MainApp.getSettingsInstance().setUserFingerprintEmail("");
            MainApp.getSettingsInstance().setUserIdFingerprint("");
            DialogUtility.showError(getActivity(), getString(R.string.error_keyPermanentlyDisabled), getString(R.string.error_keyPermanentlyDisabled));
        }
    }

    private void showGenericError() {
        DialogUtility.showError(getActivity(), getString(R.string.generic_error), getString(R.string.NotAuthorizedException));

    }

    /**
     * Shows progress, subscribes to getSession in the SIGN_IN context and handles the result on
     * the main thread; both the success path and the error path dismiss the progress.
     */
    public void loginSteps(String email, String accountName, String userEnteredPassword) {
        showProgress();

        getSession(ContextualContinuation.ContinuationContext.SIGN_IN, email, accountName, userEnteredPassword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    // The stream can finish after the fragment is detached; in that case nothing
                    // is stored and no navigation happens.
                    if (!isAdded() || getActivity() == null) {
                        Logger.d("Sign-in succeeded but fragment not added or activity is null; skipping UI handling.");
                        return;
                    }
                    EncryptedSettingsBridge.setEncryptedAccountInfo(AccountProvider.getAccount());
                    // The last login time is stored as the current wall-clock time in
                    // milliseconds.
                    Settings.singleton(getActivity()).setLastLoginTime(System.currentTimeMillis());
                    // The typed credentials are kept for fingerprint sign-in only when the sensor
                    // is usable. The enable flag follows the switch, and session-expired is set to
                    // true so that setupFingerPrintLogin can offer the prompt next time.
                    if (NetworkUtility.isNetworkAvailable(getContext()) &&
                            fingerprintUtility.isFingerprintSupportedOrEnrolled(getContext())) {
                        fingerprintCancel = false;

                        MainApp.getSettingsInstance().setSessionExpired(true);
                        MainApp.getSettingsInstance().setUserFingerprintEmail(email.toLowerCase(Locale.ROOT));
                        MainApp.getSettingsInstance().setPw(userEnteredPassword);
                        MainApp.getSettingsInstance().setFingerprintEnable(binding.switchFinger.isChecked());
                    }

                    AccountUserSetter.setAccountUser(AccountProvider.getAccount(), user);
                    // The signed-in user is attached to the account, and its id is stored as the
                    // user UUID before notification registration starts.
                    MainApp.getSettingsInstance().setUserUUID(UserIdReader.readUserId(user));
                    NotificationUtility.initNotificationRegistration(getActivity().getApplicationContext());
                    dismissProgress();
                    // Cached access codes and device settings are cleared, so nothing cached
                    // before this sign-in outlives it.
                    AccessCodeCacheInvoker.clearAccessCodeCache(
                            AccessCodeCacheAccess.getAccessCodeCacheManager());

                    DeviceSettingsCacheManager.INSTANCE.clearCache();
                    // Stores the email read from the user object, not the typed one.
                    MainApp.getSettingsInstance().setLoggedInUsers(UserEmailAccessor.getEmail(user));

                    fingerprintCancel = false;
                    // The main activity is started before this activity finishes, so the sign-in
                    // screen does not remain underneath it.
                    MainActivity.startMainActivity(getActivity());
                    MainApp.getAnalyticsInstance().trackEvent(
                            getString(R.string.category_schlage_account_management),
                            getString(R.string.action_signed_in),
                            getString(R.string.label_success),
                            1L, null, null);
                    getActivity().finish();
                }, this::handleSignInError);

    }

    @Override
    public void onAuthenticated() {
        if (!isAdded()) {
            return;
        }
        // getActivity() is non-null here because isAdded() returned true.
        if (!getActivity().isFinishing()) {
            DialogUtility.dismissDialog();

            authenticationState = IFingerprintUtility.AuthenticationState.STATE_AUTHENTICATED;
            binding.inputEmailAddress.setText(MainApp.getSettingsInstance().getUserFingerprintEmail());
            binding.inputPassword.setText(MainApp.getSettingsInstance().getPw());


            attemptLogin();
        }
    }

    @Override
    public void onAuthenticationError(int i, CharSequence charSequence) {

    }

    @Override
    public void onAuthenticationFailed(int i, CharSequence charSequence) {
        if (isAdded()) {
            Logger.d("decrypted password auth failed " + charSequence);
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton.getId() == R.id.switchFinger) {

            if (!isChecked) {
                MainApp.getSettingsInstance().setFingerprintEnable(false);
            } else {
                if (NetworkUtility.isNetworkAvailable(getContext()) && fingerprintUtility.isFingerprintSupportedOrEnrolled(getContext())) {
                    MainApp.getSettingsInstance().setFingerprintEnable(true);
                } else {
                    MainApp.getSettingsInstance().setFingerprintEnable(false);
                    // setChecked(false) calls this listener again with isChecked false, which just
                    // stores false once more.
                    binding.switchFinger.setChecked(false);
                }
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        if (getContext() != null) {
            fingerprintUtility = new FingerprintUtility();
        }

        // Passing false leaves attaching the view to the fragment manager.
        binding = SignInRefreshedInflater.inflateSignInRefreshed(inflater, container, false);

        return SignInRefreshedRootGetter.getSignInRefreshedRoot(binding);
    }


    @Override
    public void onResume() {
        // Reruns the argument prefill and view setup each time the fragment resumes, so the
        // fingerprint prompt can appear again after onStop has cleared the form.
        super.onResume();

        binding.inputEmailAddress.requestFocus();

        retrieveArguments();
        setupView();
        addTextWatcher();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing both fields gives the next onResume the empty form that setupFingerPrintLogin
        // requires before it offers the prompt.
        binding.inputEmailAddress.setText("");
        binding.inputPassword.setText("");
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // showing header toolbar
        showSenseToolbar();
        hideNavigation();
        setSenseToolbarTitle(getStringSafely(R.string.sign_in));

        // A pending deep-link create-account request is tracked, cleared so that it acts only
        // once, and sends the user straight on to sign-up.
        if (MainApp.getInstance().getIsDeepLinkCreateAccountFlow()) {
            MainApp.getAnalyticsInstance().trackEvent(
                    getString(R.string.category_branch_io),
                    getString(R.string.action_branch_create_account),
                    1L, null, null);

            MainApp.getInstance().setIsDeepLinkCreateAccountFlow(false);
            fragmentHandler().push(getActivity(), SignUpFragment.newInstance(fragmentHandler()), FragmentTransitionFactory.slidingTransition());
        }

        binding.inputPassword.setOnEditorActionListener((v, actionId, event) -> {
            // Only a key-down event with IME_ACTION_UNSPECIFIED, such as the Enter key, submits
            // the form; any other action returns false, so default handling continues.
            if ((actionId == EditorInfo.IME_ACTION_UNSPECIFIED) && (null != event) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                attemptLogin();

                return true;
            } else {
                return false;
            }
        });

        binding.switchFinger.setOnCheckedChangeListener(this);


        binding.versionTextView.setText(MainApp.getInstance().getVersionName());

        fingerprintCancel = false;


        binding.btnSignup.setOnClickListener(signUpBtn -> navigateToSignUpScreen());

        binding.btnForgot.setOnClickListener(forgotPasswBtn -> navigateToForgotPasswordScreen());

        binding.btnSignIn.setOnClickListener(signInBtn -> {
            Logger.d("data at signin");
            attemptLogin();
        });

        // Focus is requested again once the view has been laid out, in addition to the request in
        // onResume.
        view.post(() -> binding.inputEmailAddress.requestFocus());

        retrieveArguments();
        setupView();
        addTextWatcher();
    }


    /**
     * When the arguments carry ATTRIBUTE_EMAIL, that email fills the email field and focus moves
     * to the password; missing arguments or a missing key leave the form unchanged.
     */
    public void retrieveArguments() {
        final Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        final String emailAttributeKey = "ATTRIBUTE_EMAIL";
        if (bundle.containsKey(emailAttributeKey)) {
            final String email = bundle.getString(emailAttributeKey);
            Logger.d("Pre populating [ATTRIBUTE_EMAIL] -> [%s]", email);
            binding.inputEmailAddress.setText(email);
            binding.inputPassword.requestFocus();
        }
    }


    /**
     * Logs fingerprint support, offers the automatic prompt, syncs the switch with the stored flag
     * and sets the visibility of the switch container.
     */
    public void setupView() {

        if (getContext() != null) {
            final boolean fingerprintSupportedOrEnrolled = fingerprintUtility.isFingerprintSupportedOrEnrolled(getContext());
            MainApp.getSettingsInstance();
            Logger.d("Pre populating [ATTRIBUTE_EMAIL] " + fingerprintSupportedOrEnrolled + " " + Settings.singleton(getContext()).getLoggedInUser(getUserEnteredEmail()));
        }

        setupFingerPrintLogin();

        // Checking the switch fires onCheckedChanged, so a stored true flag is tested again
        // against network and sensor and may be switched off.
        binding.switchFinger.setChecked(MainApp.getSettingsInstance().getFingerprintEnable());
        if (MainApp.getSettingsInstance().getFingerprintEnable()) {
            binding.switchFinger.setChecked(true);
        }

        setupFingerprintToggleView();
    }


}
