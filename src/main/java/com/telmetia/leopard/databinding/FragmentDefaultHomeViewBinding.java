/*
 * Binds the default home layout, whose root is a ConstraintLayout, to typed references for a
 * close-icon image and a RecyclerView. bind checks both children in order and passes the root and
 * the two views to DefaultHomeViewConstructor.newDefaultHomeView. The inflate overloads create the
 * root and route it through DefaultHomeViewInflater or DefaultHomeViewBinder. The binding holds
 * the root and both children in final fields.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.DefaultHomeViewBinder;
import app.reflect.DefaultHomeViewConstructor;
import app.reflect.DefaultHomeViewInflater;

import com.telmetia.leopard.R;

public final class FragmentDefaultHomeViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeIconImageView;

  @NonNull
  public final RecyclerView homeRecyclerView;

  /**
   * bind rejects a null child before this point, so both stored children match their NonNull
   * annotations.
   */
  private FragmentDefaultHomeViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeIconImageView, @NonNull RecyclerView homeRecyclerView) {
    this.rootView = rootView;
    this.closeIconImageView = closeIconImageView;
    this.homeRecyclerView = homeRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDefaultHomeViewBinding bind(@NonNull View view) throws Throwable {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // If close_icon_image_view is missing, the block breaks before home_recycler_view is searched,
    // and the error names only the close icon.
    missingId: {
      id = R.id.close_icon_image_view;
      AppCompatImageView closeIconImageView = ViewBindings.findChildViewById(view, id);
      if (closeIconImageView == null) {
        break missingId;
      }

      id = R.id.home_recycler_view;
      RecyclerView homeRecyclerView = ViewBindings.findChildViewById(view, id);
      if (homeRecyclerView == null) {
        break missingId;
      }

      // The cast requires view to be the ConstraintLayout root of this layout; another root type
      // throws ClassCastException.
      return DefaultHomeViewConstructor.newDefaultHomeView((ConstraintLayout) view, closeIconImageView, homeRecyclerView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentDefaultHomeViewBinding inflate(@NonNull LayoutInflater inflater) throws Throwable {
    // The single-argument form supplies no parent and no attaching, so the caller must add the
    // returned root to a container itself.
    return DefaultHomeViewInflater.inflateDefaultHomeView(inflater, null, false);
  }

  @NonNull
  public static FragmentDefaultHomeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // attachToRoot is false, so parent supplies only layout parameters and the view is attached,
    // if at all, just below.
    View root = inflater.inflate(R.layout.fragment_default_home_view, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return DefaultHomeViewBinder.bindDefaultHomeView(root);
  }
}
