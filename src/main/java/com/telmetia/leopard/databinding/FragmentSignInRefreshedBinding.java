/*
 * Wraps a ScrollView tree holding fifteen required children: three buttons, an email EditText and
 * a password TextInputEditText with their TextInputLayout wrappers, two LinearLayouts, two
 * ImageViews, a SwitchCompat, two TextViews and a Guideline. inflate builds
 * fragment_sign_in_refreshed and passes the root to a binder helper. bind resolves every child in
 * field order and calls the private constructor directly. getRoot reaches the root through a
 * helper, while getTypedRoot returns the stored ScrollView.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.SignInRefreshedInflater;
import app.reflect.SignInRefreshedBinder;
import app.reflect.SignInRefreshedRootGetter;

import com.telmetia.leopard.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentSignInRefreshedBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnForgot;

  @NonNull
  public final Button btnSignIn;

  @NonNull
  public final Button btnSignup;

  /**
   * This field and fingerprint are both LinearLayouts found by their own ids; bind does not check
   * how they nest.
   */
  @NonNull
  public final LinearLayout containerFingerprintAuthentication;

  @NonNull
  public final LinearLayout fingerprint;

  @NonNull
  public final ImageView fingerprintImage;

  /**
   * Typed as a plain EditText while inputPassword is a TextInputEditText; if the layout puts
   * another class under input_email_address, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditText inputEmailAddress;

  @NonNull
  public final TextInputEditText inputPassword;

  @NonNull
  public final ImageView ivWifiConfig;

  @NonNull
  public final TextInputLayout layoutEmailAddress;

  @NonNull
  public final TextInputLayout layoutPassword;

  /**
   * The Guideline is required like every other child, so a layout without middle_guideline cannot
   * be bound.
   */
  @NonNull
  public final Guideline middleGuideline;

  /**
   * Typed as the AppCompat SwitchCompat, so the layout must declare that class or a subclass under
   * switchFinger, or bind throws at the assignment.
   */
  @NonNull
  public final SwitchCompat switchFinger;

  @NonNull
  public final TextView textFinger;

  @NonNull
  public final TextView versionTextView;

  private FragmentSignInRefreshedBinding(@NonNull ScrollView rootView, @NonNull Button btnForgot,
      @NonNull Button btnSignIn, @NonNull Button btnSignup,
      @NonNull LinearLayout containerFingerprintAuthentication,
      @NonNull LinearLayout fingerprint, @NonNull ImageView fingerprintImage,
      @NonNull EditText inputEmailAddress, @NonNull TextInputEditText inputPassword,
      @NonNull ImageView ivWifiConfig, @NonNull TextInputLayout layoutEmailAddress,
      @NonNull TextInputLayout layoutPassword, @NonNull Guideline middleGuideline,
      @NonNull SwitchCompat switchFinger, @NonNull TextView textFinger,
      @NonNull TextView versionTextView) {
    this.rootView = rootView;
    this.btnForgot = btnForgot;
    this.btnSignIn = btnSignIn;
    this.btnSignup = btnSignup;
    this.containerFingerprintAuthentication = containerFingerprintAuthentication;
    this.fingerprint = fingerprint;
    this.fingerprintImage = fingerprintImage;
    this.inputEmailAddress = inputEmailAddress;
    this.inputPassword = inputPassword;
    this.ivWifiConfig = ivWifiConfig;
    this.layoutEmailAddress = layoutEmailAddress;
    this.layoutPassword = layoutPassword;
    this.middleGuideline = middleGuideline;
    this.switchFinger = switchFinger;
    this.textFinger = textFinger;
    this.versionTextView = versionTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns whatever the helper yields for this binding; callers that need the ScrollView type
    // use getTypedRoot instead.
    return SignInRefreshedRootGetter.getSignInRefreshedRoot(this);
  }

  @NonNull
  public ScrollView getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInRefreshedBinding inflate(@NonNull LayoutInflater inflater) {
    // Unlike the three-argument overload, this one declares no checked exception; it passes a null
    // parent and false, so no view is attached.
    return SignInRefreshedInflater.inflateSignInRefreshed(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInRefreshedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Inflating with false keeps the returned view as the inflated root for the binder; when
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_sign_in_refreshed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return SignInRefreshedBinder.bindSignInRefreshed(root);
  }

  @NonNull
  public static FragmentSignInRefreshedBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      // Lookups follow field order, so with several views missing, btn_forgot is checked first and
      // would be the one reported.
      id = R.id.btn_forgot;
      Button btnForgot = ViewBindings.findChildViewById(rootView, id);
      if (btnForgot == null) {
        break missingId;
      }

      id = R.id.btn_sign_in;
      Button btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.btn_signup;
      Button btnSignup = ViewBindings.findChildViewById(rootView, id);
      if (btnSignup == null) {
        break missingId;
      }

      id = R.id.container_fingerprint_authentication;
      LinearLayout containerFingerprintAuthentication = ViewBindings.findChildViewById(rootView, id);
      if (containerFingerprintAuthentication == null) {
        break missingId;
      }

      id = R.id.fingerprint;
      LinearLayout fingerprint = ViewBindings.findChildViewById(rootView, id);
      if (fingerprint == null) {
        break missingId;
      }

      id = R.id.fingerprint_image;
      ImageView fingerprintImage = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintImage == null) {
        break missingId;
      }

      id = R.id.input_email_address;
      EditText inputEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (inputEmailAddress == null) {
        break missingId;
      }

      id = R.id.input_password;
      TextInputEditText inputPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputPassword == null) {
        break missingId;
      }

      id = R.id.iv_wifi_config;
      ImageView ivWifiConfig = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiConfig == null) {
        break missingId;
      }

      id = R.id.layout_email_address;
      TextInputLayout layoutEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmailAddress == null) {
        break missingId;
      }

      id = R.id.layout_password;
      TextInputLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.middle_guideline;
      Guideline middleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (middleGuideline == null) {
        break missingId;
      }

      // This id is camel case, unlike its neighbours, so a missing switch is reported as
      // id/switchFinger.
      id = R.id.switchFinger;
      SwitchCompat switchFinger = ViewBindings.findChildViewById(rootView, id);
      if (switchFinger == null) {
        break missingId;
      }

      id = R.id.text_finger;
      TextView textFinger = ViewBindings.findChildViewById(rootView, id);
      if (textFinger == null) {
        break missingId;
      }

      id = R.id.version_text_view;
      TextView versionTextView = ViewBindings.findChildViewById(rootView, id);
      if (versionTextView == null) {
        break missingId;
      }

      // Only the root cast can still fail here: a root that is not a ScrollView throws
      // ClassCastException.
      return new FragmentSignInRefreshedBinding((ScrollView) rootView, btnForgot, btnSignIn,
          btnSignup, containerFingerprintAuthentication, fingerprint, fingerprintImage,
          inputEmailAddress, inputPassword, ivWifiConfig, layoutEmailAddress, layoutPassword,
          middleGuideline, switchFinger, textFinger, versionTextView);
    }
    // Example: if every view up to iv_wifi_config is found but layout_email_address is not, id
    // holds R.id.layout_email_address and the message ends in id/layout_email_address.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
