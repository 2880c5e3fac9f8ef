/*
 * Starts the forgot-password flow. It validates the typed email and asks LoginAuthenticator to
 * send a reset code, with this fragment as the callback. When an MFA confirmation is requested, it
 * pushes ForgotPasswordUpdateFragment with a lambda handler; the lambda stores the new password
 * and the global sign-out choice in fields before passing code and password on.
 * onForgotPasswordSuccess reads those fields, updates the fingerprint-stored password for a
 * matching user, and then either signs out every session through globalLogout or finishes at once.
 * Failures from either path go to onForgotPasswordFailed.
 */
package com.telmetia.leopard.ui.fragments.login_signup;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.reflect.AuthErrorCodeGetter;
import app.reflect.AuthExceptionMessageGetter;
import app.reflect.CognitoExceptionMappingBridge;
import app.reflect.ForgotPasswordRefreshedInflater;
import app.reflect.ForgotPasswordRefreshedRootAccessor;
import app.reflect.FragmentTransitionFactory;
import app.reflect.InputLayoutErrorSetter;
import app.reflect.KeyboardHider;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.api.login.AuthException;
import com.telmetia.leopard.api.login.ILoginAuthenticator;
import com.telmetia.leopard.api.login.LoginAuthenticator;
import com.telmetia.leopard.databinding.FragmentForgotPasswordRefreshedBinding;
import com.telmetia.leopard.rx.cognito.models.continuations.SessionContinuation;
import com.telmetia.leopard.rx.cognito.models.continuations.interfaces.ContextualContinuation;
import com.telmetia.leopard.ui.activities.generic.BaseActivity;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.DialogUtility;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.Settings;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.ThirdPartyIntegrationUtils;
import com.telmetia.leopard.utilities.ValidationUtil;
import com.telmetia.leopard.utilities.custom_views.ProgressUtility;
import com.telmetia.leopard.utilities.custom_views.SnackBarUtility;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;

import javax.inject.Inject;

/**
 * Fragment to process the forgot password flow.
 */
public class ForgotPasswordEnterUsernameFragment extends Hilt_ForgotPasswordEnterUsernameFragment implements ILoginAuthenticator.ForgotPasswordCallback {

  @Inject
  Settings settings;

  /**
   * Set in onCreateView; every method reading it must run after that.
   */
  private FragmentForgotPasswordRefreshedBinding binding;

  /**
   * Written by the MFA handler lambda and read by onForgotPasswordSuccess and globalLogout; stays
   * empty if no confirmation went through that lambda.
   */
  private String newPsswd = "";
  private String userName = "";
  /**
   * Toggle state from the update screen; false unless the user turned global sign-out on.
   */
  private boolean globallyLogout = false;

  /**
   * Opens a sign-in session for the user and hands the continuation to handleContinuation with the
   * new password, then unregisters notifications and signs out globally. Progress shows on
   * subscribe and hides on completion. A continuation that is not a SessionContinuation is
   * filtered out, so neither the sign-out nor the success path runs for it. Any error is mapped to
   * an AuthException and sent to onForgotPasswordFailed.
   */
  private void globalLogout(String userid, String pw) {
    getAuthService()
        .getSession(ContextualContinuation.ContinuationContext.SIGN_IN, userid)
        .doOnSubscribe(s -> showProgress(true))
        .flatMap(continuation -> handleContinuation(userid, "", pw, continuation))
        .filter(continuation -> continuation instanceof SessionContinuation)
        .flatMap(continuation -> {
          LoginAuthenticator.getInstance(getActivity()).globalNotificationUnregistration();
          return getAuthService().globalSignOut(userName);
        })
        .observeOn(AndroidSchedulers.mainThread()).doOnComplete(() -> showProgress(false))
        .subscribe(o ->
            {
              // Runs on the main thread because of the observeOn above.
              ThirdPartyIntegrationUtils.clearThirdPartyIntegrations(getContext(), MainApp.getSettingsInstance());
              onForgotPasswordAndGlobalLogoutSuccess();
            },
            onError -> onForgotPasswordFailed(CognitoExceptionMappingBridge.parseAuthException(getActivity(), "ForgotPassword", onError))
        );
  }

  /**
   * The cast requires withFragmentHandler to return this fragment's type.
   */
  public static ForgotPasswordEnterUsernameFragment newInstance(FragmentHandler handler) {
    return (ForgotPasswordEnterUsernameFragment) new ForgotPasswordEnterUsernameFragment().withFragmentHandler(handler);
  }

  /**
   * userName is passed on so the update screen can reject a new password equal to the email. A
   * null handler makes that screen's reset button show an error dialog instead of confirming.
   */
  private void showForgotPasswordUpdateFragment(ForgotPasswordConfirmationAndLogoutHandler handler) {
    showProgress(false);
    KeyboardHider.hideSoftKeyboard(getActivity());
    showMFAConfirmationDialog();
    fragmentHandler()
        .push(getActivity(), ForgotPasswordUpdateFragment.newInstance(fragmentHandler(), handler, userName), FragmentTransitionFactory.slidingTransition());
  }

  private void showMFAConfirmationDialog() {
    DialogUtility.showInformation(this.getActivity(), getString(R.string.dialog_mfa_code_title), getString(R.string.change_password_confirmation));
  }

  /**
   * ProgressUtility is static, so progress started on the update screen is hidden by this
   * fragment's callbacks.
   */
  private void showProgress(boolean val) {
    if (val) {
      ProgressUtility.setProgress(this.getActivity());
    } else {
      ProgressUtility.dismissProgress();
    }
  }

  /**
   * Replaces the stored password only when the fingerprint user id matches the submitted user
   * name, ignoring case. A null stored id is compared as an empty string.
   */
  private void updateFingerprintStoredDetails() {
    if (Strings.emptyIfNull(MainApp.getSettingsInstance().getUserIdFingerprint()).
        equalsIgnoreCase(userName)) {

      MainApp.getSettingsInstance().setPw(newPsswd);

    }
  }


  /**
   * Blank or whitespace-only input gets the required-field error, and non-blank input failing
   * isEmailValid gets the invalid-email error. Example: "   " stops at the first check.
   */
  private boolean validateEmail() {
    String email = binding.inputUserName.getText().toString();
    if (TextUtils.isEmpty(email) || TextUtils.getTrimmedLength(email) == 0) {
      InputLayoutErrorSetter.setInputLayoutError(binding.layoutUserName, getString(R.string.error_field_required));
      return false;
    } else {
      if (!ValidationUtil.isEmailValid(email)) {
        InputLayoutErrorSetter.setInputLayoutError(binding.layoutUserName, getString(R.string.error_invalid_email));
        return false;
      } else {
        InputLayoutErrorSetter.setInputLayoutError(binding.layoutUserName, null);
      }
    }
    return true;
  }

  private boolean validateForm() {
    InputLayoutErrorSetter.setInputLayoutError(binding.layoutUserName, null);
    return validateEmail();
  }

  /**
   * Without a network it shows the no-connection animation and makes no call. Otherwise it starts
   * the reset with progress on, and the result comes back through this fragment's
   * ForgotPasswordCallback methods.
   */
  public void attemptPasswordReset() {
    SnackBarUtility.dismiss();
    if (validateForm()) {
      if (!NetworkUtility.isNetworkAvailable(getContext())) {
        ((BaseActivity) getActivity()).showNoInternetConnectionAnimation();
      } else {
        showProgress(true);
        // Trimming keeps outer whitespace out of the fingerprint match and out of the update
        // screen's same-as-email check.
        userName = binding.inputUserName.getText().toString().trim();
        LoginAuthenticator.getInstance(getActivity()).forgotPassword(userName, ForgotPasswordEnterUsernameFragment.this);
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    binding = ForgotPasswordRefreshedInflater.inflate(inflater, container, false);
    return ForgotPasswordRefreshedRootAccessor.getRoot(binding);
  }

  /**
   * Shared end of both success paths: it pops the stack to its root and records a success
   * analytics event with a count of 1.
   */
  public void onForgotPasswordAndGlobalLogoutSuccess() {
    dismissProgress();
    DialogUtility.showInformation(getActivity(), getString(R.string.generic_success), getString(R.string.password_reset_successfull));
    fragmentHandler().popToRoot(getActivity());
    MainApp.getAnalyticsInstance().trackEvent(getStringSafely(R.string.category_schlage_account_management),
        getStringSafely(R.string.action_forgot_password),
        getStringSafely(R.string.label_success), 1L, null, null);
  }


  /**
   * Code 1003 still opens the update screen, but with a null handler, so submitting there shows an
   * error dialog. 1008 and all other codes show the exception's message. Every failure is also
   * reported to analytics.
   */
  @Override
  public void onForgotPasswordFailed(AuthException e) {
    showProgress(false);
    switch (AuthErrorCodeGetter.getAuthErrorCode(e)) {
      case 1003:
        showForgotPasswordUpdateFragment(null);
        break;
      case 1008:
        DialogUtility.showError(this.getActivity(), getString(R.string.generic_error), AuthExceptionMessageGetter.getMessage(e));
        break;
      default:
        DialogUtility.showError(this.getActivity(), getString(R.string.generic_error), AuthExceptionMessageGetter.getMessage(e));
        break;
    }
    MainApp.getAnalyticsInstance().trackAppError(getStringSafely(R.string.category_schlage_account_management),
        getStringSafely(R.string.action_forgot_password), 0L, bundle -> MainApp.getAnalyticsInstance().getErrorProperties(bundle, "onForgotPasswordFailed", e, 0, null), null);
  }

  @Override
  public void onForgotPasswordMFAConfirmation(String emailId, String passwordUsed, ILoginAuthenticator.ForgotPasswordConfirmationHandler mfaHandler) {
    // The fields are written before mfaHandler.confirmMFA runs, so onForgotPasswordSuccess sees
    // them.
    showForgotPasswordUpdateFragment((code, newPassword, globallyLogout) -> {
      newPsswd = newPassword;
      this.globallyLogout = globallyLogout;
      mfaHandler.confirmMFA(code, newPassword);
    });
  }

  @Override
  public void onForgotPasswordSuccess() {
    // Runs before the sign-out, so the stored password holds the new value even if globalLogout
    // later fails.
    updateFingerprintStoredDetails();
    if (globallyLogout) {
      globalLogout(userName, newPsswd);
    } else {
      onForgotPasswordAndGlobalLogoutSuccess();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Clears the typed email on every pause.
    binding.inputUserName.setText("");
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    showToolBarNavigation();
    setSenseToolbarTitle(getStringSafely(R.string.forgot_password));
    binding.inputUserName.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //Required to do nothing
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        //Required to do nothing
      }

      @Override
      public void afterTextChanged(Editable s) {
        String trimmedText = binding.inputUserName.getText().toString().replace(" ", "");
        if (!binding.inputUserName.getText().toString().equals(trimmedText)) {
          binding.inputUserName.setText(trimmedText);
          binding.inputUserName.setSelection(trimmedText.length());
        }
      }
    });

    binding.btnResetPassword.setOnClickListener(view1 -> attemptPasswordReset());
  }

  /**
   * For getting the mfa confirmation code and new password from user input
   */
  public interface ForgotPasswordConfirmationAndLogoutHandler extends Serializable {
    /**
     * globallySignOut carries the update screen's toggle state.
     */
    void confirmMFA(String code, String newPassword, boolean globallySignOut);
  }
}
