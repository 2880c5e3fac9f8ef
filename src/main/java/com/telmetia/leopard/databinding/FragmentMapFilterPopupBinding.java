/*
 * Wraps the views of the map filter popup in one holder. The layout has a title, a close icon, a
 * background overlay and four choices: all homes, locked, unlocked and deadlocked. Each choice is
 * built from a radio button, a text view and its own ConstraintLayout, and every choice except all
 * homes also has an icon image. The three-argument inflate inflates the layout resource, attaches
 * it to a parent only on request, and passes the root to MapFilterPopupBinder. bind finds each
 * child by id in field order and builds the holder only when all nineteen lookups succeed. The
 * first missing child ends the search with a NullPointerException naming its id.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.MapFilterPopupInflater;
import app.reflect.MapFilterPopupBinder;

import com.telmetia.leopard.R;

public final class FragmentMapFilterPopupBinding implements ViewBinding {
  /**
   * Same object as mapFilterLayoutCl, since both come from the view passed to bind. getRoot and
   * that field therefore return one instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton mapFilterAllHomesCheckboxRb;

  @NonNull
  public final ConstraintLayout mapFilterAllHomesLayoutCl;

  @NonNull
  public final TextView mapFilterAllHomesTv;

  @NonNull
  public final View mapFilterBackgroundOverlayCl;

  @NonNull
  public final TextView mapFilterBottomSheetTitle;

  @NonNull
  public final AppCompatImageView mapFilterCloseIconImageView;

  @NonNull
  public final RadioButton mapFilterDeadlockedCheckboxRb;

  @NonNull
  public final AppCompatImageView mapFilterDeadlockedIconIv;

  @NonNull
  public final ConstraintLayout mapFilterDeadlockedLayoutCl;

  @NonNull
  public final TextView mapFilterDeadlockedTv;

  /**
   * Not a child view: bind sets it to the root itself, so it can never trigger a missing-view
   * error.
   */
  @NonNull
  public final ConstraintLayout mapFilterLayoutCl;

  @NonNull
  public final RadioButton mapFilterLockedCheckboxRb;

  @NonNull
  public final AppCompatImageView mapFilterLockedIconIv;

  @NonNull
  public final ConstraintLayout mapFilterLockedLayoutCl;

  @NonNull
  public final TextView mapFilterLockedTv;

  /**
   * Unlike mapFilterLayoutCl, this is a descendant found by its own id, so it is a separate view
   * from the root.
   */
  @NonNull
  public final ConstraintLayout mapFilterPopupLayoutCl;

  @NonNull
  public final RadioButton mapFilterUnlockedCheckboxRb;

  @NonNull
  public final AppCompatImageView mapFilterUnlockedIconIv;

  @NonNull
  public final ConstraintLayout mapFilterUnlockedLayoutCl;

  @NonNull
  public final TextView mapFilterUnlockedTv;

  private FragmentMapFilterPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton mapFilterAllHomesCheckboxRb,
      @NonNull ConstraintLayout mapFilterAllHomesLayoutCl, @NonNull TextView mapFilterAllHomesTv,
      @NonNull View mapFilterBackgroundOverlayCl, @NonNull TextView mapFilterBottomSheetTitle,
      @NonNull AppCompatImageView mapFilterCloseIconImageView,
      @NonNull RadioButton mapFilterDeadlockedCheckboxRb,
      @NonNull AppCompatImageView mapFilterDeadlockedIconIv,
      @NonNull ConstraintLayout mapFilterDeadlockedLayoutCl,
      @NonNull TextView mapFilterDeadlockedTv, @NonNull ConstraintLayout mapFilterLayoutCl,
      @NonNull RadioButton mapFilterLockedCheckboxRb,
      @NonNull AppCompatImageView mapFilterLockedIconIv,
      @NonNull ConstraintLayout mapFilterLockedLayoutCl, @NonNull TextView mapFilterLockedTv,
      @NonNull ConstraintLayout mapFilterPopupLayoutCl,
      @NonNull RadioButton mapFilterUnlockedCheckboxRb,
      @NonNull AppCompatImageView mapFilterUnlockedIconIv,
      @NonNull ConstraintLayout mapFilterUnlockedLayoutCl,
      @NonNull TextView mapFilterUnlockedTv) {
    this.rootView = rootView;
    this.mapFilterAllHomesCheckboxRb = mapFilterAllHomesCheckboxRb;
    this.mapFilterAllHomesLayoutCl = mapFilterAllHomesLayoutCl;
    this.mapFilterAllHomesTv = mapFilterAllHomesTv;
    this.mapFilterBackgroundOverlayCl = mapFilterBackgroundOverlayCl;
    this.mapFilterBottomSheetTitle = mapFilterBottomSheetTitle;
    this.mapFilterCloseIconImageView = mapFilterCloseIconImageView;
    this.mapFilterDeadlockedCheckboxRb = mapFilterDeadlockedCheckboxRb;
    this.mapFilterDeadlockedIconIv = mapFilterDeadlockedIconIv;
    this.mapFilterDeadlockedLayoutCl = mapFilterDeadlockedLayoutCl;
    this.mapFilterDeadlockedTv = mapFilterDeadlockedTv;
    this.mapFilterLayoutCl = mapFilterLayoutCl;
    this.mapFilterLockedCheckboxRb = mapFilterLockedCheckboxRb;
    this.mapFilterLockedIconIv = mapFilterLockedIconIv;
    this.mapFilterLockedLayoutCl = mapFilterLockedLayoutCl;
    this.mapFilterLockedTv = mapFilterLockedTv;
    this.mapFilterPopupLayoutCl = mapFilterPopupLayoutCl;
    this.mapFilterUnlockedCheckboxRb = mapFilterUnlockedCheckboxRb;
    this.mapFilterUnlockedIconIv = mapFilterUnlockedIconIv;
    this.mapFilterUnlockedLayoutCl = mapFilterUnlockedLayoutCl;
    this.mapFilterUnlockedTv = mapFilterUnlockedTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapFilterPopupBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    // Delegates to MapFilterPopupInflater with no parent and no attaching. Its result and any
    // Throwable it raises pass straight to the caller.
    return MapFilterPopupInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapFilterPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // attachToRoot is always false, so the returned view is the layout's root. A non-null parent
    // only lends its layout parameters.
    View root = inflater.inflate(R.layout.fragment_map_filter_popup, parent, false);
    // Attaching happens by hand after inflating, so true combined with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // The holder is built by MapFilterPopupBinder, not by the bind method below.
    return MapFilterPopupBinder.bind(root);
  }

  @NonNull
  public static FragmentMapFilterPopupBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can be reported by name.
    int id;
    // Each null result breaks out of this labeled block to the throw after it. The return inside
    // is reached only when no lookup failed.
    missingId: {
      id = R.id.map_filter_all_homes_checkbox_rb;
      // findChildViewById looks only among the descendants of rootView, never rootView itself. It
      // returns null for any root that is not a ViewGroup, which makes the first lookup fail.
      RadioButton mapFilterAllHomesCheckboxRb = ViewBindings.findChildViewById(rootView, id);
      if (mapFilterAllHomesCheckboxRb == null) {
        break missingId;
      }

      id = R.id.map_filter_all_homes_layout_cl;
      ConstraintLayout mapFilterAllHomesLayoutCl = ViewBindings.findChildViewById(rootView, id);
      if (mapFilterAllHomesLayoutCl == null) {
        break missingId;
      }

      id = R.id.map_filter_all_homes_tv;
      TextView mapFilterAllHomesTv = ViewBindings.findChildViewById(rootView, id);
      if (mapFilterAllHomesTv == null) {
        break missingId;
      }

      id = R.id.map_filter_background_overlay_cl;
      View mapFilterBackgroundOverlayCl = ViewBindings.findChildViewById(rootView, id);
      if (mapFilterBackgroundOverlayCl == null) {
        break missingId;
      }

      id = R.id.map_filter_bottom_sheet_title;
      TextView mapFilterBottomSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (mapFilterBottomSheetTitle == null) {
        break missingId;
      }

      id = R.id.map_filter_close_icon_image_view;
      AppCompatImageView mapFilterCloseIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (mapFilterCloseIconImageView == null) {
        break missingId;
      }

      id = R.id.map_filter_deadlocked_checkbox_rb;
      RadioButton mapFilterDeadlockedCheckboxRb = ViewBindings.findChildViewById(rootView, id);
      if (mapFilterDeadlockedCheckboxRb == null) {
        break missingId;
      }

      id = R.id.map_filter_deadlocked_icon_iv;
      AppCompatImageView mapFilterDeadlockedIconIv = ViewBindings.findChildViewById(rootView, id);
      if (mapFilterDeadlockedIconIv == null) {
        break missingId;
      }

      id = R.id.map_filter_deadlocked_layout_cl;
      ConstraintLayout mapFilterDeadlockedLayoutCl = ViewBindings.findChildViewById(rootView, id);
      if (mapFilterDeadlockedLayoutCl == null) {
        break missingId;
      }

      id = R.id.map_filter_deadlocked_tv;
      TextView mapFilterDeadlockedTv = ViewBindings.findChildViewById(rootView, id);
      if (mapFilterDeadlockedTv == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than a lookup, so it never breaks out of the block. A
      // root that is not a ConstraintLayout throws ClassCastException here, after ten lookups and
      // before the remaining nine run. At that point id still holds the deadlocked text id, which
      // is not used because the exception is not the missing-view one.
      ConstraintLayout mapFilterLayoutCl = (ConstraintLayout) rootView;

      id = R.id.map_filter_locked_checkbox_rb;
      RadioButton mapFilterLockedCheckboxRb = ViewBindings.findChildViewById(rootView, id);
      if (mapFilterLockedCheckboxRb == null) {
        break missingId;
      }

      id = R.id.map_filter_locked_icon_iv;
      AppCompatImageView mapFilterLockedIconIv = ViewBindings.findChildViewById(rootView, id);
      if (mapFilterLockedIconIv == null) {
        break missingId;
      }

      id = R.id.map_filter_locked_layout_cl;
      ConstraintLayout mapFilterLockedLayoutCl = ViewBindings.findChildViewById(rootView, id);
      if (mapFilterLockedLayoutCl == null) {
        break missingId;
      }

      id = R.id.map_filter_locked_tv;
      TextView mapFilterLockedTv = ViewBindings.findChildViewById(rootView, id);
      if (mapFilterLockedTv == null) {
        break missingId;
      }

      // Looked up like any other child; the root is already held by mapFilterLayoutCl.
      id = R.id.map_filter_popup_layout_cl;
      ConstraintLayout mapFilterPopupLayoutCl = ViewBindings.findChildViewById(rootView, id);
      if (mapFilterPopupLayoutCl == null) {
        break missingId;
      }

      id = R.id.map_filter_unlocked_checkbox_rb;
      RadioButton mapFilterUnlockedCheckboxRb = ViewBindings.findChildViewById(rootView, id);
      if (mapFilterUnlockedCheckboxRb == null) {
        break missingId;
      }

      id = R.id.map_filter_unlocked_icon_iv;
      AppCompatImageView mapFilterUnlockedIconIv = ViewBindings.findChildViewById(rootView, id);
      if (mapFilterUnlockedIconIv == null) {
        break missingId;
      }

      id = R.id.map_filter_unlocked_layout_cl;
      ConstraintLayout mapFilterUnlockedLayoutCl = ViewBindings.findChildViewById(rootView, id);
      if (mapFilterUnlockedLayoutCl == null) {
        break missingId;
      }

      id = R.id.map_filter_unlocked_tv;
      TextView mapFilterUnlockedTv = ViewBindings.findChildViewById(rootView, id);
      if (mapFilterUnlockedTv == null) {
        break missingId;
      }

      // rootView is cast a second time here. This cast cannot fail, because the same cast already
      // succeeded above.
      return new FragmentMapFilterPopupBinding((ConstraintLayout) rootView,
          mapFilterAllHomesCheckboxRb, mapFilterAllHomesLayoutCl, mapFilterAllHomesTv,
          mapFilterBackgroundOverlayCl, mapFilterBottomSheetTitle, mapFilterCloseIconImageView,
          mapFilterDeadlockedCheckboxRb, mapFilterDeadlockedIconIv, mapFilterDeadlockedLayoutCl,
          mapFilterDeadlockedTv, mapFilterLayoutCl, mapFilterLockedCheckboxRb, mapFilterLockedIconIv,
          mapFilterLockedLayoutCl, mapFilterLockedTv, mapFilterPopupLayoutCl,
          mapFilterUnlockedCheckboxRb, mapFilterUnlockedIconIv, mapFilterUnlockedLayoutCl,
          mapFilterUnlockedTv);
    }
    // id still holds the last value assigned before the break, so the message names the first
    // missing child in lookup order. For example, if only map_filter_locked_tv is absent, the
    // first thirteen lookups succeed and the message ends with that id's entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName throws rather than returning null for an unknown id, so by this point
    // missingId is a real name and concat always has a value to append.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
