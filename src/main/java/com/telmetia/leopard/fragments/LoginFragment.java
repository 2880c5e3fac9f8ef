/*
 * Runs the sign-in screen: it reads the email and password, signs in through getSession from the
 * parent class, and on success stores the user, clears the access-code and device-settings caches
 * and starts the main activity. On API 23+ devices with fingerprint hardware and an enrolled
 * finger, a successful sign-in saves the email and password into settings and sets the
 * session-expired flag. On a later onResume with both fields empty, setupView sees those saved
 * values, shows a fingerprint dialog and starts listening; onAuthenticated then refills the fields
 * and reruns attemptLogin. The fingerprintCancel flag is shared by the dialog's cancel button,
 * setupView and the success path, and the switch writes the fingerprint-enable setting through
 * onCheckedChanged.
 */
package com.telmetia.leopard.fragments;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.activities.ActivityMain;
import com.telmetia.leopard.api.login.AuthException;
import com.telmetia.leopard.api.login.CognitoExceptionMapping;
import com.telmetia.leopard.exceptions.KeyInvalidatedException;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.fragments.manager.FragmentTransition;
import com.telmetia.leopard.model.SchlageAccount;
import com.telmetia.leopard.rx.cognito.models.continuations.interfaces.ContextualContinuation;
import com.telmetia.leopard.utilities.AccessCodeCacheManager;
import com.telmetia.leopard.utilities.DialogUtility;
import com.telmetia.leopard.utilities.FingerprintAuthCallback;
import com.telmetia.leopard.utilities.FingerprintUtility;
import com.telmetia.leopard.utilities.IFingerprintUtility;
import com.telmetia.leopard.utilities.KeyboardUtility;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.NotificationUtility;
import com.telmetia.leopard.utilities.Settings;
import com.telmetia.leopard.utilities.SnackBarUtility;
import com.telmetia.leopard.utilities.settings_cache.DeviceSettingsCacheManager;
import com.google.firebase.iid.FirebaseInstanceId;

import io.reactivex.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * Implements the fingerprint callbacks and the switch listener itself, so the fragment passes this
 * to startListening and setOnCheckedChangeListener.
 */
public class LoginFragment extends CognitoFragment implements FingerprintAuthCallback, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.input_email_address)
    public EditText emailTextView;

    @BindView(R.id.input_password)
    public EditText passwordTextView;

    @BindView(R.id.fingerprint)
    public LinearLayout fingerprintLayout;

    @BindView(R.id.container_fingerprint_authentication)
    public LinearLayout mContainerFingerprintAuthentication;

    @BindView(R.id.switchFinger)
    public SwitchCompat switchFinger;

    @BindView(R.id.amazon_key_layout)
    public LinearLayout amazonKeyLayout;

    @BindView(R.id.version_text_view)
    public TextView appVersionTextView;

    /**
     * Set to true when the user taps cancel in a fingerprint dialog, and while true setupView
     * skips the prompt; it is reset to false in onViewCreated and after every successful sign-in.
     */
    public boolean            fingerprintCancel;
    /**
     * Created only in onCreateView on API 23+ with a context, otherwise null, which is why each
     * use sits behind an SDK version check.
     */
    public IFingerprintUtility fingerprintUtility;
    /**
     * Set to STATE_AUTHENTICATED by onAuthenticated.
     */
    IFingerprintUtility.AuthenticationState state = IFingerprintUtility.AuthenticationState.STATE_READY;

    /**
     * empty constructor
     */
    public LoginFragment() { }

    /**
     * Returns a new instance of this fragment
     *
     * @param fragmentHandler is the fragmentHandler to control fragments
     * @return new instance of this fragment
     */
    public static LoginFragment newInstance(FragmentHandler fragmentHandler) {
        // Attaches the handler that onClick later reads through fragmentHandler() to push the
        // sign-up, forgot-password and other screens.
        return (LoginFragment) new LoginFragment().withFragmentHandler(fragmentHandler);
    }

    /**
     * onViewCreated override
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered before setupView runs, so setupView's setChecked calls reach onCheckedChanged
        // and rewrite the stored setting whenever the switch state actually changes.
        switchFinger.setOnCheckedChangeListener(this);
        appVersionTextView.setText(MainApp.getInstance().getVersionName());
        // Reset on each new view so the fingerprint prompt can appear again after an earlier
        // cancel.
        fingerprintCancel = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getContext() != null)
                fingerprintUtility = new FingerprintUtility();
        }
        return inflater.inflate(R.layout.fragment_sign_in, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus goes to email first; retrieveArguments then moves it to the password field when an
        // email was passed in.
        emailTextView.requestFocus();
        retrieveArguments();
        // Runs after retrieveArguments, so a prefilled email leaves the email field non-empty and
        // the automatic fingerprint prompt, which needs both fields empty, is skipped.
        setupView();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing both fields on stop makes them empty on the next resume, which is one of the
        // conditions for the fingerprint prompt.
        emailTextView.setText("");
        passwordTextView.setText("");
    }

    /**
     * One handler serves four views, and the switch on the view id picks the action.
     */
    @OnClick({R.id.btn_signup, R.id.btn_sign_in, R.id.btn_forgot, R.id.amazon_key_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_signup:
                MainApp.getAnalyticsInstance().trackEvent(getStringSafely(R.string.category_schlage_account_management), getStringSafely(R.string.action_sign_up_clicked), null, 1L, null);
                fragmentHandler().push(getActivity(), SignUpFragment.newInstance(fragmentHandler()), FragmentTransition.sliding());
                break;
            case R.id.btn_sign_in:
                Timber.d("data at signin");
                attemptLogin();
                break;
            case R.id.btn_forgot:
                fragmentHandler().push(getActivity(), ForgotPasswordEnterUsernameFragment.newInstance(fragmentHandler()), FragmentTransition.sliding());
                break;
            case R.id.amazon_key_layout:
                fragmentHandler().push(getActivity(), AmazonKeySignupFragment.newInstance(fragmentHandler()), FragmentTransition.sliding());
                break;
            default:
                Timber.d("Unknown view ID found");
                break;
        }
    }

    @OnEditorAction(R.id.input_password)
    public boolean onPasswordEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only IME_NULL on key down, as sent by the enter key, starts a sign-in; any other action
        // returns false so the default editor handling runs.
        if (actionId == EditorInfo.IME_NULL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            attemptLogin();
            return true;
        }
        return false;
    }

    /**
     * Retrieve any data passed to this dialog, for example the email
     */
    public void retrieveArguments() {
        Bundle args = getArguments();
        // An argument bundle without the ATTRIBUTE_EMAIL key leaves the fields and focus
        // unchanged.
        if (args != null && args.containsKey("ATTRIBUTE_EMAIL")) {
            String userEmail = args.getString("ATTRIBUTE_EMAIL");

            Timber.d("Pre populating [ATTRIBUTE_EMAIL] -> [%s]", userEmail);
            emailTextView.setText(userEmail);
            passwordTextView.requestFocus();
        }
    }

    /**
     * setupView to detect if fingerprint is enable
     */
    public void setupView() {
        // checking device support fingerprint or not
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getContext() != null) {
                Timber.d("Pre populating [ATTRIBUTE_EMAIL] " + fingerprintUtility.isFingerprintSupported(getContext()) + " " + Settings.Singleton(getContext()).getLoggedInUser(emailTextView.getText().toString()));
            }
            // The prompt leads straight into a network sign-in, so it is only offered while a
            // network is available.
            if (NetworkUtility.isNetworkAvailable(getContext())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // now you can start fingerprint authentication
                    if (fingerprintUtility.isFingerprintSupported(getContext()) && fingerprintUtility.isFingerprintEnrolled(getContext())) {
                        // All six conditions must hold: the session-expired flag and fingerprint
                        // setting are true, a saved email and password exist, and both input
                        // fields are empty.
                        if (MainApp.getSettingsInstance().getSessionExpired()
                                && MainApp.getSettingsInstance().getFingerprintEnable()
                                && !TextUtils.isEmpty(MainApp.getSettingsInstance().getUserFingerprintEmail())
                                && !TextUtils.isEmpty(MainApp.getSettingsInstance().getPw())
                                && TextUtils.isEmpty(emailTextView.getText().toString())
                                && TextUtils.isEmpty(passwordTextView.getText().toString())) {
                            Timber.d("Pre populating step2 " + emailTextView.getText().toString() + " " + passwordTextView.getText().toString());
                            try {
                                Timber.d("Pre populating step3 ");
                                // A false result skips the prompt silently, while a
                                // KeyInvalidatedException jumps to the catch below.
                                if (fingerprintUtility != null && fingerprintUtility.initSignature()) {
                                    Timber.d("Pre populating step4 " + fingerprintCancel);
                                    if (!fingerprintCancel) {
                                        Timber.d("Pre populating step5 ");
                                        // The cancel button sets fingerprintCancel, so later
                                        // resumes of this view do not prompt again until a sign-in
                                        // succeeds.
                                        DialogUtility.showActionRequiredWithImage(getActivity(), getString(R.string.ui_fingerprint_login),
                                                getString(R.string.ui_fingerprint_intro), null, null,
                                                getString(R.string.ui_fingerprint_cancel), view -> {
                                                    fingerprintCancel = true;
                                                    DialogUtility.dismissDialog();
                                                }, null, null, R.drawable.fingerblue0, true);
                                        // Listening starts after the dialog is shown;
                                        // onAuthenticated dismisses the dialog and
                                        // onAuthenticationFailed replaces it.
                                        fingerprintUtility.startListening(getContext(), this);
                                    }
                                }
                            } catch (KeyInvalidatedException e) {
                                // Clearing the saved email makes the non-empty check above fail,
                                // so the prompt stops appearing until a new sign-in stores
                                // credentials again.
                                MainApp.getSettingsInstance().setUserFingerprintEmail("");
                                MainApp.getSettingsInstance().setUserIdFingerprint("");
                                DialogUtility.showError(getActivity(), getString(R.string.error_keyPermanentlyDisabled), getString(R.string.error_keyPermanentlyDisabled));
                            }
                        }
                    }
                }
            }
        }
        // Read before the switch is reset, because setChecked(false) on a checked switch fires
        // onCheckedChanged and writes false into settings.
        boolean fingerprintEnable = MainApp.getSettingsInstance().getFingerprintEnable();
        switchFinger.setChecked(false);
        //Restore the fingerprint switch from settings
        if (fingerprintEnable)
            switchFinger.setChecked(true);

        //Check the version of SDK
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            mContainerFingerprintAuthentication.setVisibility(View.INVISIBLE);
        else
            mContainerFingerprintAuthentication.setVisibility(View.VISIBLE);
        amazonKeyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Runs the login steps to sign in the Schlage Account.
     */
    public final void attemptLogin() {
        SnackBarUtility.dismiss();
        // Without a network the keyboard is hidden and a snackbar shown; no sign-in is attempted.
        if (!NetworkUtility.isNetworkAvailable(getContext())) {
            KeyboardUtility.hideSoftKeyboard(getActivity());
            SnackBarUtility.showInformation(getView(), getString(R.string.snackbar_message_no_network), 0);
        } else {
            // The email is lowercased before use, while the password is passed exactly as typed.
            String email = emailTextView.getText().toString().toLowerCase();
            // The current account name goes to getSession as oldName.
            String currentUserName = SchlageAccount.getInstance().getName();
            String password = passwordTextView.getText().toString();
            loginSteps(email, currentUserName, password);
        }
    }

    /**
     * Schlage steps for login
     */
    public void loginSteps(String email, String oldName, String password) {
        showProgress();
        // Results are observed on the main thread because both handlers touch views and dialogs.
        getSession(ContextualContinuation.ContinuationContext.SIGN_IN, email, oldName, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    // The fragment can be detached by the time the sign-in finishes, so nothing
                    // runs then.
                    if (!isAdded()) return;
                    if (NetworkUtility.isNetworkAvailable(getContext())) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // remember the credentials for later fingerprint login
                            if (fingerprintUtility.isFingerprintSupported(getContext()) && fingerprintUtility.isFingerprintEnrolled(getContext())) {
                                fingerprintCancel = false;
                                // Storing these values is what lets setupView offer the
                                // fingerprint prompt on a later visit.
                                MainApp.getSettingsInstance().setSessionExpired(true);
                                MainApp.getSettingsInstance().setUserFingerprintEmail(email.toLowerCase());
                                MainApp.getSettingsInstance().setPw(password);
                            }
                        }
                    }
                    // The user is stored before notification registration, the cache clears and
                    // the main activity start that follow.
                    SchlageAccount.getInstance().setUser(user);
                    NotificationUtility.initNotificationRegistration(getActivity().getApplicationContext(), FirebaseInstanceId.getInstance());
                    dismissProgress();
                    AccessCodeCacheManager.accessCodeCacheManager().clearCache();
                    DeviceSettingsCacheManager.INSTANCE.clearCache();
                    MainApp.getSettingsInstance().setLoggedInUsers(user.getEmail());
                    // Reset here so a fingerprint cancel from before this sign-in does not block
                    // the next prompt.
                    fingerprintCancel = false;
                            ActivityMain.startActivityMain(getActivity());
                    MainApp.getAnalyticsInstance().trackEvent(
                            getString(R.string.category_schlage_account_management),
                            getString(R.string.action_signed_in),
                            getString(R.string.label_success), 1L, null);
                }, this::handleSignInError);
    }

    /**
     * Handler for Cognito errors.
     */
    public final void handleSignInError(Throwable err) {
        // Maps any throwable to an AuthException with a numeric code, labelled "Login".
        AuthException parsed = CognitoExceptionMapping.parse(getActivity(), "Login", err);

        dismissProgress();

        // Codes 1008 and 1009 get fixed handling; any other code shows the parsed message in an
        // error dialog.
        switch (parsed.getErrorCode()) {
            case 1008:
                showMismatchToast();
                break;
            case 1009:
                DialogUtility.showError(getActivity(), getString(R.string.generic_error), getString(R.string.NotAuthorizedException));
                break;
            default:
                DialogUtility.showError(getActivity(), getString(R.string.generic_error), parsed.getMessage());
                break;
        }
    }

    /**
     * callback from fingerprint if succeed
     */
    @Override
    public void onAuthenticated() {
        // The callback can arrive after the fragment is detached or its activity is finishing, and
        // then it is ignored.
        if (!isAdded()) return;
        if (getActivity().isFinishing()) return;

        DialogUtility.dismissDialog();
        state = IFingerprintUtility.AuthenticationState.STATE_AUTHENTICATED;
        emailTextView.setText(MainApp.getSettingsInstance().getUserFingerprintEmail());
        passwordTextView.setText(MainApp.getSettingsInstance().getPw());
        // attemptLogin checks the network again and reads the fields just filled, so saved
        // credentials take the same path as typed ones.
        attemptLogin();
    }

    /**
     * callback from fingerprint on error
     */
    @Override
    public void onAuthenticationError(int code, CharSequence message) {
        // blank intentionally, UI not needed here
    }

    /**
     * callback from fingerprint if failed
     */
    @Override
    public void onAuthenticationFailed(int code, CharSequence message) {
        if (!isAdded()) return;

        // Logged before the null check, so a null message logs as "null".
        Timber.d("decrypted password auth failed " + message);
        CharSequence text= message;

        // A null message falls back to the default failure text.
        if (text == null) {
            text = getString(R.string.ui_fingerprint_auth_failed);
        }

        // The current dialog is dismissed first so only one fingerprint dialog is shown; its
        // cancel button behaves as in setupView.
        DialogUtility.dismissDialog();
        DialogUtility.showActionRequiredWithImage(getActivity(), getString(R.string.ui_fingerprint_login),
                text.toString(), null, null,
                getString(R.string.ui_fingerprint_cancel), view -> {
                    fingerprintCancel = true;
                    DialogUtility.dismissDialog();
                }, null, null, R.drawable.fingerblue0, true);
    }

    /**
     * OnCheckedChanged override
     *
     * @param buttonView is the switch button
     * @param isChecked  is the switch checked or not
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.switchFinger) {
            // Unchecking always turns the setting off, with no further checks.
            if (!isChecked)
                MainApp.getSettingsInstance().setFingerprintEnable(false);
            else {
                if (NetworkUtility.isNetworkAvailable(getContext())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // only enable when the device supports fingerprint and has one enrolled
                        if (fingerprintUtility.isFingerprintSupported(getContext()) && fingerprintUtility.isFingerprintEnrolled(getContext())) {
                            MainApp.getSettingsInstance().setFingerprintEnable(true);
                            return;
                        }
                    }
                }
                // In any other case the setting stays false and the switch flips back; that flip
                // fires this listener again with false, which only writes false again.
                MainApp.getSettingsInstance().setFingerprintEnable(false);
                switchFinger.setChecked(false);
            }
        }
    }
}
