/*
 * Runs the first step of a password reset. The user enters a username in email form, which is
 * checked and sent to the login authenticator with this fragment as the callback. When the service
 * asks for a code, the fragment pushes the update screen with a lambda that stores the new
 * password and sign-out choice in fields before passing on the code and password. On success,
 * those fields decide whether a saved password is replaced and whether a session is opened to sign
 * the user out everywhere. Success and failure are both reported to analytics.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.api.login.AuthException;
import com.telmetia.leopard.api.login.CognitoExceptionMapping;
import com.telmetia.leopard.api.login.ILoginAuthenticator;
import com.telmetia.leopard.api.login.LoginAuthenticator;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.fragments.manager.FragmentTransition;
import com.telmetia.leopard.rx.cognito.models.continuations.SessionContinuation;
import com.telmetia.leopard.rx.cognito.models.continuations.interfaces.ContextualContinuation;
import com.telmetia.leopard.utilities.DialogUtility;
import com.telmetia.leopard.utilities.KeyboardUtility;
import com.telmetia.leopard.utilities.LayoutUtility;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.ProgressUtility;
import com.telmetia.leopard.utilities.SnackBarUtility;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.ValidationUtil;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;

public class ForgotPasswordEnterUsernameFragment extends CognitoFragment implements ILoginAuthenticator.ForgotPasswordCallback {
    
    /**
     * Three-argument counterpart of the authenticator's confirmation handler, adding the state of
     * the sign-out checkbox.
     */
    public interface ForgotPasswordConfirmationAndLogoutHandler extends Serializable {
        void confirmMFA(String confirmationCode, String newPassword, boolean globallyLogout);
    }
    
    /**
     * Set only by the confirmation lambda in onForgotPasswordMFAConfirmation. It stays empty if
     * success arrives without that step.
     */
    public String newPsswd = "";
    /**
     * Copied from the field just before the request, so the callbacks compare against the name
     * actually submitted even after onPause clears the field.
     */
    public String userName = "";
    public boolean globallyLogout = false;

    @BindView(R.id.layout_user_name)
    public TextInputLayout mEmailLayoutView;

    @BindView(R.id.input_user_name)
    public EditText  mEmailView;
    
    public static ForgotPasswordEnterUsernameFragment newInstance(FragmentHandler handler) {
        final ForgotPasswordEnterUsernameFragment fragment = new ForgotPasswordEnterUsernameFragment();
        fragment.withFragmentHandler(handler);
        return fragment;
    }
    
    @OnClick(R.id.btn_reset_password)
    public void attemptPasswordReset() {
        SnackBarUtility.dismiss();
        LayoutUtility.setInputLayoutError(mEmailLayoutView, null);

        boolean isValid = true;
        String email = mEmailView.getText().toString();
        // isEmpty catches null or zero length, and the trimmed-length check also treats input of
        // only spaces, such as three spaces, as missing rather than as a bad email.
        if (TextUtils.isEmpty(email) || TextUtils.getTrimmedLength(email) == 0) {
            LayoutUtility.setInputLayoutError(mEmailLayoutView, getString(R.string.error_field_required));
            isValid = false;
        } else {
            if (ValidationUtil.isEmailValid(email)) {
                LayoutUtility.setInputLayoutError(mEmailLayoutView, null);
            } else {
                LayoutUtility.setInputLayoutError(mEmailLayoutView, getString(R.string.error_invalid_email));
                isValid = false;
            }
        }

        if (isValid) {
            // Network is checked only after validation passes, so field errors still show while
            // offline.
            if (NetworkUtility.isNetworkAvailable(getContext())) {
                showProgress(true);
                userName = mEmailView.getText().toString();
                // The result arrives later through the callback methods below, and progress stays
                // visible until one of them hides it.
                LoginAuthenticator.getInstance(getActivity()).forgotPassword(userName, this);
            } else {
                SnackBarUtility.showInformation(getView(), getString(R.string.snackbar_message_no_network), 0);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        return view;
    }

    @Override
    public void onForgotPasswordSuccess() {
        // The saved password is replaced only when this username matches the one saved for
        // fingerprint login, ignoring case, with a null saved name treated as empty. A reset for
        // any other account leaves those credentials alone.
        if(Strings.emptyIfNull(MainApp.getSettingsInstance().getUserIdFingerprint()).equalsIgnoreCase(userName)) {
            MainApp.getSettingsInstance().setPw(newPsswd);
        }

        // Global sign-out needs a live session. The chain signs in with the new password, keeps
        // only a SessionContinuation, then signs out everywhere. If sign-in yields any other
        // continuation, filter drops it and the chain completes by only hiding progress, without
        // reaching the success handler.
        if (globallyLogout) {
            String username = userName;
            String password = newPsswd;
            getAuthService().getSession(ContextualContinuation.ContinuationContext.SIGN_IN, username)
                    .doOnSubscribe(disposable -> showProgress(true))
                    .flatMap(continuation -> handleContinuation(username, "", password, continuation))
                    .filter(continuation -> continuation instanceof SessionContinuation)
                    .flatMap(continuation -> getAuthService().globalSignOut(userName))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(() -> showProgress(false))
                    .subscribe(aVoid -> onForgotPasswordAndGlobalLogoutSuccess(),
                            e -> onForgotPasswordFailed(CognitoExceptionMapping.parse(getActivity(), "ForgotPassword", e)));
        } else {
            // No sign-out requested, so go straight to the success path.
            onForgotPasswordAndGlobalLogoutSuccess();
        }
    }

    public void onForgotPasswordAndGlobalLogoutSuccess() {
        dismissProgress();
        DialogUtility.showInformation(getActivity(), getString(R.string.generic_success), getString(R.string.password_reset_successfull));
        // Pops back to the root, leaving both reset screens.
        fragmentHandler().popToRoot(getActivity());

        MainApp.getAnalyticsInstance().trackEvent(
                getStringSafely(R.string.category_schlage_account_management),
                getStringSafely(R.string.action_forgot_password),
                getStringSafely(R.string.label_success),
                1L,
                null);
    }

    @Override
    public void onForgotPasswordFailed(AuthException ex) {
        showProgress(false);
        // Code 1003 opens the update screen with a null handler, so submitting there shows a
        // mismatch error. Code 1008 and every other code show the exception's message.
        switch (ex.getErrorCode()) {
            case 1008:
                DialogUtility.showError(getActivity(), getString(R.string.generic_error), ex.getMessage());
                break;
            case 1003:
                showForgotPasswordUpdateFragment(null);
                break;
            default:
                DialogUtility.showError(getActivity(), getString(R.string.generic_error), ex.getMessage());
                break;
        }

        MainApp.getAnalyticsInstance().trackAppError(
                getStringSafely(R.string.category_schlage_account_management),
                getStringSafely(R.string.action_forgot_password),
                0L,
                properties -> MainApp.getAnalyticsInstance().getErrorProperties(properties, "onForgotPasswordFailed", ex, 0, null),
                null);
    }

    @Override
    public void onForgotPasswordMFAConfirmation(String varificationCode, String oldPassword, ILoginAuthenticator.ForgotPasswordConfirmationHandler confirmationHandler) {
        // The authenticator's handler takes only a code and a password, so the lambda first
        // records the new password and sign-out choice, which onForgotPasswordSuccess reads later.
        showForgotPasswordUpdateFragment( (vc, np, gologout) ->  {
            newPsswd = np;
            globallyLogout = gologout;
            confirmationHandler.confirmMFA(vc, np);
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the typed username each time the fragment leaves the foreground.
        mEmailView.setText("");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEmailView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                final String text = mEmailView.getText().toString().replaceAll(" ", "");
                if (!mEmailView.getText().toString().equals(text)) {
                    mEmailView.setText(text);
                    mEmailView.setSelection(text.length());
                }
            }
        });
    }

    public final void showProgress(boolean isShow) {
        if (isShow) {
            ProgressUtility.setProgress(getActivity());
        } else {
            ProgressUtility.dismissProgress();
        }
    }

    /**
     * Hides progress and the keyboard, shows an information dialog, then slides in the update
     * screen. The handler may be null.
     */
    public final void showForgotPasswordUpdateFragment(ForgotPasswordConfirmationAndLogoutHandler confirmationHandler) {
        showProgress(false);
        KeyboardUtility.hideSoftKeyboard(getActivity());
        DialogUtility.showInformation(getActivity(), getString(R.string.dialog_mfa_code_title), getString(R.string.change_password_confirmation));
        fragmentHandler().push(getActivity(), ForgotPasswordUpdateFragment.newInstance(fragmentHandler(),  confirmationHandler), FragmentTransition.sliding());
    }
}
