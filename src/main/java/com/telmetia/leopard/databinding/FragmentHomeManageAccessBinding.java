/*
 * Binds the home manage access layout, whose FrameLayout root has no bound children. inflate loads
 * R.layout.fragment_home_manage_access and passes the root to HomeManageAccessBinder.bind. bind
 * checks the root and hands it to HomeManageAccessFactory.create.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.reflect.HomeManageAccessBinder;
import app.reflect.HomeManageAccessFactory;
import app.reflect.HomeManageAccessInflater;
import app.reflect.HomeManageAccessRootAccessor;

import com.telmetia.leopard.R;

public final class FragmentHomeManageAccessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Private and only stores the root; bind creates instances through HomeManageAccessFactory
   * rather than this constructor.
   */
  private FragmentHomeManageAccessBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
        // Delegates to HomeManageAccessRootAccessor; getRootView below returns the stored field
        // with its FrameLayout type.
        return HomeManageAccessRootAccessor.getRoot(this);
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeManageAccessBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    return HomeManageAccessInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeManageAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Inflated unattached so the layout's own root comes back; if attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.fragment_home_manage_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
        return HomeManageAccessBinder.bind(root);
  }

  @NonNull
  public static FragmentHomeManageAccessBinding bind(@NonNull View rootView) throws Throwable {
    // With no child lookups there is no missing-ID message. A null root is reported with the bare
    // message rootView, and a root that is not a FrameLayout fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return HomeManageAccessFactory.create((FrameLayout) rootView);
  }
}
