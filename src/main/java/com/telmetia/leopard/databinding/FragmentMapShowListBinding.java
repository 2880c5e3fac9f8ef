/*
 * Wraps the views of the show-list layout: a background overlay, a close-icon image, an inner
 * ConstraintLayout and a RecyclerView, all under a ConstraintLayout root. The three-argument
 * inflate inflates the layout resource, attaches it only on request, and passes the root to
 * MapShowListBinder. bind finds the four children by id and builds the holder only if every one is
 * present; otherwise it throws a NullPointerException naming the first missing id.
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

import app.reflect.MapShowListInflater;
import app.reflect.MapShowListBinder;

import com.telmetia.leopard.R;

public final class FragmentMapShowListBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout and returned by getRoot. It is never looked
   * up by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View mapShowListBackgroundOverlayCl;

  @NonNull
  public final AppCompatImageView mapShowListCloseIconImageView;

  @NonNull
  public final ConstraintLayout showListLayoutCl;

  @NonNull
  public final RecyclerView showListRv;

  private FragmentMapShowListBinding(@NonNull ConstraintLayout rootView,
      @NonNull View mapShowListBackgroundOverlayCl,
      @NonNull AppCompatImageView mapShowListCloseIconImageView,
      @NonNull ConstraintLayout showListLayoutCl, @NonNull RecyclerView showListRv) {
    this.rootView = rootView;
    this.mapShowListBackgroundOverlayCl = mapShowListBackgroundOverlayCl;
    this.mapShowListCloseIconImageView = mapShowListCloseIconImageView;
    this.showListLayoutCl = showListLayoutCl;
    this.showListRv = showListRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapShowListBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    // Delegates to MapShowListInflater with no parent and no attaching. Its result and any
    // Throwable it raises reach the caller unchanged.
    return MapShowListInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapShowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // attachToRoot is always false, so the layout's own root is returned. A non-null parent only
    // supplies its layout parameters.
    View root = inflater.inflate(R.layout.fragment_map_show_list, parent, false);
    // Attaching is done by hand, so true with a null parent throws NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // The holder is built by MapShowListBinder, not by the bind method below.
    return MapShowListBinder.bind(root);
  }

  @NonNull
  public static FragmentMapShowListBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can be reported by name.
    int id;
    // Any null lookup breaks out to the throw after this block. The return is reached only when
    // all four views are found.
    missingId: {
      id = R.id.map_show_list_background_overlay_cl;
      View mapShowListBackgroundOverlayCl = ViewBindings.findChildViewById(rootView, id);
      if (mapShowListBackgroundOverlayCl == null) {
        break missingId;
      }

      id = R.id.map_show_list_close_icon_image_view;
      AppCompatImageView mapShowListCloseIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (mapShowListCloseIconImageView == null) {
        break missingId;
      }

      id = R.id.show_list_layout_cl;
      ConstraintLayout showListLayoutCl = ViewBindings.findChildViewById(rootView, id);
      if (showListLayoutCl == null) {
        break missingId;
      }

      id = R.id.show_list_rv;
      RecyclerView showListRv = ViewBindings.findChildViewById(rootView, id);
      if (showListRv == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed. A non-ConstraintLayout root with
      // every child present therefore throws ClassCastException here instead of the missing-view
      // error.
      return new FragmentMapShowListBinding((ConstraintLayout) rootView,
          mapShowListBackgroundOverlayCl, mapShowListCloseIconImageView, showListLayoutCl,
          showListRv);
    }
    // Gives the name in package:type/entry form, such as com.telmetia.leopard:id/show_list_rv, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
