/*
 * Connects LoginFragment's annotated fields and handlers to the views in an inflated layout. The
 * constructor looks up each required view by id, assigns the fragment fields, and attaches
 * listeners that forward to onPasswordEditorAction and onClick. The five view7f fields keep the
 * views that carry listeners so unbind can detach them. unbind may run once per instance; a second
 * call throws.
 */
package com.telmetia.leopard.fragments;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.leopard.R;

public class LoginFragment_ViewBinding implements Unbinder {
  public LoginFragment target;

  public View view7f09013b;

  public View view7f090054;

  public View view7f090093;

  public View view7f090087;

  public View view7f090092;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error that includes the description text when the view
    // is missing or of another type.
    target.emailTextView = Utils.findRequiredViewAsType(source, R.id.input_email_address, "field 'emailTextView'", EditText.class);
    // Looked up once and reused both for the field and for the editor-action listener.
    view = Utils.findRequiredView(source, R.id.input_password, "field 'passwordTextView' and method 'onPasswordEditorAction'");
    target.passwordTextView = Utils.castView(view, R.id.input_password, "field 'passwordTextView'", EditText.class);
    // Kept only so unbind can remove the editor-action listener from the password field.
    view7f09013b = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.onPasswordEditorAction(textView, actionId, event);
      }
    });
    target.fingerprintLayout = Utils.findRequiredViewAsType(source, R.id.fingerprint, "field 'fingerprintLayout'", LinearLayout.class);
    target.mContainerFingerprintAuthentication = Utils.findRequiredViewAsType(source, R.id.container_fingerprint_authentication, "field 'mContainerFingerprintAuthentication'", LinearLayout.class);
    target.switchFinger = Utils.findRequiredViewAsType(source, R.id.switchFinger, "field 'switchFinger'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.amazon_key_layout, "field 'amazonKeyLayout' and method 'onClick'");
    target.amazonKeyLayout = Utils.castView(view, R.id.amazon_key_layout, "field 'amazonKeyLayout'", LinearLayout.class);
    view7f090054 = view;
    // ButterKnife's debouncing listener drops a click that arrives before an earlier click has
    // been handled, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.appVersionTextView = Utils.findRequiredViewAsType(source, R.id.version_text_view, "field 'appVersionTextView'", TextView.class);
    // The three buttons have no fields in LoginFragment; they are found only to attach the shared
    // onClick handler.
    view = Utils.findRequiredView(source, R.id.btn_signup, "method 'onClick'");
    view7f090093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forgot, "method 'onClick'");
    view7f090087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign_in, "method 'onClick'");
    view7f090092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // Guards against a second unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailTextView = null;
    target.passwordTextView = null;
    target.fingerprintLayout = null;
    target.mContainerFingerprintAuthentication = null;
    target.switchFinger = null;
    target.amazonKeyLayout = null;
    target.appVersionTextView = null;

    ((TextView) view7f09013b).setOnEditorActionListener(null);
    view7f09013b = null;
    view7f090054.setOnClickListener(null);
    view7f090054 = null;
    view7f090093.setOnClickListener(null);
    view7f090093 = null;
    view7f090087.setOnClickListener(null);
    view7f090087 = null;
    view7f090092.setOnClickListener(null);
    view7f090092 = null;
  }
}
