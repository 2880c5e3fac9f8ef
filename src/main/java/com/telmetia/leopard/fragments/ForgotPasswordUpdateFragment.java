/*
 * Runs the second step of a password reset. It collects the confirmation code, the new password
 * and a global sign-out checkbox, checks them, and passes them to the handler given at creation.
 * When sign-out is checked, the reset button first asks for confirmation. An event-bus
 * subscription can fill in the code from an account verification event and submit at once. Once a
 * password error is showing, it is checked again as the user types.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.telmetia.leopard.R;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.DialogUtility;
import com.telmetia.leopard.utilities.LayoutUtility;
import com.telmetia.leopard.utilities.ProgressUtility;
import com.telmetia.leopard.utilities.ValidationUtil;
import com.telmetia.leopard.utilities.eventbus.EventBus;
import com.telmetia.leopard.utilities.eventbus.events.SchlageAccountVerificationEvent;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

public class ForgotPasswordUpdateFragment extends CognitoFragment {

    @BindView(R.id.layout_confirmation_code)
    public TextInputLayout mConfirmationCodeLayoutView;

    @BindView(R.id.layout_password)
    public TextInputLayout mPasswordLayoutView;

    @BindView(R.id.input_confirmation_code)
    public EditText mConfirmationCodeView;

    @BindView(R.id.input_new_password)
    public EditText mPasswordView;

    @BindView(R.id.password_error_text_2)
    public TextView passwordErrorText;
    
    @BindView(R.id.cb_global_signout)
    public CheckBox mGlobalSignoutCheckBox;
    
    public Disposable accountVerificationEvent;

    /**
     * May be null, as on one failure path of the username screen; submitting then shows a mismatch
     * error instead of passing the values on.
     */
    public ForgotPasswordEnterUsernameFragment.ForgotPasswordConfirmationAndLogoutHandler mForgotPasswordMFACodehandler;

    public static ForgotPasswordUpdateFragment newInstance(FragmentHandler handler, ForgotPasswordEnterUsernameFragment.ForgotPasswordConfirmationAndLogoutHandler confirmationHandler) {
        final ForgotPasswordUpdateFragment fragment = new ForgotPasswordUpdateFragment();
        fragment.withForgotPasswordHandler(confirmationHandler)
                .withFragmentHandler(handler);

        return fragment;
    }

    @OnTextChanged(R.id.input_new_password)
    public void afterTextChanged(Editable editable) {
        // Checks again only while the password field has focus and already shows an error, so
        // typing does not flag errors before the first submit. Returns early when nothing has
        // focus.
        final View focusedView  = getActivity().getCurrentFocus();
        if(focusedView == null) return;
        if(focusedView.getId() == R.id.input_new_password && mPasswordLayoutView.isErrorEnabled()) {
            validatePassword();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_forgot_password_update, container, false);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Puts the event's code into the field on the main thread, then submits; errors are
        // logged. The subscription is stored so teardown can dispose it.
        accountVerificationEvent = EventBus.getInstance().subscribeFor(SchlageAccountVerificationEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(e -> mConfirmationCodeView.setText(e.confirmationCode()))  
                .subscribe(
                        e -> attemptPasswordReset(),
                        Timber::e
                );
    }

    @Override
    public void onDestroyView() {
        // Disposed here so events stop reaching the views being torn down; the check in onDestroy
        // then skips it.
        if(accountVerificationEvent != null && !accountVerificationEvent.isDisposed()) {
            accountVerificationEvent.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeats the same check, so dispose runs at most once even if onDestroyView already
        // handled it.
        if(accountVerificationEvent != null && !accountVerificationEvent.isDisposed()) {
            accountVerificationEvent.dispose();
        }
    }

    public final void attemptPasswordReset() {

        // The form is checked again here even when the button path has just checked it.
        if (validateForm()) {
            ProgressUtility.setProgress(getActivity());
            final String confirmationCode = mConfirmationCodeView.getText().toString();
            final String newPassword = mPasswordView.getText().toString();
            
            if(mForgotPasswordMFACodehandler == null) {
                ProgressUtility.dismissProgress();
                DialogUtility.showError(getActivity(), getString(R.string.generic_error), getString(R.string.CodeMismatchException));
            } else {
                // Progress is left showing, because this fragment does not hide it on this path.
                mForgotPasswordMFACodehandler.confirmMFA(confirmationCode, newPassword, mGlobalSignoutCheckBox.isChecked());
            }
        }
    }

    @OnClick(R.id.btn_reset_password)
    public void showGlobalSignOutMessageIfNeeded() {
        // Because of the short-circuit, the form is checked here only when the box is ticked. A
        // ticked but invalid form falls through to attemptPasswordReset, which checks again and
        // shows the errors.
        if (mGlobalSignoutCheckBox.isChecked() && validateForm()) {
            DialogUtility.showActionRequired(getActivity(),
                    getStringSafely(R.string.global_signout_confirmation_title),
                    getStringSafely(R.string.global_signout_confirmation_message),
                    getStringSafely(R.string.generic_confirm),
                    (dialog, whichButton) -> attemptPasswordReset(),
                    getStringSafely(R.string.generic_cancel),
                    null
            );
        } else {
            attemptPasswordReset();
        }
    }
    
    public final boolean validateForm() {
        // Clears earlier errors and resets the hint color before any check.
        LayoutUtility.setInputLayoutError(mConfirmationCodeLayoutView, null);
        LayoutUtility.setInputLayoutError(mPasswordLayoutView, null);
        passwordErrorText.setTextColor(getResources().getColor(R.color.textPrimary));
        boolean isValid = true;

        if (TextUtils.isEmpty(mConfirmationCodeView.getText().toString())) {
            LayoutUtility.setInputLayoutError(mConfirmationCodeLayoutView, getString(R.string.verification_code_error_message));
            isValid = false;
        }
        
        // Because of the short-circuit, an empty code skips validatePassword, so password errors
        // are not shown alongside it.
        return isValid && validatePassword();
    }

    public final boolean validatePassword() {
        boolean isValid = true;
        // Moves focus to the password field on each check. This is what lets afterTextChanged keep
        // checking while the user types there.
        mPasswordView.requestFocus();
        final String newPasswordStr = mPasswordView.getText().toString();

        if (TextUtils.isEmpty(newPasswordStr)) {
            // A single space puts the layout in error state with no message, and passwordErrorText
            // turned orange carries the details.
            LayoutUtility.setInputLayoutError(mPasswordLayoutView, " ");
            passwordErrorText.setTextColor(getResources().getColor(R.color.input_error_orange));
            isValid = false;
        } else if (ValidationUtil.getPasswordProblems(newPasswordStr, getContext()) != ValidationUtil.PasswordProblem.NONE) {
            LayoutUtility.setInputLayoutError(mPasswordLayoutView, " ");
            passwordErrorText.setTextColor(getResources().getColor(R.color.input_error_orange));
            isValid = false;
        } else {
            LayoutUtility.setInputLayoutError(mPasswordLayoutView, null);
        }

        return isValid;
    }

    /**
     * Returns this so it can be chained with withFragmentHandler.
     */
    public ForgotPasswordUpdateFragment withForgotPasswordHandler(ForgotPasswordEnterUsernameFragment.ForgotPasswordConfirmationAndLogoutHandler handler) {
        this.mForgotPasswordMFACodehandler  = handler;
        return this;
    }

}
