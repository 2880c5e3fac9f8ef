/*
 * Binds the child views of one inflated layout whose root is a ScrollView to typed final fields
 * for a Wi-Fi setup form. The form has network-name and password inputs with their wrapping
 * TextInputLayouts, a connect button, a change button, an image and three text views. Instances
 * come from either inflate overload, which inflates and then binds, or from bind on an already
 * inflated root. bind checks the ten children in alphabetical order of their ids and throws naming
 * the first missing one, so every field of a built instance is non-null.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmetia.leopard.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentLockWifiConfigRefreshedBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnConnectWifi;

  /**
   * Each input and its TextInputLayout are bound as separate fields, so callers can read text from
   * the edit field and set hint or error state on the layout without looking either one up.
   */
  @NonNull
  public final TextInputEditText inputWifiPassword;

  @NonNull
  public final TextInputEditText inputWifiSsid;

  @NonNull
  public final ImageView ivWifiConfig;

  @NonNull
  public final TextInputLayout layoutWifiPassword;

  @NonNull
  public final TextInputLayout layoutWifiSsid;

  /**
   * Typed as Button, so the layout must hold a Button or subclass under this id, or the assignment
   * in bind fails with ClassCastException.
   */
  @NonNull
  public final Button tvChangeWifi;

  @NonNull
  public final TextView tvLockMacAddr;

  @NonNull
  public final TextView tvWifiConfigMessage;

  @NonNull
  public final TextView tvWifiConfigTitle;

  private FragmentLockWifiConfigRefreshedBinding(@NonNull ScrollView rootView,
      @NonNull Button btnConnectWifi, @NonNull TextInputEditText inputWifiPassword,
      @NonNull TextInputEditText inputWifiSsid, @NonNull ImageView ivWifiConfig,
      @NonNull TextInputLayout layoutWifiPassword, @NonNull TextInputLayout layoutWifiSsid,
      @NonNull Button tvChangeWifi, @NonNull TextView tvLockMacAddr,
      @NonNull TextView tvWifiConfigMessage, @NonNull TextView tvWifiConfigTitle) {
    this.rootView = rootView;
    this.btnConnectWifi = btnConnectWifi;
    this.inputWifiPassword = inputWifiPassword;
    this.inputWifiSsid = inputWifiSsid;
    this.ivWifiConfig = ivWifiConfig;
    this.layoutWifiPassword = layoutWifiPassword;
    this.layoutWifiSsid = layoutWifiSsid;
    this.tvChangeWifi = tvChangeWifi;
    this.tvLockMacAddr = tvLockMacAddr;
    this.tvWifiConfigMessage = tvWifiConfigMessage;
    this.tvWifiConfigTitle = tvWifiConfigTitle;
  }

  /**
   * Returns the root as a plain View; getRootScrollView returns the same object with its
   * ScrollView type.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Saves callers a cast when they need ScrollView methods, such as scrolling a focused input into
   * view.
   */
  @NonNull
  public android.widget.ScrollView getRootScrollView() {
    return rootView;
  }

  @NonNull
  public static FragmentLockWifiConfigRefreshedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached.
    return FragmentLockWifiConfigRefreshedBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLockWifiConfigRefreshedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root; parent, if given, supplies only layout
    // params. Attaching happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_lock_wifi_config_refreshed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FragmentLockWifiConfigRefreshedBinding.bind(root);
  }

  @NonNull
  public static FragmentLockWifiConfigRefreshedBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the throw below; reaching the end returns a
    // fully bound instance.
    missingId: {
      id = R.id.btn_connect_wifi;
      Button btnConnectWifi = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectWifi == null) {
        break missingId;
      }

      id = R.id.input_wifi_password;
      TextInputEditText inputWifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputWifiPassword == null) {
        break missingId;
      }

      id = R.id.input_wifi_ssid;
      TextInputEditText inputWifiSsid = ViewBindings.findChildViewById(rootView, id);
      if (inputWifiSsid == null) {
        break missingId;
      }

      id = R.id.iv_wifi_config;
      ImageView ivWifiConfig = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiConfig == null) {
        break missingId;
      }

      id = R.id.layout_wifi_password;
      TextInputLayout layoutWifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutWifiPassword == null) {
        break missingId;
      }

      id = R.id.layout_wifi_ssid;
      TextInputLayout layoutWifiSsid = ViewBindings.findChildViewById(rootView, id);
      if (layoutWifiSsid == null) {
        break missingId;
      }

      id = R.id.tv_change_wifi;
      Button tvChangeWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeWifi == null) {
        break missingId;
      }

      id = R.id.tv_lock_mac_addr;
      TextView tvLockMacAddr = ViewBindings.findChildViewById(rootView, id);
      if (tvLockMacAddr == null) {
        break missingId;
      }

      id = R.id.tv_wifi_config_message;
      TextView tvWifiConfigMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiConfigMessage == null) {
        break missingId;
      }

      id = R.id.tv_wifi_config_title;
      TextView tvWifiConfigTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiConfigTitle == null) {
        break missingId;
      }

      // The cast requires a ScrollView root; any other root fails with ClassCastException after
      // every lookup has succeeded.
      return new FragmentLockWifiConfigRefreshedBinding((ScrollView) rootView, btnConnectWifi,
          inputWifiPassword, inputWifiSsid, ivWifiConfig, layoutWifiPassword, layoutWifiSsid,
          tvChangeWifi, tvLockMacAddr, tvWifiConfigMessage, tvWifiConfigTitle);
    }
    // id still holds the failing lookup. For example, if layout_wifi_ssid is missing, id is
    // R.id.layout_wifi_ssid, the message names it, and the four later ids are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
