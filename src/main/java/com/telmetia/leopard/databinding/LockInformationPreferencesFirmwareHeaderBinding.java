/*
 * Wraps the lock_information_preferences_firmware_header layout, whose only required child is the
 * firmware_versions_tv text view beneath a ConstraintLayout root. bind checks for that one child
 * and hands the root and the child to LockInformationFirmwareHeaderFactory.create. The
 * three-argument inflate creates the view tree and passes its root to
 * LockInformationFirmwareHeaderBinder.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.LockInformationFirmwareHeaderBinder;
import app.reflect.LockInformationFirmwareHeaderFactory;
import app.reflect.LockInformationFirmwareHeaderInflater;

import com.telmetia.leopard.R;

public final class LockInformationPreferencesFirmwareHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView firmwareVersionsTv;

  private LockInformationPreferencesFirmwareHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView firmwareVersionsTv) {
    this.rootView = rootView;
    this.firmwareVersionsTv = firmwareVersionsTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockInformationPreferencesFirmwareHeaderBinding inflate(
      @NonNull LayoutInflater inflater) throws Throwable {
    return LockInformationFirmwareHeaderInflater.inflateLockInformationFirmwareHeader(inflater, null, false);
  }

  @NonNull
  public static LockInformationPreferencesFirmwareHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) throws Throwable {
    // attachToRoot is false, so the returned view is the layout root, not parent; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.lock_information_preferences_firmware_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LockInformationFirmwareHeaderBinder.bindLockInformationFirmwareHeader(root);
  }

  @NonNull
  public static LockInformationPreferencesFirmwareHeaderBinding bind(@NonNull View view)
      throws Throwable {
    int id = R.id.firmware_versions_tv;
    TextView firmwareVersionsTv = (TextView) ViewBindings.findChildViewById(view, id);
    // With only one lookup, id cannot change, so the message always names firmware_versions_tv.
    if (firmwareVersionsTv == null) {
      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast throws ClassCastException if view is not a ConstraintLayout.
    return LockInformationFirmwareHeaderFactory.create((ConstraintLayout) view, firmwareVersionsTv);
  }
}
