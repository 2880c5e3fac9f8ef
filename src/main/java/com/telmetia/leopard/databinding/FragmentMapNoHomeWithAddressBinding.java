/*
 * Wraps the views of the no-home-with-address layout: a background overlay, an inner container,
 * title and description text views, and an outer container that is the root itself. The
 * three-argument inflate inflates the layout resource, attaches it only on request, and passes the
 * root to MapNoHomeWithAddressBinder. bind finds four children by id and builds the holder only if
 * none is missing; otherwise it throws a NullPointerException naming the first absent id.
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

import app.reflect.MapNoHomeWithAddressInflater;
import app.reflect.MapNoHomeWithAddressBinder;

import com.telmetia.leopard.R;

public final class FragmentMapNoHomeWithAddressBinding implements ViewBinding {
  /**
   * Same object as mapNoHomeWithAddressOuterContainer; both are the view given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View mapNoHomeWithAddressBackgroundOverlay;

  @NonNull
  public final ConstraintLayout mapNoHomeWithAddressContainer;

  @NonNull
  public final TextView mapNoHomeWithAddressDescriptionTextView;

  @NonNull
  public final ConstraintLayout mapNoHomeWithAddressOuterContainer;

  @NonNull
  public final TextView mapNoHomeWithAddressTitleTextView;

  private FragmentMapNoHomeWithAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull View mapNoHomeWithAddressBackgroundOverlay,
      @NonNull ConstraintLayout mapNoHomeWithAddressContainer,
      @NonNull TextView mapNoHomeWithAddressDescriptionTextView,
      @NonNull ConstraintLayout mapNoHomeWithAddressOuterContainer,
      @NonNull TextView mapNoHomeWithAddressTitleTextView) {
    this.rootView = rootView;
    this.mapNoHomeWithAddressBackgroundOverlay = mapNoHomeWithAddressBackgroundOverlay;
    this.mapNoHomeWithAddressContainer = mapNoHomeWithAddressContainer;
    this.mapNoHomeWithAddressDescriptionTextView = mapNoHomeWithAddressDescriptionTextView;
    this.mapNoHomeWithAddressOuterContainer = mapNoHomeWithAddressOuterContainer;
    this.mapNoHomeWithAddressTitleTextView = mapNoHomeWithAddressTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapNoHomeWithAddressBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    // Delegates to MapNoHomeWithAddressInflater with no parent and no attaching, passing its
    // result and any Throwable straight through.
    return MapNoHomeWithAddressInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapNoHomeWithAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // attachToRoot stays false, so the layout's own root comes back and a non-null parent only
    // supplies its layout parameters.
    View root = inflater.inflate(R.layout.fragment_map_no_home_with_address, parent, false);
    // Attaching is done by hand, so true with a null parent throws NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // The holder comes from MapNoHomeWithAddressBinder rather than this class's bind.
    return MapNoHomeWithAddressBinder.bind(root);
  }

  @NonNull
  public static FragmentMapNoHomeWithAddressBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can be reported by name.
    int id;
    // A failed lookup breaks out to the throw below. Only a run with all four children found
    // reaches the return.
    missingId: {
      id = R.id.map_no_home_with_address_background_overlay;
      View mapNoHomeWithAddressBackgroundOverlay = ViewBindings.findChildViewById(rootView, id);
      if (mapNoHomeWithAddressBackgroundOverlay == null) {
        break missingId;
      }

      id = R.id.map_no_home_with_address_container;
      ConstraintLayout mapNoHomeWithAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapNoHomeWithAddressContainer == null) {
        break missingId;
      }

      id = R.id.map_no_home_with_address_description_text_view;
      TextView mapNoHomeWithAddressDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (mapNoHomeWithAddressDescriptionTextView == null) {
        break missingId;
      }

      // A cast of the root, not a lookup, so it cannot break out. A root that is not a
      // ConstraintLayout throws ClassCastException here, before the title lookup runs.
      ConstraintLayout mapNoHomeWithAddressOuterContainer = (ConstraintLayout) rootView;

      id = R.id.map_no_home_with_address_title_text_view;
      TextView mapNoHomeWithAddressTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (mapNoHomeWithAddressTitleTextView == null) {
        break missingId;
      }

      // This cast repeats the one above, which already succeeded, so it cannot fail.
      return new FragmentMapNoHomeWithAddressBinding((ConstraintLayout) rootView,
          mapNoHomeWithAddressBackgroundOverlay, mapNoHomeWithAddressContainer,
          mapNoHomeWithAddressDescriptionTextView, mapNoHomeWithAddressOuterContainer,
          mapNoHomeWithAddressTitleTextView);
    }
    // If only the title text view is absent, the first three lookups pass and id is left at
    // R.id.map_no_home_with_address_title_text_view. That name then ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
