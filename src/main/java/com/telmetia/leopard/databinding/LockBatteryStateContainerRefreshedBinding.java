/*
 * Binds the battery-state container, a LinearLayout holding a required indicator image and a
 * required text view. bind looks up both IDs, throws with the resource name of the first one
 * absent, and builds the instance through
 * LockBatteryStateContainerRefreshedBindingConstructor.create. The three-argument inflate routes
 * its root through LockBatteryStateBinder.bindLockBatteryState. The one-argument form goes through
 * LockBatteryStateContainerRefreshedBindingInflater with a null parent.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.LockBatteryStateBinder;
import app.reflect.LockBatteryStateContainerRefreshedBindingConstructor;
import app.reflect.LockBatteryStateContainerRefreshedBindingInflater;
import app.reflect.LockBatteryStateRootAccessor;

import com.telmetia.leopard.R;

public final class LockBatteryStateContainerRefreshedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView lockStateContainerBatteryIndicator;

  @NonNull
  public final TextView lockStateContainerBatteryText;

  private LockBatteryStateContainerRefreshedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView lockStateContainerBatteryIndicator,
      @NonNull TextView lockStateContainerBatteryText) {
    this.rootView = rootView;
    this.lockStateContainerBatteryIndicator = lockStateContainerBatteryIndicator;
    this.lockStateContainerBatteryText = lockStateContainerBatteryText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return LockBatteryStateRootAccessor.getLockBatteryStateRoot(this);
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LockBatteryStateContainerRefreshedBinding inflate(
      @NonNull LayoutInflater inflater) throws Throwable {
    return LockBatteryStateContainerRefreshedBindingInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static LockBatteryStateContainerRefreshedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
      throws Throwable {
    // The inflater never attaches the view; parent.addView below does, so a true attachToParent
    // with a null parent fails there.
    View root = inflater.inflate(R.layout.lock_battery_state_container_refreshed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LockBatteryStateBinder.bindLockBatteryState(root);
  }

  @NonNull
  public static LockBatteryStateContainerRefreshedBinding bind(@NonNull View rootView)
      throws Throwable {
    int id;
    // id is set before each lookup, so on leaving this block it names the absent view. For
    // example, it names lockStateContainerBatteryText when only the indicator was found.
    missingId: {
      id = R.id.lockStateContainerBatteryIndicator;
      ImageView lockStateContainerBatteryIndicator = ViewBindings.findChildViewById(rootView, id);
      if (lockStateContainerBatteryIndicator == null) {
        break missingId;
      }

      id = R.id.lockStateContainerBatteryText;
      TextView lockStateContainerBatteryText = ViewBindings.findChildViewById(rootView, id);
      if (lockStateContainerBatteryText == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws ClassCastException here.
      return LockBatteryStateContainerRefreshedBindingConstructor.create((LinearLayout) rootView, lockStateContainerBatteryIndicator, lockStateContainerBatteryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
