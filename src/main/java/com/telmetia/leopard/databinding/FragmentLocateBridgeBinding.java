/*
 * Binds the child views of one inflated layout whose root is a CoordinatorLayout to typed final
 * fields: a RecyclerView, the SwipeRefreshLayout around it, and two empty-state text views.
 * Instances come from either inflate overload, which inflates and then calls bind, or from bind
 * directly. bind checks the four children in alphabetical order of their ids and throws on the
 * first that is missing, so each field of a built instance is non-null.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmetia.leopard.R;

public final class FragmentLocateBridgeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Both empty-state text views are bound regardless of which one a caller shows.
   */
  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView emptyViewRefreshed;

  /**
   * Bound separately from the list it wraps, so callers can drive the refresh indicator and its
   * listener without reaching through the list.
   */
  @NonNull
  public final SwipeRefreshLayout locateBridgeSwipeRefreshLayout;

  @NonNull
  public final RecyclerView wifiScanList;

  private FragmentLocateBridgeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView emptyView, @NonNull TextView emptyViewRefreshed,
      @NonNull SwipeRefreshLayout locateBridgeSwipeRefreshLayout,
      @NonNull RecyclerView wifiScanList) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.emptyViewRefreshed = emptyViewRefreshed;
    this.locateBridgeSwipeRefreshLayout = locateBridgeSwipeRefreshLayout;
    this.wifiScanList = wifiScanList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocateBridgeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent-derived layout params.
    return FragmentLocateBridgeBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocateBridgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout's own root. Attaching is done below, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_locate_bridge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FragmentLocateBridgeBinding.bind(root);
  }

  @NonNull
  public static FragmentLocateBridgeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // Any lookup that finds nothing jumps out of this block to the throw; success returns from
    // inside.
    missingId: {
      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.empty_view_refreshed;
      TextView emptyViewRefreshed = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewRefreshed == null) {
        break missingId;
      }

      id = R.id.locateBridgeSwipeRefreshLayout;
      SwipeRefreshLayout locateBridgeSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (locateBridgeSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.wifi_scan_list;
      RecyclerView wifiScanList = ViewBindings.findChildViewById(rootView, id);
      if (wifiScanList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout, or it throws
      // ClassCastException.
      return new FragmentLocateBridgeBinding((CoordinatorLayout) rootView, emptyView,
          emptyViewRefreshed, locateBridgeSwipeRefreshLayout, wifiScanList);
    }
    // id is the one that failed. For example, a missing wifi_scan_list leaves id at
    // R.id.wifi_scan_list, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
