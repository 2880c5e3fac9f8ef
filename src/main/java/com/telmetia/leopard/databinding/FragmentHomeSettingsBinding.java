/*
 * Holds typed references to the views of the fragment_home_settings layout so callers reach them
 * without looking them up again. The three-argument inflate builds the view tree from that layout,
 * adds it to a parent only on request, and hands it to HomeSettingsBinder.bind. The one-argument
 * form delegates to HomeSettingsInflater with no parent. bind resolves each required child by id
 * in a fixed order, wraps the included divider view through ListDividerRefreshedBinder, and calls
 * the private constructor only when every lookup succeeded; otherwise it throws a
 * NullPointerException naming the first id it did not find. All fields are final, so the
 * references are fixed once the object is built.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.ListDividerRefreshedBinder;
import app.reflect.HomeSettingsInflater;
import app.reflect.HomeSettingsBinder;

import com.telmetia.leopard.R;

public final class FragmentHomeSettingsBinding implements ViewBinding {
  /**
   * The layout's top-level view. bind casts the passed view to ConstraintLayout, so a layout whose
   * root is another class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView homeAddressCaret;

  @NonNull
  public final ConstraintLayout homeAddressLayoutCl;

  @NonNull
  public final TextView homeAddressLine1Tv;

  @NonNull
  public final TextView homeAddressPlaceholderTv;

  @NonNull
  public final AppCompatImageView homeImageIv;

  @NonNull
  public final ImageView homeNameCaret;

  @NonNull
  public final ConstraintLayout homeNameLayoutCl;

  @NonNull
  public final TextView homeNamePlaceholderTv;

  @NonNull
  public final TextView homeNameTv;

  @NonNull
  public final ImageView homeSettingsAutoLockCaret;

  @NonNull
  public final ConstraintLayout homeSettingsAutoLockLayoutCl;

  @NonNull
  public final TextView homeSettingsAutoLockTv;

  @NonNull
  public final TextView homeSettingsAutoLockValueTv;

  @NonNull
  public final View homeSettingsChangeImageBackgroundOverlayCl;

  @NonNull
  public final AppCompatImageView homeSettingsChangeImageIv;

  @NonNull
  public final Button homeSettingsDeleteHomeBt;

  /**
   * Same object as rootView: bind assigns the cast root here instead of looking it up by id, so
   * this field gets no missing-view check.
   */
  @NonNull
  public final ConstraintLayout homeSettingsParentLayoutCl;

  /**
   * Binding for the included layout with id include2, built by ListDividerRefreshedBinder from the
   * included root view rather than kept as a plain view reference.
   */
  @NonNull
  public final ListDividerRefreshedBinding include2;

  /**
   * Private, so instances come only from bind, after every required view has been found; the
   * constructor stores the references without checking them.
   */
  private FragmentHomeSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView homeAddressCaret, @NonNull ConstraintLayout homeAddressLayoutCl,
      @NonNull TextView homeAddressLine1Tv, @NonNull TextView homeAddressPlaceholderTv,
      @NonNull AppCompatImageView homeImageIv, @NonNull ImageView homeNameCaret,
      @NonNull ConstraintLayout homeNameLayoutCl, @NonNull TextView homeNamePlaceholderTv,
      @NonNull TextView homeNameTv, @NonNull ImageView homeSettingsAutoLockCaret,
      @NonNull ConstraintLayout homeSettingsAutoLockLayoutCl,
      @NonNull TextView homeSettingsAutoLockTv, @NonNull TextView homeSettingsAutoLockValueTv,
      @NonNull View homeSettingsChangeImageBackgroundOverlayCl,
      @NonNull AppCompatImageView homeSettingsChangeImageIv,
      @NonNull Button homeSettingsDeleteHomeBt,
      @NonNull ConstraintLayout homeSettingsParentLayoutCl,
      @NonNull ListDividerRefreshedBinding include2) {
    this.rootView = rootView;
    this.homeAddressCaret = homeAddressCaret;
    this.homeAddressLayoutCl = homeAddressLayoutCl;
    this.homeAddressLine1Tv = homeAddressLine1Tv;
    this.homeAddressPlaceholderTv = homeAddressPlaceholderTv;
    this.homeImageIv = homeImageIv;
    this.homeNameCaret = homeNameCaret;
    this.homeNameLayoutCl = homeNameLayoutCl;
    this.homeNamePlaceholderTv = homeNamePlaceholderTv;
    this.homeNameTv = homeNameTv;
    this.homeSettingsAutoLockCaret = homeSettingsAutoLockCaret;
    this.homeSettingsAutoLockLayoutCl = homeSettingsAutoLockLayoutCl;
    this.homeSettingsAutoLockTv = homeSettingsAutoLockTv;
    this.homeSettingsAutoLockValueTv = homeSettingsAutoLockValueTv;
    this.homeSettingsChangeImageBackgroundOverlayCl = homeSettingsChangeImageBackgroundOverlayCl;
    this.homeSettingsChangeImageIv = homeSettingsChangeImageIv;
    this.homeSettingsDeleteHomeBt = homeSettingsDeleteHomeBt;
    this.homeSettingsParentLayoutCl = homeSettingsParentLayoutCl;
    this.include2 = include2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false to HomeSettingsInflater.inflate and returns its result; every
   * caller must catch or rethrow the declared Throwable.
   */
  @NonNull
  public static FragmentHomeSettingsBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    return HomeSettingsInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Passing the real parent while attachToRoot is false still lets the inflater build layout
    // params of the parent's type. Attaching is done separately below, so the returned view is
    // always the layout root and never the parent.
    View view = inflater.inflate(R.layout.fragment_home_settings, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(view);
    }
    // The tree is bound by HomeSettingsBinder.bind, not by this class's bind, and its result or
    // exception passes straight to the caller.
    return HomeSettingsBinder.bind(view);
  }

  @NonNull
  public static FragmentHomeSettingsBinding bind(@NonNull View rootView) throws Throwable {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before the lookup, so after any break id names the view that failed.
    // For example, if home_name_caret is absent, the five earlier lookups have succeeded, the
    // later ones are never tried, and the message names home_name_caret.
    missingId: {
      id = R.id.home_address_caret;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // id. Its generic result is cast to ImageView on assignment, so a view of another class with
      // this id throws ClassCastException instead of the missing-view error.
      ImageView homeAddressCaret = ViewBindings.findChildViewById(rootView, id);
      if (homeAddressCaret == null) {
        break missingId;
      }

      id = R.id.home_address_layout_cl;
      ConstraintLayout homeAddressLayoutCl = ViewBindings.findChildViewById(rootView, id);
      if (homeAddressLayoutCl == null) {
        break missingId;
      }

      id = R.id.home_address_line_1_tv;
      TextView homeAddressLine1Tv = ViewBindings.findChildViewById(rootView, id);
      if (homeAddressLine1Tv == null) {
        break missingId;
      }

      id = R.id.home_address_placeholder_tv;
      TextView homeAddressPlaceholderTv = ViewBindings.findChildViewById(rootView, id);
      if (homeAddressPlaceholderTv == null) {
        break missingId;
      }

      id = R.id.home_image_iv;
      AppCompatImageView homeImageIv = ViewBindings.findChildViewById(rootView, id);
      if (homeImageIv == null) {
        break missingId;
      }

      id = R.id.home_name_caret;
      ImageView homeNameCaret = ViewBindings.findChildViewById(rootView, id);
      if (homeNameCaret == null) {
        break missingId;
      }

      id = R.id.home_name_layout_cl;
      ConstraintLayout homeNameLayoutCl = ViewBindings.findChildViewById(rootView, id);
      if (homeNameLayoutCl == null) {
        break missingId;
      }

      id = R.id.home_name_placeholder_tv;
      TextView homeNamePlaceholderTv = ViewBindings.findChildViewById(rootView, id);
      if (homeNamePlaceholderTv == null) {
        break missingId;
      }

      id = R.id.home_name_tv;
      TextView homeNameTv = ViewBindings.findChildViewById(rootView, id);
      if (homeNameTv == null) {
        break missingId;
      }

      id = R.id.home_settings_auto_lock_caret;
      ImageView homeSettingsAutoLockCaret = ViewBindings.findChildViewById(rootView, id);
      if (homeSettingsAutoLockCaret == null) {
        break missingId;
      }

      id = R.id.home_settings_auto_lock_layout_cl;
      ConstraintLayout homeSettingsAutoLockLayoutCl = ViewBindings.findChildViewById(rootView, id);
      if (homeSettingsAutoLockLayoutCl == null) {
        break missingId;
      }

      id = R.id.home_settings_auto_lock_tv;
      TextView homeSettingsAutoLockTv = ViewBindings.findChildViewById(rootView, id);
      if (homeSettingsAutoLockTv == null) {
        break missingId;
      }

      id = R.id.home_settings_auto_lock_value_tv;
      TextView homeSettingsAutoLockValueTv = ViewBindings.findChildViewById(rootView, id);
      if (homeSettingsAutoLockValueTv == null) {
        break missingId;
      }

      id = R.id.home_settings_change_image_background_overlay_cl;
      View homeSettingsChangeImageBackgroundOverlayCl = ViewBindings.findChildViewById(rootView, id);
      if (homeSettingsChangeImageBackgroundOverlayCl == null) {
        break missingId;
      }

      id = R.id.home_settings_change_image_iv;
      AppCompatImageView homeSettingsChangeImageIv = ViewBindings.findChildViewById(rootView, id);
      if (homeSettingsChangeImageIv == null) {
        break missingId;
      }

      id = R.id.home_settings_delete_home_bt;
      Button homeSettingsDeleteHomeBt = ViewBindings.findChildViewById(rootView, id);
      if (homeSettingsDeleteHomeBt == null) {
        break missingId;
      }

      // The root itself is used for the parent layout field, so no id lookup or null check is
      // needed here. The cast fails if the layout's root is not a ConstraintLayout.
      ConstraintLayout homeSettingsParentLayoutCl = (ConstraintLayout) rootView;

      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      // Only the included view's root is found by id; ListDividerRefreshedBinder.bindView turns it
      // into the nested binding, and any exception it throws propagates out of bind.
      ListDividerRefreshedBinding binding_include2 = ListDividerRefreshedBinder.bindView(include2);

      // Reached only when every lookup above found its view. The root is cast again for the
      // rootView field, so rootView and homeSettingsParentLayoutCl refer to the same object.
      return new FragmentHomeSettingsBinding((ConstraintLayout) rootView, homeAddressCaret,
          homeAddressLayoutCl, homeAddressLine1Tv, homeAddressPlaceholderTv, homeImageIv,
          homeNameCaret, homeNameLayoutCl, homeNamePlaceholderTv, homeNameTv, homeSettingsAutoLockCaret,
          homeSettingsAutoLockLayoutCl, homeSettingsAutoLockTv, homeSettingsAutoLockValueTv,
          homeSettingsChangeImageBackgroundOverlayCl, homeSettingsChangeImageIv,
          homeSettingsDeleteHomeBt, homeSettingsParentLayoutCl, binding_include2);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
