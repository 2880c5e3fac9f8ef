/*
 * Wraps the map_show_list_home_header layout, a ConstraintLayout root with one required text view,
 * mapShowListHeaderTv. bind checks for that view and hands the cast root and the view to
 * MapShowListHomeHeaderConstructor.create. The three-argument inflate creates the tree and passes
 * its root to MapShowListHomeHeaderBinder.bind.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.MapShowListHomeHeaderBinder;
import app.reflect.MapShowListHomeHeaderConstructor;
import app.reflect.MapShowListHomeHeaderInflater;

import com.telmetia.leopard.R;

public final class MapShowListHomeHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView mapShowListHeaderTv;

  private MapShowListHomeHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView mapShowListHeaderTv) {
    this.rootView = rootView;
    this.mapShowListHeaderTv = mapShowListHeaderTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapShowListHomeHeaderBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    return MapShowListHomeHeaderInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static MapShowListHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // attachToRoot is false, so the layout root comes back; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.map_show_list_home_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return MapShowListHomeHeaderBinder.bind(root);
  }

  @NonNull
  public static MapShowListHomeHeaderBinding bind(@NonNull View view) throws Throwable {
    int id = R.id.map_show_list_header_tv;
    TextView mapShowListHeaderTv = (TextView) ViewBindings.findChildViewById(view, id);
    // There is a single lookup, so the message always names map_show_list_header_tv.
    if (mapShowListHeaderTv == null) {
      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if view is not a ConstraintLayout.
    return MapShowListHomeHeaderConstructor.create((ConstraintLayout) view, mapShowListHeaderTv);
  }
}
