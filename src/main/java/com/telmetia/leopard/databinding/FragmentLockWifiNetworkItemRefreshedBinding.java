/*
 * Gives typed access to the views of an inflated layout whose root is a ConstraintLayout. bind
 * looks up five required children by id in a fixed order and throws a NullPointerException naming
 * the first absent one. When all five are present, it returns a holder whose final public fields
 * callers read directly. The three-argument inflate inflates the layout, optionally attaches it,
 * and hands the root to LockWifiNetworkItemRefreshedBinder.bind. The one-argument form delegates
 * to LockWifiNetworkItemRefreshedInflater with a null parent and no attachment.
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

import app.reflect.LockWifiNetworkItemRefreshedBinder;
import app.reflect.LockWifiNetworkItemRefreshedInflater;

import com.telmetia.leopard.R;

public final class FragmentLockWifiNetworkItemRefreshedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView advancedRssi;

  @NonNull
  public final TextView lockWifiName;

  @NonNull
  public final ImageView lockWifiStrength;

  @NonNull
  public final ImageView rightArrowView;

  @NonNull
  public final View view;

  /**
   * Holds the same object as rootView, because bind passes the one root view for both.
   */
  @NonNull
  public final ConstraintLayout wifiNetworkListItem;

  private FragmentLockWifiNetworkItemRefreshedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView advancedRssi, @NonNull TextView lockWifiName,
      @NonNull ImageView lockWifiStrength, @NonNull ImageView rightArrowView, @NonNull View view,
      @NonNull ConstraintLayout wifiNetworkListItem) {
    this.rootView = rootView;
    this.advancedRssi = advancedRssi;
    this.lockWifiName = lockWifiName;
    this.lockWifiStrength = lockWifiStrength;
    this.rightArrowView = rightArrowView;
    this.view = view;
    this.wifiNetworkListItem = wifiNetworkListItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLockWifiNetworkItemRefreshedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.advanced_rssi;
      // findChildViewById casts its result to the declared type, so a child of a different class
      // under this id throws ClassCastException here instead of leaving the block.
      TextView advancedRssi = ViewBindings.findChildViewById(rootView, id);
      if (advancedRssi == null) {
        break missingId;
      }

      id = R.id.lock_wifi_name;
      TextView lockWifiName = ViewBindings.findChildViewById(rootView, id);
      if (lockWifiName == null) {
        break missingId;
      }

      id = R.id.lock_wifi_strength;
      ImageView lockWifiStrength = ViewBindings.findChildViewById(rootView, id);
      if (lockWifiStrength == null) {
        break missingId;
      }

      id = R.id.right_arrow_view;
      ImageView rightArrowView = ViewBindings.findChildViewById(rootView, id);
      if (rightArrowView == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // No lookup is made for this field; the root itself is used, and the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout wifiNetworkListItem = (ConstraintLayout) rootView;

      return new FragmentLockWifiNetworkItemRefreshedBinding((ConstraintLayout) rootView,
          advancedRssi, lockWifiName, lockWifiStrength, rightArrowView, view, wifiNetworkListItem);
    }
    // Reached only through a break, with id still set to the first lookup that returned null. For
    // example, if advanced_rssi and lock_wifi_name are found but lock_wifi_strength is not, the
    // message names lock_wifi_strength and the two later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentLockWifiNetworkItemRefreshedBinding inflate(
      @NonNull LayoutInflater inflater) throws Throwable {
    return LockWifiNetworkItemRefreshedInflater.inflateLockWifiNetworkItemRefreshed(inflater, null, false);
  }

  @NonNull
  public static FragmentLockWifiNetworkItemRefreshedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // attachToRoot is false even when attachToParent is true, so inflate returns the layout's own
    // root rather than the parent, and the parent can still supply layout parameters.
    View root = inflater.inflate(R.layout.fragment_lock_wifi_network_item_refreshed, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return LockWifiNetworkItemRefreshedBinder.bind(root);
  }
}
