/*
 * Collects the emailed confirmation code and a new password, validates both, and passes them with
 * the global sign-out toggle state to the handler given at creation. The handler and the user
 * email are set by the chained with methods before the fragment is shown; the email is used only
 * to reject a password equal to it. While the view exists, an EventBus verification event fills in
 * the code and submits at once, and onDestroyView disposes that subscription. The reset button
 * goes through an optional global sign-out confirmation dialog.
 */
package com.telmetia.leopard.ui.fragments.login_signup;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;

import app.reflect.ForgotPasswordUpdateRefreshedInflater;
import app.reflect.ForgotPasswordUpdateRefreshedRootAccessor;
import app.reflect.InputLayoutErrorSetter;
import app.reflect.VerificationCodeInvoker;

import com.telmetia.leopard.R;
import com.telmetia.leopard.databinding.FragmentForgotPasswordUpdateRefreshedBinding;
import com.telmetia.leopard.event_bus.EventBus;
import com.telmetia.leopard.event_bus.events.SchlageAccountVerificationEvent;
import com.telmetia.leopard.ui.activities.generic.BaseActivity;
import com.telmetia.leopard.ui.fragments.login_signup.ForgotPasswordEnterUsernameFragment.ForgotPasswordConfirmationAndLogoutHandler;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.DialogUtility;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.ValidationUtil;
import com.telmetia.leopard.utilities.custom_views.ProgressUtility;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Objects;

import app.logging.core.Logger;

/**
 * Fragment for updating the new password.
 */
public class ForgotPasswordUpdateFragment extends Hilt_ForgotPasswordUpdateFragment {

  /**
   * Bound to the layout switch in onViewCreated; its state becomes the globallySignOut argument.
   */
  protected SwitchMaterial mGlobalSignOutToggle;
  protected CheckBox mGlobalSignoutCheckBox;
  /**
   * Must not be null, since validatePassword trims it.
   */
  private String userEmail = "";
  // MFA code handler
  private ForgotPasswordConfirmationAndLogoutHandler mForgotPasswordMFACodehandler;
  private Disposable accountVerificationEvent;
  private FragmentForgotPasswordUpdateRefreshedBinding binding;

  /**
   * Progress stays on after confirmMFA because the result comes back through the enter-username
   * screen's callbacks, which hide it. With no handler, progress is hidden and the error dialog
   * uses the code-mismatch message.
   */
  private void attemptPasswordReset() {
    if (validateForm()) {
      showProgress(true);
      String confirmationCode = binding.inputConfirmationCode.getText().toString();
      String newPassword = binding.inputNewPassword.getText().toString();
      if (mForgotPasswordMFACodehandler == null) {
        showProgress(false);
        DialogUtility.showError(getActivity(), getString(R.string.generic_error), getString(R.string.CodeMismatchException));
      } else {
        mForgotPasswordMFACodehandler.confirmMFA(confirmationCode, newPassword, mGlobalSignOutToggle.isChecked());
      }
    }
  }

  /**
   * A non-empty password gets the show/hide toggle and an error icon of 0, so no error drawable
   * sits beside it. An empty field gets no end icon.
   */
  private void monitorTogglePasswordIcon() {
    if (Objects.requireNonNull(binding.inputNewPassword.getText()).length() > 0) {
      binding.layoutPassword.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
      binding.layoutPassword.setErrorIconDrawable(0);
      binding.layoutPassword.setEndIconDrawable(R.drawable.ic_password_selector_refreshed);
    } else {
      binding.layoutPassword.setEndIconMode(TextInputLayout.END_ICON_NONE);
    }
  }


  /**
   * The handler and email are kept as plain fields, not in the arguments Bundle.
   */
  public static ForgotPasswordUpdateFragment newInstance(FragmentHandler handler, ForgotPasswordConfirmationAndLogoutHandler forgotPasswordMFACodehandler, String emailId) {
    return (ForgotPasswordUpdateFragment) new ForgotPasswordUpdateFragment().
        withForgotPasswordHandler(forgotPasswordMFACodehandler).
        withUserEmail(emailId).
        withFragmentHandler(handler);
  }

  /**
   * Both fields share one watcher, but it acts only while the new-password field has focus, so
   * edits in the code field do nothing. While a password error shows, each edit re-validates so
   * the error clears once the rules pass.
   */
  private void setupTextWatcherForUpdatePasswrod() {
    TextWatcher textWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        if (getActivity() != null && getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getId() == R.id.input_new_password) {
          monitorTogglePasswordIcon();

          if (binding.layoutPassword.isErrorEnabled()) {
            validatePassword();
          }
        }
      }
    };
    binding.inputNewPassword.addTextChangedListener(textWatcher);
    binding.inputConfirmationCode.addTextChangedListener(textWatcher);
  }

  private void showProgress(boolean val) {
    if (val) {
      ProgressUtility.setProgress(this.getActivity());
    } else {
      ProgressUtility.dismissProgress();
    }
  }

  /**
   * A single-space error flags the layout without text, and the red passwordErrorText1 serves as
   * the message. When the binding lacks that view, the full verification-code message is used.
   */
  private boolean validateConfirmationCode() {
    if (TextUtils.isEmpty(binding.inputConfirmationCode.getText().toString())) {
      if (binding.passwordErrorText1 != null) {
        InputLayoutErrorSetter.setInputLayoutError(binding.layoutConfirmationCode, " ");
        binding.passwordErrorText1.setTextColor(ContextCompat.getColor(requireContext(), R.color.red));
      } else {
        InputLayoutErrorSetter.setInputLayoutError(binding.layoutConfirmationCode, getString(R.string.verification_code_error_message));
      }
      return false;
    }
    return true;
  }

  /**
   * Resets both errors and both helper colours first. The && short-circuits, so with an empty code
   * the password is neither checked nor focused.
   */
  private boolean validateForm() {
    InputLayoutErrorSetter.setInputLayoutError(binding.layoutConfirmationCode, null);
    InputLayoutErrorSetter.setInputLayoutError(binding.layoutPassword, null);
    binding.passwordErrorText2.setTextColor(ContextCompat.getColor(requireContext(), R.color.textPrimary));
    binding.passwordErrorText1.setTextColor(ContextCompat.getColor(requireContext(), R.color.textPrimary));
    return validateConfirmationCode() && validatePassword();
  }

  private boolean validatePassword() {
    binding.inputNewPassword.requestFocus();
    String password = binding.inputNewPassword.getText().toString();
    if (TextUtils.isEmpty(password)) {
      InputLayoutErrorSetter.setInputLayoutError(binding.layoutPassword, " ");
      binding.passwordErrorText2.setTextColor(ContextCompat.getColor(requireContext(), R.color.red));
      return false;
    } else if (userEmail.trim().equalsIgnoreCase(password.trim())) {
      InputLayoutErrorSetter.setInputLayoutError(binding.layoutPassword, requireContext().getString(R.string.error_invalid_password_same_as_email));
      binding.passwordErrorText2.setTextColor(ContextCompat.getColor(requireContext(), R.color.red));
      return false;
    } else if (ValidationUtil.getPasswordProblems(password, getContext()) != ValidationUtil.PasswordProblem.NONE) {
      InputLayoutErrorSetter.setInputLayoutError(binding.layoutPassword, " ");
      binding.passwordErrorText2.setTextColor(ContextCompat.getColor(requireContext(), R.color.red));
      return false;
    }
    InputLayoutErrorSetter.setInputLayoutError(binding.layoutPassword, null);
    binding.passwordErrorText2.setTextColor(requireContext().getColor(R.color.hint_text_color));
    return true;
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    binding = ForgotPasswordUpdateRefreshedInflater.inflate(inflater, container, false);
    return ForgotPasswordUpdateRefreshedRootAccessor.getRoot(binding);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Stops the event subscription so it no longer writes into a destroyed binding; onViewCreated
    // subscribes again.
    if (accountVerificationEvent != null && !accountVerificationEvent.isDisposed()) {
      accountVerificationEvent.dispose();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    mGlobalSignOutToggle = binding.smGlobalSignout;

    // Each event writes its code into the field and then calls attemptPasswordReset directly,
    // skipping the network check and the sign-out dialog. Errors are only logged.
    accountVerificationEvent =
        EventBus.getInstance()
            .subscribeFor(SchlageAccountVerificationEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(schlageAccountVerificationEvent ->
                binding.inputConfirmationCode.setText(VerificationCodeInvoker.readConfirmationCode(schlageAccountVerificationEvent)))
            .subscribe(sEvent -> attemptPasswordReset(), Logger::e);

    binding.btnResetPassword.setOnClickListener(view1 -> showGlobalSignOutMessageIfNeeded());
    setupTextWatcherForUpdatePasswrod();
  }

  /**
   * With the toggle on and a valid form, Confirm submits and Cancel does nothing. If the toggle is
   * off or the form is invalid, attemptPasswordReset runs and validates again, showing the field
   * errors.
   */
  protected void showGlobalSignOutMessageIfNeeded() {
    if (!NetworkUtility.isNetworkAvailable(getContext())) {
      ((BaseActivity) getActivity()).showNoInternetConnectionAnimation();
    } else if (mGlobalSignOutToggle.isChecked() && validateForm()) {
      DialogUtility.showActionRequired(getActivity(),
          getStringSafely(R.string.global_signout_confirmation_title),
          getStringSafely(R.string.global_signout_confirmation_message),
          getStringSafely(R.string.generic_confirm), (dialog, which) -> attemptPasswordReset(),
          getStringSafely(R.string.generic_cancel), null);
    } else {
      attemptPasswordReset();
    }
  }

  /**
   * Returns this so newInstance can chain the calls.
   */
  public ForgotPasswordUpdateFragment withForgotPasswordHandler(ForgotPasswordConfirmationAndLogoutHandler forgotPasswordMFACodehandler) {
    this.mForgotPasswordMFACodehandler = forgotPasswordMFACodehandler;
    return this;
  }

  public ForgotPasswordUpdateFragment withUserEmail(String email) {
    this.userEmail = email;
    return this;
  }

}
