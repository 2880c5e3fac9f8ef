/*
 * Gives typed access to a filter-and-zoom button overlay that is inflated straight into a caller's
 * parent view. Because the layout's views become children of that parent, the binding's root is
 * the parent itself rather than a view from this layout. bind checks five required children by ID
 * and throws NullPointerException naming the first absent one.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.FilterZoomOutOverlayBinder;

import com.telmetia.leopard.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class LayoutFilterZoomOutOverlayBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever view the overlay was inflated into, not a
   * layout class of its own.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FloatingActionButton filterButtonFab;

  @NonNull
  public final ConstraintLayout filterButtonLayout;

  @NonNull
  public final ConstraintLayout filterZoomButtonOverlayLayoutCl;

  @NonNull
  public final ConstraintLayout zoomButtonLayout;

  @NonNull
  public final FloatingActionButton zoomOutButtonFab;

  private LayoutFilterZoomOutOverlayBinding(@NonNull View rootView,
      @NonNull FloatingActionButton filterButtonFab,
      @NonNull ConstraintLayout filterButtonLayout,
      @NonNull ConstraintLayout filterZoomButtonOverlayLayoutCl,
      @NonNull ConstraintLayout zoomButtonLayout,
      @NonNull FloatingActionButton zoomOutButtonFab) {
    this.rootView = rootView;
    this.filterButtonFab = filterButtonFab;
    this.filterButtonLayout = filterButtonLayout;
    this.filterZoomButtonOverlayLayoutCl = filterZoomButtonOverlayLayoutCl;
    this.zoomButtonLayout = zoomButtonLayout;
    this.zoomOutButtonFab = zoomOutButtonFab;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFilterZoomOutOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) throws Throwable {
    // Checked explicitly because @NonNull is not enforced at run time, and the overlay cannot be
    // inflated or bound without a real parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, because attachToRoot defaults to
    // true for a non-null root. That is why binding is done on parent rather than on the returned
    // view.
    inflater.inflate(R.layout.layout_filter_zoom_out_overlay, parent);
    return FilterZoomOutOverlayBinder.bind(parent);
  }

  @NonNull
  public static LayoutFilterZoomOutOverlayBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so the error path can name the first view that was not
    // found; later views are skipped.
    missingId: {
      id = R.id.filter_button_fab;
      FloatingActionButton filterButtonFab = ViewBindings.findChildViewById(rootView, id);
      if (filterButtonFab == null) {
        break missingId;
      }

      id = R.id.filter_button_layout;
      ConstraintLayout filterButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterButtonLayout == null) {
        break missingId;
      }

      // The overlay's own container is looked up as a child like the buttons, since the root here
      // is the host view and not this container.
      id = R.id.filter_zoom_button_overlay_layout_cl;
      ConstraintLayout filterZoomButtonOverlayLayoutCl = ViewBindings.findChildViewById(rootView, id);
      if (filterZoomButtonOverlayLayoutCl == null) {
        break missingId;
      }

      id = R.id.zoom_button_layout;
      ConstraintLayout zoomButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomButtonLayout == null) {
        break missingId;
      }

      id = R.id.zoom_out_button_fab;
      FloatingActionButton zoomOutButtonFab = ViewBindings.findChildViewById(rootView, id);
      if (zoomOutButtonFab == null) {
        break missingId;
      }

      return new LayoutFilterZoomOutOverlayBinding(rootView, filterButtonFab, filterButtonLayout,
          filterZoomButtonOverlayLayoutCl, zoomButtonLayout, zoomOutButtonFab);
    }
    // getResourceName gives the package:type/entry form of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
