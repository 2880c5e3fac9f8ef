/*
 * Binds the home manage locks layout, a FrameLayout root with no bound children. inflate loads
 * R.layout.fragment_home_manage_locks and hands the root to HomeManageLocksBinder.bind. bind
 * rejects a null root and passes it, cast to FrameLayout, to HomeManageLocksFactory.create.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.reflect.HomeManageLocksBinder;
import app.reflect.HomeManageLocksFactory;
import app.reflect.HomeManageLocksInflater;
import app.reflect.HomeManageLocksRootAccessor;

import com.telmetia.leopard.R;

public final class FragmentHomeManageLocksBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentHomeManageLocksBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
        // Delegates to HomeManageLocksRootAccessor; getRootView below returns the stored field
        // with its FrameLayout type.
        return HomeManageLocksRootAccessor.getRoot(this);
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeManageLocksBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    return HomeManageLocksInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeManageLocksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Inflated unattached so the layout's own root comes back; it is added to parent only on
    // request, which then needs parent non-null.
    View root = inflater.inflate(R.layout.fragment_home_manage_locks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
        return HomeManageLocksBinder.bind(root);
  }

  @NonNull
  public static FragmentHomeManageLocksBinding bind(@NonNull View rootView) throws Throwable {
    // Null is rejected with the message rootView before the FrameLayout cast, which throws
    // ClassCastException for any other root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return HomeManageLocksFactory.create((FrameLayout) rootView);
  }
}
