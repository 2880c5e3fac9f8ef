/*
 * Binds the MFA code entry layout: a LinearLayout root holding an EditText for the code and a
 * TextView label. bind looks up the two children by id and builds the binding through
 * MfaCodeBindingConstructorBridge instead of calling the private constructor. getRoot goes through
 * MfaCodeRootBridge, while getRootLinearLayout returns the stored field. The inflate overloads
 * route through MfaCodeBindingInflater and MfaCodeBindingBinder.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.MfaCodeBindingBinder;
import app.reflect.MfaCodeBindingConstructorBridge;
import app.reflect.MfaCodeBindingInflater;
import app.reflect.MfaCodeRootBridge;

import com.telmetia.leopard.R;

public final class FragmentEnterMfaCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextMfaCode;

  @NonNull
  public final TextView labelMfaCode;

  private FragmentEnterMfaCodeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTextMfaCode, @NonNull TextView labelMfaCode) {
    this.rootView = rootView;
    this.editTextMfaCode = editTextMfaCode;
    this.labelMfaCode = labelMfaCode;
  }

  /**
   * The result is typed only as View and comes from MfaCodeRootBridge. Use getRootLinearLayout for
   * the LinearLayout-typed root.
   */
  @Override
  @NonNull
  public View getRoot() {
    return MfaCodeRootBridge.getMfaCodeRoot(this);
  }

  @NonNull
  public LinearLayout getRootLinearLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterMfaCodeBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    return MfaCodeBindingInflater.inflateMfaCodeBinding(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterMfaCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    View root = inflater.inflate(R.layout.fragment_enter_mfa_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding is delegated to MfaCodeBindingBinder rather than to this class's own bind method.
    return MfaCodeBindingBinder.bindMfaCodeBinding(root);
  }

  /**
   * Declares throws Throwable because construction goes through the bridge call below. A missing
   * view still ends in NullPointerException.
   */
  @NonNull
  public static FragmentEnterMfaCodeBinding bind(@NonNull View rootView) throws Throwable {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // The label lookup runs only if the code field was found. If both are missing, the message
    // names edit_text_mfa_code.
    missingId: {
      id = R.id.edit_text_mfa_code;
      EditText editTextMfaCode = ViewBindings.findChildViewById(rootView, id);
      if (editTextMfaCode == null) {
        break missingId;
      }

      id = R.id.label_mfa_code;
      TextView labelMfaCode = ViewBindings.findChildViewById(rootView, id);
      if (labelMfaCode == null) {
        break missingId;
      }

      // The LinearLayout cast happens before the bridge call, so a root of another type fails with
      // ClassCastException.
      return MfaCodeBindingConstructorBridge.createMfaCodeBinding((LinearLayout) rootView,
          editTextMfaCode, labelMfaCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
