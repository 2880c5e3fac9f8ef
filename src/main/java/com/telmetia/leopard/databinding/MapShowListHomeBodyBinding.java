/*
 * Wraps the map_show_list_home_body layout: a ConstraintLayout root containing a
 * HomeLockToggleView, an ImageView and a TextView. bind resolves these three children by ID in
 * order and constructs the instance directly. It passes the root both as rootView and as the
 * public mapShowListHomeLayoutCl, so getRoot and that field are the same view. The three-argument
 * inflate creates the tree and delegates binding of its root to MapShowListHomeBodyBinder.bind.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.MapShowListHomeBodyBinder;
import app.reflect.MapShowListHomeBodyInflater;

import com.telmetia.leopard.R;
import com.telmetia.leopard.utilities.custom_views.HomeLockToggleView;

public final class MapShowListHomeBodyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HomeLockToggleView mapShowListCustomArcCav;

  @NonNull
  public final ImageView mapShowListForwardCaretIv;

  @NonNull
  public final ConstraintLayout mapShowListHomeLayoutCl;

  @NonNull
  public final TextView mapShowListHomeNameTv;

  private MapShowListHomeBodyBinding(@NonNull ConstraintLayout rootView,
      @NonNull HomeLockToggleView mapShowListCustomArcCav,
      @NonNull ImageView mapShowListForwardCaretIv,
      @NonNull ConstraintLayout mapShowListHomeLayoutCl, @NonNull TextView mapShowListHomeNameTv) {
    this.rootView = rootView;
    this.mapShowListCustomArcCav = mapShowListCustomArcCav;
    this.mapShowListForwardCaretIv = mapShowListForwardCaretIv;
    this.mapShowListHomeLayoutCl = mapShowListHomeLayoutCl;
    this.mapShowListHomeNameTv = mapShowListHomeNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapShowListHomeBodyBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    return MapShowListHomeBodyInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static MapShowListHomeBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // attachToRoot is false, so the layout root is returned; parent must be non-null when
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.map_show_list_home_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return MapShowListHomeBodyBinder.bind(root);
  }

  @NonNull
  public static MapShowListHomeBodyBinding bind(@NonNull View view) {
    // id holds the view that is looked up last, for the error message
    int id = R.id.map_show_list_custom_arc_cav;
    // The cast assumes the view under this ID is a HomeLockToggleView; another type throws
    // ClassCastException instead of the missing-view exception.
    HomeLockToggleView mapShowListCustomArcCav =
        (HomeLockToggleView) ViewBindings.findChildViewById(view, id);
    if (mapShowListCustomArcCav != null) {
      id = R.id.map_show_list_forward_caret_iv;
      ImageView mapShowListForwardCaretIv = (ImageView) ViewBindings.findChildViewById(view, id);
      if (mapShowListForwardCaretIv != null) {
        // The root is cast after the first two children are found but before the name text view. A
        // root that is not a ConstraintLayout therefore fails here even when
        // map_show_list_home_name_tv is also absent.
        ConstraintLayout mapShowListHomeLayoutCl = (ConstraintLayout) view;
        id = R.id.map_show_list_home_name_tv;
        TextView mapShowListHomeNameTv = (TextView) ViewBindings.findChildViewById(view, id);
        // If only the name view is missing, id already points at map_show_list_home_name_tv, which
        // the thrown message then names.
        if (mapShowListHomeNameTv != null) {
          return new MapShowListHomeBodyBinding(mapShowListHomeLayoutCl, mapShowListCustomArcCav,
              mapShowListForwardCaretIv, mapShowListHomeLayoutCl, mapShowListHomeNameTv);
        }
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
