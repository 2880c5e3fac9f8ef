/*
 * Wraps a CoordinatorLayout tree holding three TextInputEditText fields with their three
 * TextInputLayout wrappers, a LinearLayout, an extra TextView and a Button. inflate builds
 * fragment_signup_refreshed and lets a binder helper build the binding from its root. bind finds
 * the nine required children in a fixed order and calls the private constructor; the first missing
 * one stops the lookups and is reported by its resource name.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.SignupRefreshedInflater;
import app.reflect.SignupRefreshedBinder;

import com.telmetia.leopard.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentSignupRefreshedBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextInputEditText emailEdit;

  @NonNull
  public final TextInputLayout layoutEmail;

  @NonNull
  public final TextInputLayout layoutName;

  @NonNull
  public final TextInputLayout layoutPassword;

  /**
   * Looked up by its own id like the rest; bind does not check which of the other views sit inside
   * it.
   */
  @NonNull
  public final LinearLayout loginForm;

  @NonNull
  public final TextInputEditText nameEdit;

  @NonNull
  public final TextInputEditText passwordEdit;

  /**
   * Required like every other field, so a layout without password_error_text_3 cannot be bound at
   * all.
   */
  @NonNull
  public final TextView passwordErrorText3;

  @NonNull
  public final Button signUpButton;

  private FragmentSignupRefreshedBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextInputEditText emailEdit, @NonNull TextInputLayout layoutEmail,
      @NonNull TextInputLayout layoutName, @NonNull TextInputLayout layoutPassword,
      @NonNull LinearLayout loginForm, @NonNull TextInputEditText nameEdit,
      @NonNull TextInputEditText passwordEdit, @NonNull TextView passwordErrorText3,
      @NonNull Button signUpButton) {
    this.rootView = rootView;
    this.emailEdit = emailEdit;
    this.layoutEmail = layoutEmail;
    this.layoutName = layoutName;
    this.layoutPassword = layoutPassword;
    this.loginForm = loginForm;
    this.nameEdit = nameEdit;
    this.passwordEdit = passwordEdit;
    this.passwordErrorText3 = passwordErrorText3;
    this.signUpButton = signUpButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupRefreshedBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means no attach happens, so the absent parent is never
    // dereferenced.
    return SignupRefreshedInflater.inflateSignupRefreshed(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupRefreshedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Inflating with false keeps the inflated root as the view handed to the binder; when
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_signup_refreshed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return SignupRefreshedBinder.bindSignupRefreshed(root);
  }

  @NonNull
  public static FragmentSignupRefreshedBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      // Checks run in field order, emailEdit first and signUpButton last, and only the first
      // missing id reaches the error.
      id = R.id.email_edit;
      TextInputEditText emailEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.layout_email;
      TextInputLayout layoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmail == null) {
        break missingId;
      }

      id = R.id.layout_name;
      TextInputLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.layout_password;
      TextInputLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.login_form;
      LinearLayout loginForm = ViewBindings.findChildViewById(rootView, id);
      if (loginForm == null) {
        break missingId;
      }

      id = R.id.name_edit;
      TextInputEditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.password_edit;
      TextInputEditText passwordEdit = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdit == null) {
        break missingId;
      }

      // The id has an underscore before the digit while the field is passwordErrorText3, and the
      // error shows the id form, id/password_error_text_3.
      id = R.id.password_error_text_3;
      TextView passwordErrorText3 = ViewBindings.findChildViewById(rootView, id);
      if (passwordErrorText3 == null) {
        break missingId;
      }

      id = R.id.sign_up_button;
      Button signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout makes this cast throw ClassCastException after all
      // nine lookups succeeded.
      return new FragmentSignupRefreshedBinding((CoordinatorLayout) rootView, emailEdit,
          layoutEmail, layoutName, layoutPassword, loginForm, nameEdit, passwordEdit,
          passwordErrorText3, signUpButton);
    }
    // Example: if every input is found but sign_up_button is missing, the block breaks on the last
    // check and the message names id/sign_up_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
