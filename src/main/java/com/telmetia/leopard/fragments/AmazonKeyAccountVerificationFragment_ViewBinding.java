/*
 * Connects the verification fragment's fields to the views in its layout and routes
 * continue-button clicks to the fragment's onClick. The constructor runs on the UI thread with the
 * layout root as source. unbind reverses every assignment and may run only once.
 */
package com.telmetia.leopard.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.leopard.R;
import com.google.android.material.textfield.TextInputLayout;

public class AmazonKeyAccountVerificationFragment_ViewBinding implements Unbinder {
  public AmazonKeyAccountVerificationFragment target;

  public View continueButtonView;

  @UiThread
  public AmazonKeyAccountVerificationFragment_ViewBinding(
      final AmazonKeyAccountVerificationFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing or the view has the wrong type,
    // so layout ids and fields must stay in step.
    target.verficationCodeLayout = Utils.findRequiredViewAsType(source, R.id.amazon_key_verification_code_layout, "field 'verficationCodeLayout'", TextInputLayout.class);
    target.verificationCodeEdittext = Utils.findRequiredViewAsType(source, R.id.verification_code_edittext, "field 'verificationCodeEdittext'", EditText.class);
    target.verificationCodeTextview = Utils.findRequiredViewAsType(source, R.id.verification_code_text_view, "field 'verificationCodeTextview'", TextView.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.new_password_layout, "field 'passwordLayout'", TextInputLayout.class);
    target.passwordEdittext = Utils.findRequiredViewAsType(source, R.id.new_password_edittext, "field 'passwordEdittext'", EditText.class);
    view = Utils.findRequiredView(source, R.id.amazon_key_email_continue_button, "field 'continueButton' and method 'onClick'");
    target.continueButton = Utils.castView(view, R.id.amazon_key_email_continue_button, "field 'continueButton'", Button.class);
    // Kept so that unbind can remove the button's listener.
    continueButtonView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself, so a quick
    // double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.friendlyNameLayout = Utils.findRequiredViewAsType(source, R.id.amazon_key_friendly_name_layout, "field 'friendlyNameLayout'", TextInputLayout.class);
    target.friendlyNameEdittext = Utils.findRequiredViewAsType(source, R.id.amazon_key_friendly_name_edittext, "field 'friendlyNameEdittext'", EditText.class);
    target.passwordErrorText = Utils.findRequiredViewAsType(source, R.id.textView11, "field 'passwordErrorText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AmazonKeyAccountVerificationFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verficationCodeLayout = null;
    target.verificationCodeEdittext = null;
    target.verificationCodeTextview = null;
    target.passwordLayout = null;
    target.passwordEdittext = null;
    target.continueButton = null;
    target.friendlyNameLayout = null;
    target.friendlyNameEdittext = null;
    target.passwordErrorText = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}
