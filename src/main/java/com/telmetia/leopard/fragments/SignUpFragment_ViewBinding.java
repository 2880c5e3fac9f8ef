/*
 * Connects SignUpFragment to its layout. The constructor looks up each required view by id, casts
 * it to the field's type, stores it in the fragment and routes sign-up button clicks to
 * attemptSignup. unbind reverses all of this, so the fragment's bound fields hold views only
 * between construction and unbind.
 */
package com.telmetia.leopard.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.leopard.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class SignUpFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null target marks the bindings as already
   * released.
   */
  public SignUpFragment target;

  public View signUpButtonView;

  @UiThread
  public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
    this.target = target;

    target.mEmailView = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'mEmailView'", TextInputEditText.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'mPasswordView'", TextInputEditText.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'mNameView'", TextInputEditText.class);
    target.mEmailLayoutView = Utils.findRequiredViewAsType(source, R.id.layout_email, "field 'mEmailLayoutView'", TextInputLayout.class);
    target.mPasswordLayoutView = Utils.findRequiredViewAsType(source, R.id.layout_password, "field 'mPasswordLayoutView'", TextInputLayout.class);
    target.mNameLayoutView = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'mNameLayoutView'", TextInputLayout.class);
    target.passwordErrorText = Utils.findRequiredViewAsType(source, R.id.password_error_text_3, "field 'passwordErrorText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sign_up_button, "method 'attemptSignup'");
    signUpButtonView = view;
    // DebouncingOnClickListener ignores taps that follow another too closely, which limits
    // repeated sign-up calls from quick double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.attemptSignup();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpFragment target = this.target;
    // Calling unbind a second time throws IllegalStateException instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailView = null;
    target.mPasswordView = null;
    target.mNameView = null;
    target.mEmailLayoutView = null;
    target.mPasswordLayoutView = null;
    target.mNameLayoutView = null;
    target.passwordErrorText = null;

    // Removing the listener drops the button's reference, through the anonymous click listener, to
    // the fragment.
    signUpButtonView.setOnClickListener(null);
    signUpButtonView = null;
  }
}
