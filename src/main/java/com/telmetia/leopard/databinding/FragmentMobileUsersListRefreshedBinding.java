/*
 * Binds the fragment_mobile_users_list_refreshed layout, a CoordinatorLayout whose two required
 * children are a SwipeRefreshLayout and a RecyclerView of users. The no-parent inflate delegates
 * to MobileUsersListInflater. The three-argument inflate inflates the tree and delegates binding
 * to MobileUsersListBinder. bind finds and checks both children by id and passes them to
 * MobileUsersListBindingConstructor.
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

import app.reflect.MobileUsersListBindingConstructor;
import app.reflect.MobileUsersListBinder;
import app.reflect.MobileUsersListInflater;

import com.telmetia.leopard.R;

public final class FragmentMobileUsersListRefreshedBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Found by R.id.lock_access_code_user_list_view, so renaming that id in the layout means
   * changing bind as well.
   */
  @NonNull
  public final RecyclerView lockAccessCodeUserListView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentMobileUsersListRefreshedBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView lockAccessCodeUserListView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.lockAccessCodeUserListView = lockAccessCodeUserListView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMobileUsersListRefreshedBinding inflate(@NonNull LayoutInflater inflater) {
    return MobileUsersListInflater.inflateMobileUsersList(inflater, null, false);
  }

  @NonNull
  public static FragmentMobileUsersListRefreshedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Inflating with attach false returns the CoordinatorLayout itself instead of the parent, so
    // the binder receives the right root.
    View root = inflater.inflate(R.layout.fragment_mobile_users_list_refreshed, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a null parent would fail here.
      parent.addView(root);
    }
    return MobileUsersListBinder.bindMobileUsersList(root);
  }

  @NonNull
  public static FragmentMobileUsersListRefreshedBinding bind(@NonNull View rootView)
      throws Throwable {
    int id;
    // The RecyclerView is checked before the SwipeRefreshLayout, so when both are missing only the
    // list view's id is reported.
    missingId: {
      id = R.id.lock_access_code_user_list_view;
      RecyclerView lockAccessCodeUserListView = ViewBindings.findChildViewById(rootView, id);
      if (lockAccessCodeUserListView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout; any other root type throws
      // ClassCastException at this point.
      return MobileUsersListBindingConstructor.create((CoordinatorLayout) rootView,
          lockAccessCodeUserListView, swipeRefreshLayout);
    }
    // The message names the missing resource, for example
    // "com.telmetia.leopard:id/swipe_refresh_layout".
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
