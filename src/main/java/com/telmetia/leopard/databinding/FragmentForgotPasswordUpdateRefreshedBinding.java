/*
 * Binds the forgot-password update layout to typed view references. inflate loads
 * R.layout.fragment_forgot_password_update_refreshed, optionally attaches it to a parent, and
 * hands the root to ForgotPasswordUpdateRefreshedBinder.bind. bind looks up twelve child views by
 * ID in a fixed order. It then either builds the binding through the private constructor or
 * throws, naming the first ID it could not find. All fields are final and set once, so a binding
 * keeps referring to the views of the tree it was built from.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.ForgotPasswordUpdateRefreshedBinder;
import app.reflect.ForgotPasswordUpdateRefreshedInflater;
import app.reflect.ForgotPasswordUpdateRefreshedRootAccessor;

import com.telmetia.leopard.R;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Keeps the ScrollView root private and exposes each bound child as a public final field, so
 * callers reach the views without their own findViewById calls.
 */
public final class FragmentForgotPasswordUpdateRefreshedBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnResetPassword;

  @NonNull
  public final EditText inputConfirmationCode;

  @NonNull
  public final TextInputEditText inputNewPassword;

  @NonNull
  public final TextInputLayout layoutConfirmationCode;

  @NonNull
  public final TextInputLayout layoutPassword;

  @NonNull
  public final LinearLayout loginForm;

  @NonNull
  public final TextView passwordErrorText1;

  @NonNull
  public final TextView passwordErrorText2;

  @NonNull
  public final View separateLine5;

  @NonNull
  public final TextView signOutEverywhereDescriptionText;

  @NonNull
  public final TextView signOutEverywhereText;

  @NonNull
  public final SwitchMaterial smGlobalSignout;

  /**
   * Private and stores its arguments without checks, relying on bind to have rejected every null
   * lookup before calling it.
   */
  private FragmentForgotPasswordUpdateRefreshedBinding(@NonNull ScrollView rootView,
      @NonNull Button btnResetPassword, @NonNull EditText inputConfirmationCode,
      @NonNull TextInputEditText inputNewPassword, @NonNull TextInputLayout layoutConfirmationCode,
      @NonNull TextInputLayout layoutPassword, @NonNull LinearLayout loginForm,
      @NonNull TextView passwordErrorText1, @NonNull TextView passwordErrorText2,
      @NonNull View separateLine5, @NonNull TextView signOutEverywhereDescriptionText,
      @NonNull TextView signOutEverywhereText, @NonNull SwitchMaterial smGlobalSignout) {
    this.rootView = rootView;
    this.btnResetPassword = btnResetPassword;
    this.inputConfirmationCode = inputConfirmationCode;
    this.inputNewPassword = inputNewPassword;
    this.layoutConfirmationCode = layoutConfirmationCode;
    this.layoutPassword = layoutPassword;
    this.loginForm = loginForm;
    this.passwordErrorText1 = passwordErrorText1;
    this.passwordErrorText2 = passwordErrorText2;
    this.separateLine5 = separateLine5;
    this.signOutEverywhereDescriptionText = signOutEverywhereDescriptionText;
    this.signOutEverywhereText = signOutEverywhereText;
    this.smGlobalSignout = smGlobalSignout;
  }

  @Override
  @NonNull
  public View getRoot() {
        // Delegates to ForgotPasswordUpdateRefreshedRootAccessor instead of returning the field;
        // getRootView below is the method that reads rootView directly, with the narrower
        // ScrollView type.
        return ForgotPasswordUpdateRefreshedRootAccessor.getRoot(this);
  }

  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordUpdateRefreshedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent and false mean the root gets no layout params from a container and is not
    // attached anywhere; the caller places it.
    return ForgotPasswordUpdateRefreshedInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordUpdateRefreshedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
      throws Throwable {
    // attachToRoot stays false even when attaching, because the parent is still used to build
    // fitting layout params while inflate returns the layout's own root instead of the parent,
    // which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_forgot_password_update_refreshed, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null or addView
      // throws NullPointerException; with false, a null parent is fine.
      parent.addView(root);
    }
        // Binding goes through ForgotPasswordUpdateRefreshedBinder.bind rather than calling the
        // bind method of this class directly.
        return ForgotPasswordUpdateRefreshedBinder.bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordUpdateRefreshedBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so the error below names the missing one.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below; control reaches the
    // return inside it only when all twelve views were found.
    missingId: {
      id = R.id.btn_reset_password;
      // ViewBindings.findChildViewById searches only the children of rootView and their
      // descendants, returning null when none carries the ID, so each result is checked before the
      // next lookup.
      Button btnResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnResetPassword == null) {
        break missingId;
      }

      id = R.id.input_confirmation_code;
      EditText inputConfirmationCode = ViewBindings.findChildViewById(rootView, id);
      if (inputConfirmationCode == null) {
        break missingId;
      }

      id = R.id.input_new_password;
      TextInputEditText inputNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputNewPassword == null) {
        break missingId;
      }

      id = R.id.layout_confirmation_code;
      TextInputLayout layoutConfirmationCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirmationCode == null) {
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

      id = R.id.password_error_text_1;
      TextView passwordErrorText1 = ViewBindings.findChildViewById(rootView, id);
      if (passwordErrorText1 == null) {
        break missingId;
      }

      id = R.id.password_error_text_2;
      TextView passwordErrorText2 = ViewBindings.findChildViewById(rootView, id);
      if (passwordErrorText2 == null) {
        break missingId;
      }

      id = R.id.separate_line_5;
      View separateLine5 = ViewBindings.findChildViewById(rootView, id);
      if (separateLine5 == null) {
        break missingId;
      }

      id = R.id.sign_out_everywhere_description_text;
      TextView signOutEverywhereDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (signOutEverywhereDescriptionText == null) {
        break missingId;
      }

      id = R.id.sign_out_everywhere_text;
      TextView signOutEverywhereText = ViewBindings.findChildViewById(rootView, id);
      if (signOutEverywhereText == null) {
        break missingId;
      }

      id = R.id.sm_global_signout;
      SwitchMaterial smGlobalSignout = ViewBindings.findChildViewById(rootView, id);
      if (smGlobalSignout == null) {
        break missingId;
      }

      // The ScrollView cast comes after every lookup, so a missing child is reported before a
      // wrong root type would be.
      return new FragmentForgotPasswordUpdateRefreshedBinding((ScrollView) rootView,
          btnResetPassword, inputConfirmationCode, inputNewPassword, layoutConfirmationCode,
          layoutPassword, loginForm, passwordErrorText1, passwordErrorText2, separateLine5,
          signOutEverywhereDescriptionText, signOutEverywhereText, smGlobalSignout);
    }
    // getResourceName gives the package:type/entry form; for example, if only sm_global_signout is
    // absent, the message ends in a name like <package>:id/sm_global_signout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
