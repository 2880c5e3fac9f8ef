/*
 * Binds the children of one inflated layout whose root is a CoordinatorLayout to typed final
 * fields, including a nested binding for an included chip-group layout. Instances come from either
 * inflate overload or from bind on an already inflated root. bind checks the children in a fixed
 * order and throws naming the first missing id. It takes the root itself as historyLayout by a
 * cast rather than a lookup, and wraps the included view in its own binding before construction.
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

import com.telmetia.leopard.R;

public final class FragmentLockHistoryListRefreshedBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as plain View, so any view class under this id is accepted and its assignment cannot
   * fail on type.
   */
  @NonNull
  public final View anchor;

  /**
   * Same object as rootView: it is the layout root, not a child.
   */
  @NonNull
  public final CoordinatorLayout historyLayout;

  @NonNull
  public final RecyclerView sectionHeaderList;

  /**
   * Holds a nested binding for the included layout, not the raw view; the included views are
   * reached through it.
   */
  @NonNull
  public final LayoutChipGroupRefreshedBinding showOnlyLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentLockHistoryListRefreshedBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View anchor, @NonNull CoordinatorLayout historyLayout,
      @NonNull RecyclerView sectionHeaderList,
      @NonNull LayoutChipGroupRefreshedBinding showOnlyLayout,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.anchor = anchor;
    this.historyLayout = historyLayout;
    this.sectionHeaderList = sectionHeaderList;
    this.showOnlyLayout = showOnlyLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLockHistoryListRefreshedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return FragmentLockHistoryListRefreshedBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLockHistoryListRefreshedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the return value. When attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.fragment_lock_history_list_refreshed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FragmentLockHistoryListRefreshedBinding.bind(root);
  }

  @NonNull
  public static FragmentLockHistoryListRefreshedBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.anchor;
      View anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        break missingId;
      }

      // The root is itself this view, so it is cast directly instead of being searched among the
      // children, and no id is recorded for it. A root that is not a CoordinatorLayout fails here
      // with ClassCastException.
      CoordinatorLayout historyLayout = (CoordinatorLayout) rootView;

      id = R.id.sectionHeaderList;
      RecyclerView sectionHeaderList = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderList == null) {
        break missingId;
      }

      id = R.id.showOnlyLayout;
      // Held as a plain View, because it only locates the included layout's root for the nested
      // bind.
      View showOnlyLayout = ViewBindings.findChildViewById(rootView, id);
      if (showOnlyLayout == null) {
        break missingId;
      }
      // The nested bind runs before swipe_refresh_layout is checked, so any failure inside it
      // surfaces before that later lookup.
      LayoutChipGroupRefreshedBinding binding_showOnlyLayout = LayoutChipGroupRefreshedBinding.bind(showOnlyLayout);

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new FragmentLockHistoryListRefreshedBinding((CoordinatorLayout) rootView, anchor,
          historyLayout, sectionHeaderList, binding_showOnlyLayout, swipeRefreshLayout);
    }
    // id names the last lookup set before the break. For example, a missing sectionHeaderList
    // leaves id at R.id.sectionHeaderList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
