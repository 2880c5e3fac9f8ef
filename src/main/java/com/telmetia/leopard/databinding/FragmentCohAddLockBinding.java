/*
 * Holds only the root ConstraintLayout of the add-lock layout, with no child views. Inflating and
 * binding are both handed off to helper classes.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.reflect.CohAddLockBinder;
import app.reflect.CohAddLockConstructor;
import app.reflect.CohAddLockInflater;

import com.telmetia.leopard.R;

public final class FragmentCohAddLockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Stores only the root, because this binding exposes no child views.
   */
  private FragmentCohAddLockBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCohAddLockBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    return CohAddLockInflater.inflateCohAddLock(inflater, null, false);
  }

  @NonNull
  public static FragmentCohAddLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    View root = inflater.inflate(R.layout.fragment_coh_add_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The binder helper builds the binding from the new root.
    return CohAddLockBinder.bindCohAddLock(root);
  }

  @NonNull
  public static FragmentCohAddLockBinding bind(@NonNull View rootView) throws Throwable {
    // A null root is rejected with an NPE whose message is the parameter name, before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException here; the constructor helper
    // builds the instance.
    return CohAddLockConstructor.newCohAddLock((ConstraintLayout) rootView);
  }
}
