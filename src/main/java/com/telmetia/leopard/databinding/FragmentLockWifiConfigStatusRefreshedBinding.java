/*
 * Binds the children of one inflated layout whose root is a ConstraintLayout to typed final fields
 * for a Wi-Fi status screen: two images and three text views, plus the root exposed again as
 * pinContentLayout. Instances come from either inflate overload or from bind on an already
 * inflated root. bind checks the children in alphabetical order and throws naming the first
 * missing id. It takes the root by a cast rather than a lookup, so a bound instance holds the same
 * object in rootView and pinContentLayout.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmetia.leopard.R;

public final class FragmentLockWifiConfigStatusRefreshedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivWifiConfigLock;

  @NonNull
  public final ImageView ivWifiConfigProgress;

  /**
   * Same object as rootView and the value getRoot returns.
   */
  @NonNull
  public final ConstraintLayout pinContentLayout;

  @NonNull
  public final TextView tvSelectedWifiName;

  @NonNull
  public final TextView tvWifiStatusMessage;

  @NonNull
  public final TextView tvWifiStatusTitle;

  private FragmentLockWifiConfigStatusRefreshedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivWifiConfigLock, @NonNull ImageView ivWifiConfigProgress,
      @NonNull ConstraintLayout pinContentLayout, @NonNull TextView tvSelectedWifiName,
      @NonNull TextView tvWifiStatusMessage, @NonNull TextView tvWifiStatusTitle) {
    this.rootView = rootView;
    this.ivWifiConfigLock = ivWifiConfigLock;
    this.ivWifiConfigProgress = ivWifiConfigProgress;
    this.pinContentLayout = pinContentLayout;
    this.tvSelectedWifiName = tvSelectedWifiName;
    this.tvWifiStatusMessage = tvWifiStatusMessage;
    this.tvWifiStatusTitle = tvWifiStatusTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns ConstraintLayout, narrowing ViewBinding's View type, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentLockWifiConfigStatusRefreshedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and has no parent-derived layout params.
    return FragmentLockWifiConfigStatusRefreshedBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLockWifiConfigStatusRefreshedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the return value. parent must be non-null if attachToParent
    // is true, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_lock_wifi_config_status_refreshed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FragmentLockWifiConfigStatusRefreshedBinding.bind(root);
  }

  @NonNull
  public static FragmentLockWifiConfigStatusRefreshedBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // Breaking out of this block on a missing view leads to the throw; success returns from
    // within.
    missingId: {
      id = R.id.iv_wifi_config_lock;
      ImageView ivWifiConfigLock = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiConfigLock == null) {
        break missingId;
      }

      id = R.id.iv_wifi_config_progress;
      ImageView ivWifiConfigProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiConfigProgress == null) {
        break missingId;
      }

      // The root is itself this view, so it is cast instead of searched among the children, and id
      // is not updated for it. A non-ConstraintLayout root fails here with ClassCastException
      // before the three text views are checked.
      ConstraintLayout pinContentLayout = (ConstraintLayout) rootView;

      id = R.id.tv_selected_wifi_name;
      TextView tvSelectedWifiName = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedWifiName == null) {
        break missingId;
      }

      id = R.id.tv_wifi_status_message;
      TextView tvWifiStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiStatusMessage == null) {
        break missingId;
      }

      id = R.id.tv_wifi_status_title;
      TextView tvWifiStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiStatusTitle == null) {
        break missingId;
      }

      return new FragmentLockWifiConfigStatusRefreshedBinding((ConstraintLayout) rootView,
          ivWifiConfigLock, ivWifiConfigProgress, pinContentLayout, tvSelectedWifiName,
          tvWifiStatusMessage, tvWifiStatusTitle);
    }
    // id holds the failed lookup. For example, a missing tv_wifi_status_title leaves id at
    // R.id.tv_wifi_status_title, which the message names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
