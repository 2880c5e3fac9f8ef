/*
 * Wraps the views of the duplicate-address layout in one holder whose final fields expose the
 * root, two nested ConstraintLayouts, a RecyclerView, an overlay view, a title TextView and a
 * close-icon image. The three-argument inflate inflates the layout resource, attaches it to a
 * parent only on request, and passes the root to MapDuplicateAddressBinder. bind instead finds
 * each required child by id, in field order, and builds the holder only when all six lookups
 * succeed. The first lookup that returns null ends the search with a NullPointerException naming
 * that id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.MapDuplicateAddressInflater;
import app.reflect.MapDuplicateAddressBinder;

import com.telmetia.leopard.R;

public final class FragmentMapDuplicateAddressBinding implements ViewBinding {
  /**
   * Holds the view handed to bind, cast to ConstraintLayout. getRoot returns this object, and
   * unlike the other fields it is never looked up by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout duplicateAddressContentLayout;

  @NonNull
  public final ConstraintLayout duplicateAddressLayoutCl;

  @NonNull
  public final RecyclerView duplicateAddressRv;

  @NonNull
  public final View mapDuplicateAddressBackgroundOverlayCl;

  @NonNull
  public final TextView mapDuplicateAddressBottomSheetTitle;

  @NonNull
  public final AppCompatImageView mapDuplicateAddressCloseIconImageView;

  private FragmentMapDuplicateAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout duplicateAddressContentLayout,
      @NonNull ConstraintLayout duplicateAddressLayoutCl, @NonNull RecyclerView duplicateAddressRv,
      @NonNull View mapDuplicateAddressBackgroundOverlayCl,
      @NonNull TextView mapDuplicateAddressBottomSheetTitle,
      @NonNull AppCompatImageView mapDuplicateAddressCloseIconImageView) {
    this.rootView = rootView;
    this.duplicateAddressContentLayout = duplicateAddressContentLayout;
    this.duplicateAddressLayoutCl = duplicateAddressLayoutCl;
    this.duplicateAddressRv = duplicateAddressRv;
    this.mapDuplicateAddressBackgroundOverlayCl = mapDuplicateAddressBackgroundOverlayCl;
    this.mapDuplicateAddressBottomSheetTitle = mapDuplicateAddressBottomSheetTitle;
    this.mapDuplicateAddressCloseIconImageView = mapDuplicateAddressCloseIconImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapDuplicateAddressBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    // Delegates to MapDuplicateAddressInflater with no parent and no attaching, so its result and
    // any Throwable it raises reach the caller unchanged.
    return MapDuplicateAddressInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapDuplicateAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // attachToRoot is always false here, so the inflater returns the layout's own root. A non-null
    // parent only supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.fragment_map_duplicate_address, parent, false);
    // Attaching is done by hand after inflating, so passing true with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // The holder comes from MapDuplicateAddressBinder rather than from this class's own bind
    // method.
    return MapDuplicateAddressBinder.bind(root);
  }

  @NonNull
  public static FragmentMapDuplicateAddressBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw below; only a run with all
    // six views found reaches the return inside it.
    missingId: {
      id = R.id.duplicate_address_content_layout;
      // findChildViewById searches the children of rootView, not rootView itself. It returns null
      // when rootView is not a ViewGroup, so every lookup then fails.
      ConstraintLayout duplicateAddressContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (duplicateAddressContentLayout == null) {
        break missingId;
      }

      id = R.id.duplicate_address_layout_cl;
      ConstraintLayout duplicateAddressLayoutCl = ViewBindings.findChildViewById(rootView, id);
      if (duplicateAddressLayoutCl == null) {
        break missingId;
      }

      id = R.id.duplicate_address_rv;
      RecyclerView duplicateAddressRv = ViewBindings.findChildViewById(rootView, id);
      if (duplicateAddressRv == null) {
        break missingId;
      }

      id = R.id.map_duplicate_address_background_overlay_cl;
      View mapDuplicateAddressBackgroundOverlayCl = ViewBindings.findChildViewById(rootView, id);
      if (mapDuplicateAddressBackgroundOverlayCl == null) {
        break missingId;
      }

      id = R.id.map_duplicate_address_bottom_sheet_title;
      TextView mapDuplicateAddressBottomSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (mapDuplicateAddressBottomSheetTitle == null) {
        break missingId;
      }

      id = R.id.map_duplicate_address_close_icon_image_view;
      AppCompatImageView mapDuplicateAddressCloseIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (mapDuplicateAddressCloseIconImageView == null) {
        break missingId;
      }

      // The cast runs only after all six lookups succeed. A root that has every child but is not a
      // ConstraintLayout therefore fails here with ClassCastException instead of the missing-view
      // error.
      return new FragmentMapDuplicateAddressBinding((ConstraintLayout) rootView,
          duplicateAddressContentLayout, duplicateAddressLayoutCl, duplicateAddressRv,
          mapDuplicateAddressBackgroundOverlayCl, mapDuplicateAddressBottomSheetTitle,
          mapDuplicateAddressCloseIconImageView);
    }
    // Gives the name in package:type/entry form, such as
    // com.telmetia.leopard:id/duplicate_address_rv, so the message names the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
