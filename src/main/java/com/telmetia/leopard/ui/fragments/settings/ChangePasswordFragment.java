/*
 * Changes the account password from a current and a new password, with an option to sign out on
 * every device. attemptUpdate validates both fields and checks the network. When the
 * sign-out-everywhere switch is on it also asks for confirmation, then updatePassword sends the
 * request through LoginAuthenticator with this fragment as result callback and
 * third-party-clearing hook. onPasswordResetSuccess or onPasswordResetFailed receives the outcome
 * and closes the progress indicator. Success marks the session expired and saves the new password
 * in Settings. Text watchers re-run validation while typing, and onPause wipes both fields and
 * every error.
 */
package com.telmetia.leopard.ui.fragments.settings;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.reflect.ChangePasswordBindingInflater;
import app.reflect.ChangePasswordRootAccessor;
import app.reflect.InputLayoutErrorSetter;
import app.reflect.SoftKeyboardShower;

import com.google.android.material.textfield.TextInputLayout;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.api.login.ILoginAuthenticator;
import com.telmetia.leopard.api.login.LoginAuthenticator;
import com.telmetia.leopard.databinding.FragmentChangePasswordRefreshedBinding;
import com.telmetia.leopard.ui.activities.generic.BaseActivity;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.DialogUtility;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.Settings;
import com.telmetia.leopard.utilities.ThirdPartyIntegrationUtils;
import com.telmetia.leopard.utilities.ValidationUtil;
import com.telmetia.leopard.utilities.custom_views.ProgressUtility;
import com.telmetia.leopard.utilities.custom_views.SnackBarUtility;

import javax.inject.Inject;

public class ChangePasswordFragment extends Hilt_ChangePasswordFragment implements ILoginAuthenticator.PasswordResetCallback,
        ThirdPartyIntegrationUtils.ClearThirdPartyIntegrations {
    private FragmentChangePasswordRefreshedBinding binding;
    /**
     * Set true on the first submit and never reset here, so from then on every edit to the
     * current-password field re-validates it.
     */
    private boolean isSubmitClicked = false;

    @Inject
    Settings settings;
    /**
     * Supplied through withEmail and compared with the new password; it stays an empty string if
     * withEmail was never called.
     */
    private String userEmail = "";
    /**
     * Copied when the request is sent, so the success callback stores exactly what was submitted
     * even if the field has changed since.
     */
    private String requestedPassword = "";

    /**
     * Shows the show/hide-password end icon only while a field has text; emptying a field, as
     * onPause does, removes the icon.
     */
    private void addTextWatcher() {
        this.binding.currentPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (ChangePasswordFragment.this.binding.currentPassword.getText().length() > 0) {
                    ChangePasswordFragment.this.binding.layoutCurrentPassword.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
                    ChangePasswordFragment.this.binding.layoutCurrentPassword.setEndIconDrawable(R.drawable.ic_password_selector_refreshed);
                    return;
                }
                ChangePasswordFragment.this.binding.layoutCurrentPassword.setEndIconMode(TextInputLayout.END_ICON_NONE);
            }
        });
        this.binding.newPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (ChangePasswordFragment.this.binding.newPassword.getText().length() > 0) {
                    ChangePasswordFragment.this.binding.layoutNewPassword.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
                    ChangePasswordFragment.this.binding.layoutNewPassword.setEndIconDrawable(R.drawable.ic_password_selector_refreshed);
                    return;
                }
                ChangePasswordFragment.this.binding.layoutNewPassword.setEndIconMode(TextInputLayout.END_ICON_NONE);
            }
        });
    }

    private void attemptUpdate() {
        // The flag is raised before validating, so the watcher keeps re-checking the current
        // password even after an attempt that fails early.
        this.isSubmitClicked = true;
        SnackBarUtility.dismiss();
        if (validateForm()) {
            // Nothing is sent when validation fails. When offline, the host's no-connection
            // animation is shown instead, and the cast assumes the host is a BaseActivity.
            if (!NetworkUtility.isNetworkAvailable(getContext())) {
                ((BaseActivity) getActivity()).showNoInternetConnectionAnimation();
            } else if (isGlobalSignout()) {
                // The confirm button runs updatePassword; the cancel button has no listener, so
                // cancelling sends nothing.
                DialogUtility.showActionRequired(getActivity(), getStringSafely(R.string.global_signout_confirmation_title), getStringSafely(R.string.global_signout_confirmation_message), getStringSafely(R.string.generic_confirm), (dialogInterface, i) -> updatePassword(),
                        getStringSafely(R.string.generic_cancel), null);
            } else {
                updatePassword();
            }
        }
    }

    private boolean isGlobalSignout() {
        return this.binding.switchSignOutEverywhere.isChecked();
    }

    public static ChangePasswordFragment newInstance(FragmentHandler fragmentHandler, String str) {
        return (ChangePasswordFragment) new ChangePasswordFragment().withEmail(str).withFragmentHandler(fragmentHandler);
    }

    /**
     * Red marks an error and the hint colour marks none. A null message keeps the previous text
     * and visibility, so callers that want the line hidden must change visibility themselves, as
     * validateCurrentPassword does.
     */
    private void setHelperTextError(TextView textView, String str, boolean z) {
        if (z) {
            textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.red));
        } else {
            textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.hint_text_color));
        }
        if (str != null) {
            textView.setText(str);
            textView.setVisibility(View.VISIBLE);
        }
    }

    private void setupTextWatcherForChangePassword() {
        // Re-validates the focused password field after a submit attempt or while it shows an error
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The current-password field is checked on every edit once submit has been
                // pressed. The new-password field is checked only while its layout has an error
                // enabled, which validateNewPassword turns on with a single-space message.
                if (ChangePasswordFragment.this.getActivity() != null && ChangePasswordFragment.this.getActivity().getCurrentFocus() != null) {
                    int id = ChangePasswordFragment.this.getActivity().getCurrentFocus().getId();
                    if (id == ChangePasswordFragment.this.binding.currentPassword.getId()) {
                        if (ChangePasswordFragment.this.isSubmitClicked) {
                            ChangePasswordFragment.this.validateCurrentPassword();
                        }
                    } else if (id == ChangePasswordFragment.this.binding.newPassword.getId() && ChangePasswordFragment.this.binding.layoutNewPassword.isErrorEnabled()) {
                        ChangePasswordFragment.this.validateNewPassword();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        };
        this.binding.currentPassword.addTextChangedListener(watcher);
        this.binding.newPassword.addTextChangedListener(watcher);
    }

    private void updatePassword() {
        // The raw, untrimmed text is sent, so leading or trailing spaces are part of both
        // passwords.
        String currentPassword = this.binding.currentPassword.getText().toString();
        String newPassword = this.binding.newPassword.getText().toString();
        this.requestedPassword = newPassword;
        // Progress stays up until one of the two result callbacks dismisses it.
        ProgressUtility.setProgress(getActivity());
        // This fragment is passed twice, as the reset-result callback and as the hook for clearing
        // third-party integrations.
        LoginAuthenticator.getInstance(getActivity()).changePassword(currentPassword, newPassword, isGlobalSignout(), this, this);
    }

    private boolean validateCurrentPassword() {
        String password = this.binding.currentPassword.getText().toString();
        // An empty field gets the blank-password message; otherwise any problem reported by
        // ValidationUtil is shown with that problem's own message.
        if (TextUtils.isEmpty(password)) {
            setHelperTextError(this.binding.currentPwdHelperText, getStringSafely(R.string.error_current_password_blank), true);
            return false;
        }
        ValidationUtil.PasswordProblem passwordProblems = ValidationUtil.getPasswordProblems(password, getContext());
        if (passwordProblems != ValidationUtil.PasswordProblem.NONE) {
            setHelperTextError(this.binding.currentPwdHelperText, passwordProblems.getMessage(getContext()), true);
            return false;
        }
        // On success the helper line goes back to the hint colour and is made INVISIBLE, so it
        // keeps its space in the layout.
        setHelperTextError(this.binding.currentPwdHelperText, null, false);
        this.binding.currentPwdHelperText.setVisibility(View.INVISIBLE);
        return true;
    }

    private boolean validateForm() {
        // Both error displays are cleared first. The check then stops at the first failing field,
        // so the new password is only checked, and only takes focus, once the current one passes.
        setHelperTextError(this.binding.currentPwdHelperText, null, false);
        InputLayoutErrorSetter.setInputLayoutError(this.binding.layoutNewPassword, null);
        if (!validateCurrentPassword()) {
            return false;
        }
        if (!validateNewPassword()) {
            return false;
        }
        return true;
    }

    private boolean validateNewPassword() {
        // Focus moves to the new-password field on every call, so the shared watcher then treats
        // later edits as new-password edits.
        this.binding.newPassword.requestFocus();
        String newPassword = this.binding.newPassword.getText().toString();
        if (TextUtils.isEmpty(newPassword)) {
            // A single space switches on the layout's error state without a visible message. The
            // detailed text goes to passwordErrorText1, and that enabled error state is what lets
            // the watcher re-validate on later edits.
            InputLayoutErrorSetter.setInputLayoutError(this.binding.layoutNewPassword, " ");
            this.binding.passwordErrorText1.setText(requireContext().getString(R.string.new_password_error_message));
            this.binding.passwordErrorText1.setTextColor(ContextCompat.getColor(requireContext(), R.color.red));
            return false;
        } else if (this.userEmail.trim().equalsIgnoreCase(newPassword.trim())) {
            InputLayoutErrorSetter.setInputLayoutError(this.binding.layoutNewPassword, requireContext().getString(R.string.error_invalid_password_same_as_email));
            this.binding.passwordErrorText1.setTextColor(ContextCompat.getColor(requireContext(), R.color.red));
            return false;
        } else if (ValidationUtil.getPasswordProblems(newPassword, getContext()) != ValidationUtil.PasswordProblem.NONE) {
            InputLayoutErrorSetter.setInputLayoutError(this.binding.layoutNewPassword, " ");
            this.binding.passwordErrorText1.setText(requireContext().getString(R.string.new_password_error_message));
            this.binding.passwordErrorText1.setTextColor(ContextCompat.getColor(requireContext(), R.color.red));
            return false;
        } else {
            InputLayoutErrorSetter.setInputLayoutError(this.binding.layoutNewPassword, null);
            this.binding.passwordErrorText1.setTextColor(ContextCompat.getColor(requireContext(), R.color.hint_text_color));
            return true;
        }
    }

    @Override
    public void clearThirdPartyItems() {
        // Uses the global Settings instance rather than the injected settings field.
        ThirdPartyIntegrationUtils.clearThirdPartyIntegrations(getContext(), MainApp.getSettingsInstance());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = ChangePasswordBindingInflater.inflate(layoutInflater, viewGroup, false);
        return ChangePasswordRootAccessor.getRoot(this.binding);
    }

    @Override
    public void onPasswordResetFailed(Exception e) {
        ProgressUtility.dismissProgress();
        // A message equal to the NotAuthorizedException string resource becomes the
        // invalid-current-password text; any other message, including null, is shown as is.
        String message = getStringSafely(R.string.NotAuthorizedException).equals(e.getMessage()) ? getStringSafely(R.string.error_invalid_current_password) : e.getMessage();
        DialogUtility.showError(getActivity(), getStringSafely(R.string.generic_error), message);
    }

    @Override
    public void onPasswordResetSuccess() {
        ProgressUtility.dismissProgress();
        // The session is marked expired before the saved password is replaced; the dialog's button
        // then pops this screen through the fragment handler.
        MainApp.getSettingsInstance().setSessionExpired(true);
        MainApp.getSettingsInstance().setPw(this.requestedPassword);
        DialogUtility.showActionRequired(getActivity(), getStringSafely(R.string.generic_success), getStringSafely(R.string.password_changed_successfully), (dialogInterface, i) ->
                fragmentHandler().pop(getActivity()));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Errors and both fields are wiped on every pause, so typed passwords never outlive the
        // screen. Setting empty text also fires the watchers, which remove the end icons.
        InputLayoutErrorSetter.setInputLayoutError(this.binding.layoutCurrentPassword, null);
        InputLayoutErrorSetter.setInputLayoutError(this.binding.layoutNewPassword, null);
        this.binding.passwordErrorText1.setText(requireContext().getString(R.string.new_password_error_message));
        this.binding.passwordErrorText1.setTextColor(ContextCompat.getColor(requireContext(), R.color.hint_text_color));
        this.binding.currentPassword.setText("");
        this.binding.newPassword.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.action_change_password));
        // Adds the end-icon watchers, then opens the keyboard on the current-password field.
        addTextWatcher();
        SoftKeyboardShower.showSoftKeyboard(this.binding.currentPassword, getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.binding.updatePasswordChangeButton.setOnClickListener(v -> attemptUpdate());
        setupTextWatcherForChangePassword();
    }

    public ChangePasswordFragment withEmail(String str) {
        // Returns this for chaining, as newInstance does before withFragmentHandler.
        this.userEmail = str;
        return this;
    }
}
