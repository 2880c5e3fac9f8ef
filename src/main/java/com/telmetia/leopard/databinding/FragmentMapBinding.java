/*
 * Gives typed access to an inflated layout with a ConstraintLayout root holding a Button, a
 * FloatingFilterZoomOutOverlay, a RecyclerView and a FragmentContainerView. bind resolves the four
 * children by id and throws a NullPointerException naming the first absent one. Otherwise it
 * returns a holder that also exposes the root a second time as mapFragmentContainer. The
 * three-argument inflate inflates without attaching, optionally attaches, and passes the root to
 * MapBinder.bind; the one-argument form delegates to MapInflater.inflate with no parent.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.MapBinder;
import app.reflect.MapInflater;

import com.telmetia.leopard.R;
import com.telmetia.leopard.utilities.custom_views.FloatingFilterZoomOutOverlay;

public final class FragmentMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button clearFilterBtn;

  @NonNull
  public final FloatingFilterZoomOutOverlay filterZoomOutOverlay;

  @NonNull
  public final RecyclerView homeRecyclerView;

  @NonNull
  public final FragmentContainerView map;

  /**
   * Same object as rootView; bind fills both from the root rather than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout mapFragmentContainer;

  private FragmentMapBinding(@NonNull ConstraintLayout rootView, @NonNull Button clearFilterBtn,
      @NonNull FloatingFilterZoomOutOverlay filterZoomOutOverlay,
      @NonNull RecyclerView homeRecyclerView, @NonNull FragmentContainerView map,
      @NonNull ConstraintLayout mapFragmentContainer) {
    this.rootView = rootView;
    this.clearFilterBtn = clearFilterBtn;
    this.filterZoomOutOverlay = filterZoomOutOverlay;
    this.homeRecyclerView = homeRecyclerView;
    this.map = map;
    this.mapFragmentContainer = mapFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.clear_filter_btn;
      Button clearFilterBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearFilterBtn == null) {
        break missingId;
      }

      id = R.id.filter_zoom_out_overlay;
      FloatingFilterZoomOutOverlay filterZoomOutOverlay = ViewBindings.findChildViewById(rootView, id);
      if (filterZoomOutOverlay == null) {
        break missingId;
      }

      id = R.id.home_recycler_view;
      RecyclerView homeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (homeRecyclerView == null) {
        break missingId;
      }

      id = R.id.map;
      // As with the other lookups, a view of another class under this id throws ClassCastException
      // instead of breaking out.
      FragmentContainerView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      ConstraintLayout mapFragmentContainer = (ConstraintLayout) rootView;

      return new FragmentMapBinding((ConstraintLayout) rootView, clearFilterBtn,
          filterZoomOutOverlay, homeRecyclerView, map, mapFragmentContainer);
    }
    // id holds the first null lookup. If clear_filter_btn and filter_zoom_out_overlay exist but
    // home_recycler_view does not, the message names home_recycler_view and the map lookup never
    // runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    return MapInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return MapBinder.bind(root);
  }
}
