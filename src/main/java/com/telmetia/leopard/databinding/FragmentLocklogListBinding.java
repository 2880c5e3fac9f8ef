/*
 * Gives typed access to two required children, a RecyclerView and a SwipeRefreshLayout, under a
 * CoordinatorLayout root. bind looks up both by id and throws a NullPointerException naming the
 * first absent one. When both exist, it builds the holder through
 * LocklogListConstructor.newLocklogList rather than the private constructor, and like both inflate
 * methods it declares Throwable. The three-argument inflate inflates without attaching, optionally
 * adds the root to parent, and hands it to LocklogListBinder.bindLocklogList.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.LocklogListBinder;
import app.reflect.LocklogListConstructor;
import app.reflect.LocklogListInflater;

import com.telmetia.leopard.R;

public final class FragmentLocklogListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView sectionHeaderList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentLocklogListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView sectionHeaderList,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.sectionHeaderList = sectionHeaderList;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocklogListBinding bind(@NonNull View rootView) throws Throwable {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.sectionHeaderList;
      RecyclerView sectionHeaderList = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderList == null) {
        break missingId;
      }

      // Reached only when sectionHeaderList was found; if that view is absent, this lookup is
      // skipped and the message names sectionHeaderList.
      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout here, so a different root type throws
      // ClassCastException after both children were found.
      return LocklogListConstructor.newLocklogList((CoordinatorLayout) rootView, sectionHeaderList,
          swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentLocklogListBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    return LocklogListInflater.inflateLocklogList(inflater, null, false);
  }

  @NonNull
  public static FragmentLocklogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    View root = inflater.inflate(R.layout.fragment_locklog_list, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return LocklogListBinder.bindLocklogList(root);
  }
}
