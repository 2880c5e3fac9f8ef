/*
 * Gives typed access to the views of an inflated layout whose root is a CoordinatorLayout. bind
 * checks eight required children by id in a fixed order and throws a NullPointerException that
 * names the first absent one. Otherwise it returns a holder exposing the children as final public
 * fields. The three-argument inflate inflates without attaching, optionally adds the root to the
 * parent, and passes it to LockWifiNetworksRefreshedBinder.bindLockWifiNetworksRefreshed. The
 * one-argument form delegates to LockWifiNetworksRefreshedInflater with a null parent and no
 * attachment.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.LockWifiNetworksRefreshedBinder;
import app.reflect.LockWifiNetworksRefreshedInflater;

import com.telmetia.leopard.R;

public final class FragmentLockWifiNetworksRefreshedBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView bestResultTitle;

  @NonNull
  public final TextView lockEmptyViewText;

  @NonNull
  public final RecyclerView lockNetworksListView;

  @NonNull
  public final SwipeRefreshLayout lockNetworksSwipeRefreshLayout;

  /**
   * A ConstraintLayout found as a child under network_list_title, not the root; bind throws
   * ClassCastException if a view of another class sits under that id.
   */
  @NonNull
  public final ConstraintLayout networkListTitle;

  @NonNull
  public final TextView selectDesiredNetworkTitle;

  @NonNull
  public final Button showHideAdvanced;

  @NonNull
  public final LinearLayout wifiNetworksView;

  private FragmentLockWifiNetworksRefreshedBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView bestResultTitle, @NonNull TextView lockEmptyViewText,
      @NonNull RecyclerView lockNetworksListView,
      @NonNull SwipeRefreshLayout lockNetworksSwipeRefreshLayout,
      @NonNull ConstraintLayout networkListTitle, @NonNull TextView selectDesiredNetworkTitle,
      @NonNull Button showHideAdvanced, @NonNull LinearLayout wifiNetworksView) {
    this.rootView = rootView;
    this.bestResultTitle = bestResultTitle;
    this.lockEmptyViewText = lockEmptyViewText;
    this.lockNetworksListView = lockNetworksListView;
    this.lockNetworksSwipeRefreshLayout = lockNetworksSwipeRefreshLayout;
    this.networkListTitle = networkListTitle;
    this.selectDesiredNetworkTitle = selectDesiredNetworkTitle;
    this.showHideAdvanced = showHideAdvanced;
    this.wifiNetworksView = wifiNetworksView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLockWifiNetworksRefreshedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.best_result_title;
      // Each lookup casts to its declared type, so a child of the wrong class under one of these
      // ids throws ClassCastException rather than reaching the missing-id message.
      TextView bestResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (bestResultTitle == null) {
        break missingId;
      }

      id = R.id.lock_empty_view_text;
      TextView lockEmptyViewText = ViewBindings.findChildViewById(rootView, id);
      if (lockEmptyViewText == null) {
        break missingId;
      }

      id = R.id.lock_networks_list_view;
      RecyclerView lockNetworksListView = ViewBindings.findChildViewById(rootView, id);
      if (lockNetworksListView == null) {
        break missingId;
      }

      // This id is camel-case unlike its neighbours, so it has to match the layout's id spelling
      // exactly as written here.
      id = R.id.lockNetworksSwipeRefreshLayout;
      SwipeRefreshLayout lockNetworksSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockNetworksSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.network_list_title;
      ConstraintLayout networkListTitle = ViewBindings.findChildViewById(rootView, id);
      if (networkListTitle == null) {
        break missingId;
      }

      id = R.id.select_desired_network_title;
      TextView selectDesiredNetworkTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectDesiredNetworkTitle == null) {
        break missingId;
      }

      id = R.id.show_hide_advanced;
      Button showHideAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (showHideAdvanced == null) {
        break missingId;
      }

      id = R.id.wifi_networks_view;
      LinearLayout wifiNetworksView = ViewBindings.findChildViewById(rootView, id);
      if (wifiNetworksView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a CoordinatorLayout throws
      // ClassCastException even after all eight children were found.
      return new FragmentLockWifiNetworksRefreshedBinding((CoordinatorLayout) rootView,
          bestResultTitle, lockEmptyViewText, lockNetworksListView, lockNetworksSwipeRefreshLayout,
          networkListTitle, selectDesiredNetworkTitle, showHideAdvanced, wifiNetworksView);
    }
    // id still holds the first lookup that came back null. If best_result_title and
    // lock_empty_view_text resolve but lock_networks_list_view does not, the message names
    // lock_networks_list_view and the remaining five lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentLockWifiNetworksRefreshedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Declares no checked exception, unlike the three-argument inflate, so the delegate called
    // here can declare none either.
    return LockWifiNetworksRefreshedInflater.inflateLockWifiNetworksRefreshed(inflater, null, false);
  }

  @NonNull
  public static FragmentLockWifiNetworksRefreshedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Passing false keeps the layout's own root as the return value; the parent, if given, only
    // supplies layout parameters, and attaching is done by addView below.
    View root = inflater.inflate(R.layout.fragment_lock_wifi_networks_refreshed, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers asking to attach must
    // supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return LockWifiNetworksRefreshedBinder.bindLockWifiNetworksRefreshed(root);
  }
}
