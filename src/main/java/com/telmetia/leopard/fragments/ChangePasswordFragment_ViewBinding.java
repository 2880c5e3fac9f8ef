/*
 * ButterKnife view binding for ChangePasswordFragment. The constructor looks up each required view
 * by id, casts it into the matching fragment field, and attaches a TextWatcher to both password
 * fields; each watcher calls target.afterTextChanged. unbind nulls the fragment fields and removes
 * the two watchers. Calling unbind a second time throws.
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
import butterknife.internal.Utils;

import com.telmetia.leopard.R;
import com.google.android.material.textfield.TextInputLayout;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which uses null to detect that the bindings were already cleared.
   */
  public ChangePasswordFragment target;

  /**
   * The bound views and their watchers are kept so unbind can remove exactly the listeners added
   * here.
   */
  public View currentPasswordBoundView;
  public TextWatcher currentPasswordTextWatcher;
  public View newPasswordBoundView;
  public TextWatcher newPasswordTextWatcher;

  @UiThread
  public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source) {
    this.target = target;

    View view;
    // Fails if the layout has no current_password view; the description names the field and method
    // for the error message.
    view = Utils.findRequiredView(source, R.id.current_password, "field 'mCurrentPasswordView' and method 'afterTextChanged'");
    target.mCurrentPasswordView = Utils.castView(view, R.id.current_password, "field 'mCurrentPasswordView'", EditText.class);
    currentPasswordBoundView = view;
    currentPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // The fragment method runs from onTextChanged, not from the watcher's own
        // afterTextChanged, which is empty. The CharSequence is cast to Editable for it.
        target.afterTextChanged(Utils.castParam(p0, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(currentPasswordTextWatcher);
    // Same setup as the current-password field, for new_password.
    view = Utils.findRequiredView(source, R.id.new_password, "field 'mNewPasswordView' and method 'afterTextChanged'");
    target.mNewPasswordView = Utils.castView(view, R.id.new_password, "field 'mNewPasswordView'", EditText.class);
    newPasswordBoundView = view;
    newPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterTextChanged(Utils.castParam(p0, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(newPasswordTextWatcher);
    // The remaining views are bound without listeners.
    target.mCbGlobalSignout = Utils.findRequiredViewAsType(source, R.id.cb_global_signout, "field 'mCbGlobalSignout'", CheckBox.class);
    target.mCurrentPasswordLayoutView = Utils.findRequiredViewAsType(source, R.id.layout_current_password, "field 'mCurrentPasswordLayoutView'", TextInputLayout.class);
    target.mNewPasswordLayoutView = Utils.findRequiredViewAsType(source, R.id.layout_new_password, "field 'mNewPasswordLayoutView'", TextInputLayout.class);
    target.passwordErrorText = Utils.findRequiredViewAsType(source, R.id.password_error_text_1, "field 'passwordErrorText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordFragment target = this.target;
    // A second unbind throws because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view fields so it keeps no references to the old views.
    target.mCurrentPasswordView = null;
    target.mNewPasswordView = null;
    target.mCbGlobalSignout = null;
    target.mCurrentPasswordLayoutView = null;
    target.mNewPasswordLayoutView = null;
    target.passwordErrorText = null;

    ((TextView) currentPasswordBoundView).removeTextChangedListener(currentPasswordTextWatcher);
    // The watchers are removed before their references are dropped, so the fields stop calling
    // into a fragment whose views are now null.
    currentPasswordTextWatcher = null;
    currentPasswordBoundView = null;
    ((TextView) newPasswordBoundView).removeTextChangedListener(newPasswordTextWatcher);
    newPasswordTextWatcher = null;
    newPasswordBoundView = null;
  }
}
