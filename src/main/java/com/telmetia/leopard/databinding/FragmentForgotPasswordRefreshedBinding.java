/*
 * Wraps the fragment_forgot_password_refreshed layout, a LinearLayout root with a user name field,
 * its TextInputLayout, a reset button and a login_form container, in one object with final fields.
 * bind requires all four child ids and otherwise throws, naming the first one missing. The
 * three-argument inflate inflates the layout and passes the root to
 * ForgotPasswordRefreshedBinder.bind. getLinearRoot returns the stored LinearLayout, while getRoot
 * asks ForgotPasswordRefreshedRootAccessor.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.ForgotPasswordRefreshedBinder;
import app.reflect.ForgotPasswordRefreshedBindingInflater;
import app.reflect.ForgotPasswordRefreshedRootAccessor;

import com.telmetia.leopard.R;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentForgotPasswordRefreshedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnResetPassword;

  @NonNull
  public final EditText inputUserName;

  @NonNull
  public final TextInputLayout layoutUserName;

  @NonNull
  public final LinearLayout loginForm;

  /**
   * Private; only bind calls it, after checking that each of the four views is present.
   */
  private FragmentForgotPasswordRefreshedBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnResetPassword, @NonNull EditText inputUserName,
      @NonNull TextInputLayout layoutUserName, @NonNull LinearLayout loginForm) {
    this.rootView = rootView;
    this.btnResetPassword = btnResetPassword;
    this.inputUserName = inputUserName;
    this.layoutUserName = layoutUserName;
    this.loginForm = loginForm;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Answered by ForgotPasswordRefreshedRootAccessor.getRoot(this) rather than the field; use
    // getLinearRoot when the LinearLayout type is needed.
    return ForgotPasswordRefreshedRootAccessor.getRoot(this);
  }

  @NonNull
  public LinearLayout getLinearRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordRefreshedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates to ForgotPasswordRefreshedBindingInflater.inflate with a null parent and
    // attachToParent false.
    return ForgotPasswordRefreshedBindingInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordRefreshedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
      throws Throwable {
    // attachToRoot is false, so the inflated root is returned; a true attachToParent with a null
    // parent makes addView below throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_forgot_password_refreshed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ForgotPasswordRefreshedBinder.bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordRefreshedBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so a break leaves the missing one here for the error message.
    int id;
    missingId: {
      id = R.id.btn_reset_password;
      Button btnResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnResetPassword == null) {
        break missingId;
      }

      id = R.id.input_user_name;
      EditText inputUserName = ViewBindings.findChildViewById(rootView, id);
      if (inputUserName == null) {
        break missingId;
      }

      id = R.id.layout_user_name;
      TextInputLayout layoutUserName = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserName == null) {
        break missingId;
      }

      id = R.id.login_form;
      LinearLayout loginForm = ViewBindings.findChildViewById(rootView, id);
      if (loginForm == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentForgotPasswordRefreshedBinding((LinearLayout) rootView, btnResetPassword,
          inputUserName, layoutUserName, loginForm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
