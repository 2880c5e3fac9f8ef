/*
 * Binds the access code list screen, a CoordinatorLayout root, to typed references for a
 * delete-all button, a list, a swipe refresh container and a count text. bind looks up the four
 * child IDs in a fixed order and throws a NullPointerException naming the first one missing.
 * Otherwise it builds the holder directly. The one-argument inflate passes no parent to a separate
 * inflater. The three-argument inflate creates the tree itself and passes its root to a separate
 * binder.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.UserAccessCodeListBinder;
import app.reflect.UserAccessCodeListInflater;

import com.telmetia.leopard.R;

public final class FragmentUserAccessCodeListRefreshedBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnDeleteAllAccessCode;

  @NonNull
  public final RecyclerView lockAccessCodeUserListView;

  /**
   * Found by ID under the root like the other fields. findChildViewById searches each child's
   * subtree, so nesting inside another view does not stop the lookup.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView userAccessCount;

  private FragmentUserAccessCodeListRefreshedBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnDeleteAllAccessCode, @NonNull RecyclerView lockAccessCodeUserListView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView userAccessCount) {
    this.rootView = rootView;
    this.btnDeleteAllAccessCode = btnDeleteAllAccessCode;
    this.lockAccessCodeUserListView = lockAccessCodeUserListView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.userAccessCount = userAccessCount;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserAccessCodeListRefreshedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false. Unlike the three-argument variant, it
    // declares no checked exception.
    return UserAccessCodeListInflater.inflateFragment(inflater, null, false);
  }

  @NonNull
  public static FragmentUserAccessCodeListRefreshedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // The parent supplies layout params while attachment waits for the explicit addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user_access_code_list_refreshed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The separate binder, not this class's bind, builds the returned instance.
    return UserAccessCodeListBinder.bindFragment(root);
  }

  @NonNull
  public static FragmentUserAccessCodeListRefreshedBinding bind(@NonNull View rootView) {
    int id;
    // The block breaks at the first null lookup with id still set. Example: if
    // swipe_refresh_layout is missing, id stays R.id.swipe_refresh_layout and user_access_count is
    // never looked up.
    missingId: {
      id = R.id.btn_delete_all_access_code;
      Button btnDeleteAllAccessCode = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAllAccessCode == null) {
        break missingId;
      }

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

      id = R.id.user_access_count;
      TextView userAccessCount = ViewBindings.findChildViewById(rootView, id);
      if (userAccessCount == null) {
        break missingId;
      }

      // All four views were found. The cast throws ClassCastException if the root is not a
      // CoordinatorLayout.
      return new FragmentUserAccessCodeListRefreshedBinding((CoordinatorLayout) rootView,
          btnDeleteAllAccessCode, lockAccessCodeUserListView, swipeRefreshLayout, userAccessCount);
    }
    // Converts the last assigned ID to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
