/*
 * Binds the update screen. It finds six views, adds a text watcher on the password field that
 * passes each change to the fragment's afterTextChanged, and sends debounced taps on the reset
 * button to showGlobalSignOutMessageIfNeeded. The watcher and the button are kept in fields so
 * unbind can detach them after clearing the fragment's references.
 */
package com.telmetia.leopard.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.leopard.R;
import com.google.android.material.textfield.TextInputLayout;

public class ForgotPasswordUpdateFragment_ViewBinding implements Unbinder {
  public ForgotPasswordUpdateFragment target;

  /**
   * Kept so unbind can remove the watcher from the same view it was added to.
   */
  public View passwordView;

  public TextWatcher passwordViewTextWatcher;

  public View resetPasswordButton;

  @UiThread
  public ForgotPasswordUpdateFragment_ViewBinding(ForgotPasswordUpdateFragment target,
      View source) {
    this.target = target;

    View view;
    target.mConfirmationCodeView = Utils.findRequiredViewAsType(source, R.id.input_confirmation_code, "field 'mConfirmationCodeView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.input_new_password, "field 'mPasswordView' and method 'afterTextChanged'");
    target.mPasswordView = Utils.castView(view, R.id.input_new_password, "field 'mPasswordView'", EditText.class);
    passwordView = view;
    // The fragment is called from onTextChanged, not afterTextChanged. castParam checks that the
    // CharSequence is an Editable before passing it on.
    passwordViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterTextChanged(Utils.castParam(p0, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordViewTextWatcher);
    target.mConfirmationCodeLayoutView = Utils.findRequiredViewAsType(source, R.id.layout_confirmation_code, "field 'mConfirmationCodeLayoutView'", TextInputLayout.class);
    target.mPasswordLayoutView = Utils.findRequiredViewAsType(source, R.id.layout_password, "field 'mPasswordLayoutView'", TextInputLayout.class);
    target.mGlobalSignoutCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_global_signout, "field 'mGlobalSignoutCheckBox'", CheckBox.class);
    target.passwordErrorText = Utils.findRequiredViewAsType(source, R.id.password_error_text_2, "field 'passwordErrorText'", TextView.class);
    // The view variable is reused for the button once the password field is set up.
    view = Utils.findRequiredView(source, R.id.btn_reset_password, "method 'showGlobalSignOutMessageIfNeeded'");
    resetPasswordButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGlobalSignOutMessageIfNeeded();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordUpdateFragment target = this.target;
    // A second unbind throws, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConfirmationCodeView = null;
    target.mPasswordView = null;
    target.mConfirmationCodeLayoutView = null;
    target.mPasswordLayoutView = null;
    target.mGlobalSignoutCheckBox = null;
    target.passwordErrorText = null;

    ((TextView) passwordView).removeTextChangedListener(passwordViewTextWatcher);
    // The watcher is removed before its reference is dropped, so later edits no longer call into
    // the cleared fragment.
    passwordViewTextWatcher = null;
    passwordView = null;

    // Detaching the listener stops taps from reaching a fragment whose views are now null.
    resetPasswordButton.setOnClickListener(null);
    resetPasswordButton = null;
  }
}
