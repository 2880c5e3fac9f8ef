/*
 * Binds the username screen: it finds the input layout and the text field, and sends taps on the
 * reset button to attemptPasswordReset through a debouncing listener that drops rapid repeat taps.
 * unbind clears both fields and detaches the listener.
 */
package com.telmetia.leopard.fragments;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.leopard.R;
import com.google.android.material.textfield.TextInputLayout;

public class ForgotPasswordEnterUsernameFragment_ViewBinding implements Unbinder {
  public ForgotPasswordEnterUsernameFragment target;

  /**
   * Kept only so unbind can remove the click listener, since the fragment has no field for the
   * button.
   */
  public View resetPasswordButton;

  @UiThread
  public ForgotPasswordEnterUsernameFragment_ViewBinding(ForgotPasswordEnterUsernameFragment target,
      View source) {
    this.target = target;

    View view;
    target.mEmailLayoutView = Utils.findRequiredViewAsType(source, R.id.layout_user_name, "field 'mEmailLayoutView'", TextInputLayout.class);
    target.mEmailView = Utils.findRequiredViewAsType(source, R.id.input_user_name, "field 'mEmailView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_reset_password, "method 'attemptPasswordReset'");
    resetPasswordButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.attemptPasswordReset();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordEnterUsernameFragment target = this.target;
    // A second unbind throws, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailLayoutView = null;
    target.mEmailView = null;

    resetPasswordButton.setOnClickListener(null);
    resetPasswordButton = null;
  }
}
