/*
 * Form for changing the account password. The button handler validates both fields, checks the
 * network, asks for confirmation if global sign-out is ticked, and then calls
 * LoginAuthenticator.changePassword with this fragment as the callback. Both callbacks dismiss the
 * progress indicator; on success the session is marked expired, the requested password is stored
 * in settings, and the screen pops once the dialog is acknowledged. The views are bound by
 * ChangePasswordFragment_ViewBinding, whose text watchers call afterTextChanged on every edit.
 * onPause clears both fields and their errors.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.api.login.ILoginAuthenticator;
import com.telmetia.leopard.api.login.LoginAuthenticator;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.DialogUtility;
import com.telmetia.leopard.utilities.KeyboardUtility;
import com.telmetia.leopard.utilities.LayoutUtility;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.ProgressUtility;
import com.telmetia.leopard.utilities.SnackBarUtility;
import com.telmetia.leopard.utilities.ValidationUtil;
import com.google.android.material.textfield.TextInputLayout;

public class ChangePasswordFragment extends CognitoFragment implements ILoginAuthenticator.PasswordResetCallback {
    @BindView(R.id.current_password)
    public EditText mCurrentPasswordView;

    @BindView(R.id.new_password)
    public EditText mNewPasswordView;

    @BindView(R.id.cb_global_signout)
    public CheckBox mCbGlobalSignout;

    @BindView(R.id.layout_current_password)
    public TextInputLayout mCurrentPasswordLayoutView;

    @BindView(R.id.layout_new_password)
    public TextInputLayout mNewPasswordLayoutView;

    @BindView(R.id.password_error_text_1)
    public TextView passwordErrorText;

    /**
     * Copied from the field in updatePassword, so onPasswordResetSuccess can store the new
     * password even if onPause has cleared the field in the meantime.
     */
    private String requestedPassword = "";

    public static ChangePasswordFragment newInstance(FragmentHandler fragmentHandler) {
        return (ChangePasswordFragment) new ChangePasswordFragment().withFragmentHandler(fragmentHandler);
    }

    /**
     * Runs on every edit of either password field. The focused view decides which field to
     * recheck, and a field is only rechecked when its layout is already in error, so errors update
     * live once shown but do not appear during the first entry.
     */
    @OnTextChanged({R.id.current_password, R.id.new_password})
    public void afterTextChanged(Editable editable) {
        View focus = getActivity().getCurrentFocus();
        // With no focused view, neither field is rechecked.
        if (focus == null) {
            return;
        }
        switch (focus.getId()) {
            case R.id.current_password:
                if (mCurrentPasswordLayoutView.isErrorEnabled()) {
                    validateCurrentPassword();
                }
                break;
            case R.id.new_password:
                if (mNewPasswordLayoutView.isErrorEnabled()) {
                    validateNewPassword();
                }
                break;
            default:
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_password, container, false);
    }

    @Override
    public void onPasswordResetFailed(final Exception ex) {
        ProgressUtility.dismissProgress();
        String errorMessage;
        // A failure whose message equals the NotAuthorizedException resource string is shown as a
        // wrong-current-password error; any other failure shows the exception's own message.
        if (getStringSafely(R.string.NotAuthorizedException).equals(ex.getMessage())) {
            errorMessage = getStringSafely(R.string.error_invalid_current_password);
        } else {
            errorMessage = ex.getMessage();
        }

        DialogUtility.showError(getActivity(),
                getStringSafely(R.string.generic_error),
                errorMessage);
    }

    @Override
    public void onPasswordResetSuccess() {
        ProgressUtility.dismissProgress();

        // The session is flagged as expired before the new password is saved to settings.
        MainApp.getSettingsInstance().setSessionExpired(true);
        MainApp.getSettingsInstance().setPw(requestedPassword);

        // The screen pops only when the user presses the dialog's button, not as soon as the
        // change succeeds.
        DialogUtility.showActionRequired(getActivity(), getString(R.string.generic_success),
                getString(R.string.password_changed_successfully),
                (dialog, which) -> fragmentHandler().pop(getActivity()));
    }

    @Override
    public void onPause() {
        super.onPause();

        // Errors and both password texts are cleared on pause, so neither survives into the next
        // visit.
        LayoutUtility.setInputLayoutError(mCurrentPasswordLayoutView, null);
        LayoutUtility.setInputLayoutError(mNewPasswordLayoutView, null);
        mCurrentPasswordView.setText("");
        mNewPasswordView.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        this.setTitle(getString(R.string.action_change_password));
        // Focuses the current-password field with the soft keyboard each time the screen resumes.
        KeyboardUtility.showSoftKeyboard(mCurrentPasswordView, getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Button chagePasswordButton = view.findViewById(R.id.update_password_change_button);
        chagePasswordButton.setOnClickListener(v -> {
            SnackBarUtility.dismiss();
            // Reset errors.
            LayoutUtility.setInputLayoutError(mCurrentPasswordLayoutView, null);
            // Both errors are cleared before validation. Because of the short-circuit below, an
            // empty current password stops validateNewPassword from running, so the new-password
            // error stays cleared.
            LayoutUtility.setInputLayoutError(mNewPasswordLayoutView, null);

            // Perform a password change attempt.
            // check for a valid password, if the user entered one.
            boolean cancel = !validateCurrentPassword() || !validateNewPassword();

            if (!cancel) {
                //did we lose network connectivity in the time the user entered the password?
                if (!NetworkUtility.isNetworkAvailable(getContext())) {
                    SnackBarUtility.showInformation(getView(),
                            getString(R.string.snackbar_message_no_network),
                            Toast.LENGTH_SHORT);

                    // Confirm a global sign-out if requested, otherwise change the password directly
                } else {

                    // With global sign-out ticked, the change only happens if the user confirms;
                    // the cancel button has no listener and only closes the dialog.
                    if (mCbGlobalSignout.isChecked()) {
                        DialogUtility.showActionRequired(getActivity(),
                                getStringSafely(R.string.global_signout_confirmation_title),
                                getStringSafely(R.string.global_signout_confirmation_message),
                                getStringSafely(R.string.generic_confirm),
                                (dialogInterface, i) -> updatePassword(),
                                getStringSafely(R.string.generic_cancel), null);
                    } else {
                        updatePassword();
                    }
                }
            }
        });
    }

    /**
     * Perform password change
     */
    public final void updatePassword() {
        final String currentPassword = mCurrentPasswordView.getText().toString();
        final String newPassword = mNewPasswordView.getText().toString();
        // Saved before the request is sent; see requestedPassword.
        requestedPassword = newPassword;
        // The progress indicator shown here is dismissed by either onPasswordResetSuccess or
        // onPasswordResetFailed.
        ProgressUtility.setProgress(getActivity());

        // The checkbox state is read again at send time, which is after any confirmation dialog.
        LoginAuthenticator.getInstance(getActivity()).changePassword(currentPassword, newPassword,
                mCbGlobalSignout.isChecked(), this);
    }

    /**
     * Validate current password.
     *
     * @return True, if a valid password was entered in the text field
     */
    public final boolean validateCurrentPassword() {
        // Store values at the time of the attempt.
        final String currentPassword = mCurrentPasswordView.getText().toString();
        boolean cancel = false;

        // check for a valid password, if the user entered one.
        if (TextUtils.isEmpty(currentPassword)) {
            // An empty field gets the blank-password message; a non-empty one is checked with the
            // same ValidationUtil rules used for the new password.
            LayoutUtility.setInputLayoutError(mCurrentPasswordLayoutView,
                    getString(R.string.error_current_password_blank));
            cancel = true;
        } else {
            final ValidationUtil.PasswordProblem problem =
                    ValidationUtil.getPasswordProblems(currentPassword, getContext());
            if (problem != ValidationUtil.PasswordProblem.NONE) {
                LayoutUtility.setInputLayoutError(mCurrentPasswordLayoutView,
                        problem.getMessage(getContext()));
                cancel = true;
            } else {
                // A valid entry clears any earlier error on this layout.
                LayoutUtility.setInputLayoutError(mCurrentPasswordLayoutView, null);
            }
        }

        if (cancel) {
            return false;
        }

        return true;
    }

    /**
     * Validate new password.
     *
     * @return True, if a valid password was entered in the text field
     */
    public final boolean validateNewPassword() {
        // Store values at the time of the attempt.
        boolean cancel = false;

        // Each call moves focus to the new-password field, which also changes which field
        // afterTextChanged rechecks next.
        mNewPasswordView.requestFocus();
        final String newPassword = mNewPasswordView.getText().toString();

        // check for a valid password, if the user entered one.
        if (TextUtils.isEmpty(newPassword)) {
            // The layout is put into error state with only a space as text, while the rule list in
            // passwordErrorText turns orange to show the problem.
            LayoutUtility.setInputLayoutError(mNewPasswordLayoutView, " ");
            passwordErrorText.setTextColor(getResources().getColor(R.color.input_error_orange));
            cancel = true;
        } else {
            final ValidationUtil.PasswordProblem problem =
                    ValidationUtil.getPasswordProblems(newPassword, getContext());
            if (problem != ValidationUtil.PasswordProblem.NONE) {
                LayoutUtility.setInputLayoutError(mNewPasswordLayoutView, " ");
                passwordErrorText.setTextColor(getResources().getColor(R.color.input_error_orange));
                cancel = true;
            } else {
                LayoutUtility.setInputLayoutError(mNewPasswordLayoutView, null);
                // A valid password clears the layout error and sets the rule text back to a fixed
                // colour.
                passwordErrorText.setTextColor(0xFF585B5F);
            }
        }

        if (cancel) {
            return false;
        }
        return true;
    }
}
