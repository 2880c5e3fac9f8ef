/*
 * Holds typed references to the views of one home card in grid form: image, overlay, loader,
 * address label, badge, low-battery icon, lock toggle, drag grabber, delete icon and a guideline.
 * The MaterialCardView root doubles as gridItemLockedContainer. bind performs twelve id lookups
 * inside the root, in field order, skipping the root-backed field. It throws a
 * NullPointerException naming the first id that is missing, so the layout must contain every one
 * of these views. Both inflate overloads rely on helper classes to produce the instance.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.HomeGridItemBinder;
import app.reflect.HomeGridItemInflater;

import com.telmetia.leopard.R;
import com.telmetia.leopard.utilities.custom_views.HomeLockToggleView;
import com.google.android.material.card.MaterialCardView;

public final class HomeGridItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout addressCardView;

  /**
   * A view type from this app's own custom views; bind only requires a view with the
   * all_lock_control id that it can return as this type.
   */
  @NonNull
  public final HomeLockToggleView allLockControl;

  @NonNull
  public final TextView badgeTextView;

  @NonNull
  public final View grabberBar;

  @NonNull
  public final FrameLayout grabberBarTouchArea;

  /**
   * The root card itself, taken from the cast in bind rather than found by id.
   */
  @NonNull
  public final MaterialCardView gridItemLockedContainer;

  @NonNull
  public final TextView homeAddressTextView;

  /**
   * A Guideline is a view in the hierarchy, so bind finds it by id and requires it like any other
   * child.
   */
  @NonNull
  public final Guideline homeCardDivider;

  @NonNull
  public final ImageView homeImageOverlayView;

  @NonNull
  public final ImageView homeImageView;

  @NonNull
  public final ImageView homeLowBatteryIcon;

  @NonNull
  public final ProgressBar progressBarImageLoader;

  @NonNull
  public final ImageView sortHomeDeleteIcon;

  /**
   * Private; bind is the only caller in this class and supplies the root twice, once as rootView
   * and once as gridItemLockedContainer.
   */
  private HomeGridItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout addressCardView, @NonNull HomeLockToggleView allLockControl,
      @NonNull TextView badgeTextView, @NonNull View grabberBar,
      @NonNull FrameLayout grabberBarTouchArea,
      @NonNull MaterialCardView gridItemLockedContainer,
      @NonNull TextView homeAddressTextView, @NonNull Guideline homeCardDivider,
      @NonNull ImageView homeImageOverlayView, @NonNull ImageView homeImageView,
      @NonNull ImageView homeLowBatteryIcon, @NonNull ProgressBar progressBarImageLoader,
      @NonNull ImageView sortHomeDeleteIcon) {
    this.rootView = rootView;
    this.addressCardView = addressCardView;
    this.allLockControl = allLockControl;
    this.badgeTextView = badgeTextView;
    this.grabberBar = grabberBar;
    this.grabberBarTouchArea = grabberBarTouchArea;
    this.gridItemLockedContainer = gridItemLockedContainer;
    this.homeAddressTextView = homeAddressTextView;
    this.homeCardDivider = homeCardDivider;
    this.homeImageOverlayView = homeImageOverlayView;
    this.homeImageView = homeImageView;
    this.homeLowBatteryIcon = homeLowBatteryIcon;
    this.progressBarImageLoader = progressBarImageLoader;
    this.sortHomeDeleteIcon = sortHomeDeleteIcon;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeGridItemBinding inflate(@NonNull LayoutInflater inflater) throws Throwable {
    // Delegates with no parent and attachToParent false, and lets any Throwable from the helper
    // reach the caller.
    return HomeGridItemInflater.inflateHomeGridItem(inflater, null, false);
  }

  @NonNull
  public static HomeGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Inflates detached so that the addView below decides whether to attach. That call needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.home_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return HomeGridItemBinder.bindHomeGridItem(root);
  }

  @NonNull
  public static HomeGridItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves the missing child's id here
    // for the message below. Some ids are snake_case and map to camelCase fields, as
    // all_lock_control does to allLockControl.
    missingId: {
      id = R.id.addressCardView;
      ConstraintLayout addressCardView = ViewBindings.findChildViewById(rootView, id);
      if (addressCardView == null) {
        break missingId;
      }

      id = R.id.all_lock_control;
      HomeLockToggleView allLockControl = ViewBindings.findChildViewById(rootView, id);
      if (allLockControl == null) {
        break missingId;
      }

      id = R.id.badgeTextView;
      TextView badgeTextView = ViewBindings.findChildViewById(rootView, id);
      if (badgeTextView == null) {
        break missingId;
      }

      id = R.id.grabber_bar;
      View grabberBar = ViewBindings.findChildViewById(rootView, id);
      if (grabberBar == null) {
        break missingId;
      }

      id = R.id.grabber_bar_touch_area;
      FrameLayout grabberBarTouchArea = ViewBindings.findChildViewById(rootView, id);
      if (grabberBarTouchArea == null) {
        break missingId;
      }

      // Taken from the root by cast, with no lookup. A root that is not a MaterialCardView throws
      // ClassCastException.
      MaterialCardView gridItemLockedContainer = (MaterialCardView) rootView;

      id = R.id.homeAddressTextView;
      TextView homeAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (homeAddressTextView == null) {
        break missingId;
      }

      id = R.id.home_card_divider;
      Guideline homeCardDivider = ViewBindings.findChildViewById(rootView, id);
      if (homeCardDivider == null) {
        break missingId;
      }

      id = R.id.homeImageOverlayView;
      ImageView homeImageOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (homeImageOverlayView == null) {
        break missingId;
      }

      id = R.id.homeImageView;
      ImageView homeImageView = ViewBindings.findChildViewById(rootView, id);
      if (homeImageView == null) {
        break missingId;
      }

      id = R.id.homeLowBatteryIcon;
      ImageView homeLowBatteryIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeLowBatteryIcon == null) {
        break missingId;
      }

      id = R.id.progressBarImageLoader;
      ProgressBar progressBarImageLoader = ViewBindings.findChildViewById(rootView, id);
      if (progressBarImageLoader == null) {
        break missingId;
      }

      // The last lookup. A layout that lacks this delete icon passes the eleven earlier checks,
      // then fails here with the message naming sortHomeDeleteIcon.
      id = R.id.sortHomeDeleteIcon;
      ImageView sortHomeDeleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (sortHomeDeleteIcon == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, so the first and seventh arguments are
      // the same card.
      return new HomeGridItemBinding((MaterialCardView) rootView, addressCardView, allLockControl,
          badgeTextView, grabberBar, grabberBarTouchArea, gridItemLockedContainer,
          homeAddressTextView, homeCardDivider, homeImageOverlayView, homeImageView,
          homeLowBatteryIcon, progressBarImageLoader, sortHomeDeleteIcon);
    }
    // Resolves the numeric id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
