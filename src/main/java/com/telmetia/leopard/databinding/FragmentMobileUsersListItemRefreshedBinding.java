/*
 * Wraps the fragment_mobile_users_list_item_refreshed layout, a ConstraintLayout row holding a
 * name, a role and a forward caret, in a typed binding. The no-parent inflate delegates to
 * MobileUsersListItemInflater, and the three-argument inflate hands the new row to
 * MobileUsersListItemBinder. bind checks each required child and then builds the result through
 * MobileUsersListItemBindingConstructor rather than calling the private constructor itself.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.MobileUsersListItemBindingConstructor;
import app.reflect.MobileUsersListItemBinder;
import app.reflect.MobileUsersListItemInflater;

import com.telmetia.leopard.R;

public final class FragmentMobileUsersListItemRefreshedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView forwardCaret;

  @NonNull
  public final TextView mobileUserName;

  @NonNull
  public final TextView mobileUserRole;

  private FragmentMobileUsersListItemRefreshedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView forwardCaret, @NonNull TextView mobileUserName,
      @NonNull TextView mobileUserRole) {
    // The views are stored exactly as given, with no null checks here; the checks are in bind.
    this.rootView = rootView;
    this.forwardCaret = forwardCaret;
    this.mobileUserName = mobileUserName;
    this.mobileUserRole = mobileUserRole;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMobileUsersListItemRefreshedBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    return MobileUsersListItemInflater.inflateMobileUsersListItem(inflater, null, false);
  }

  @NonNull
  public static FragmentMobileUsersListItemRefreshedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Passing false keeps the returned View as the row's own root, while a non-null parent such as
    // a RecyclerView still supplies its layout parameters.
    View root = inflater.inflate(R.layout.fragment_mobile_users_list_item_refreshed, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return MobileUsersListItemBinder.bindMobileUsersListItem(root);
  }

  @NonNull
  public static FragmentMobileUsersListItemRefreshedBinding bind(@NonNull View rootView)
      throws Throwable {
    int id;
    // The lookups run in the order forward_caret, mobile_user_name, mobile_user_role, and the
    // first missing one ends the block with id still naming it.
    missingId: {
      id = R.id.forward_caret;
      AppCompatImageView forwardCaret = ViewBindings.findChildViewById(rootView, id);
      if (forwardCaret == null) {
        break missingId;
      }

      id = R.id.mobile_user_name;
      TextView mobileUserName = ViewBindings.findChildViewById(rootView, id);
      if (mobileUserName == null) {
        break missingId;
      }

      id = R.id.mobile_user_role;
      TextView mobileUserRole = ViewBindings.findChildViewById(rootView, id);
      if (mobileUserRole == null) {
        break missingId;
      }

      return MobileUsersListItemBindingConstructor.create((ConstraintLayout) rootView,
          forwardCaret, mobileUserName, mobileUserRole);
    }
    // For example, if only mobile_user_role is absent, the message ends with
    // "com.telmetia.leopard:id/mobile_user_role".
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
