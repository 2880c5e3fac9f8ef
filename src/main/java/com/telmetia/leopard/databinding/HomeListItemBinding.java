/*
 * Holds typed references to the views of one home card in list form: image, overlay, loader, an
 * address line, badge, a critical-battery icon, a lock toggle and an address container. The
 * MaterialCardView root is also exposed as homeListContainer. bind performs eight id lookups
 * inside the root and throws a NullPointerException naming the first missing id. Several ids match
 * those of the grid card, which works because each lookup searches only within the given root. The
 * inflate overloads hand the root view to helper classes.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.HomeListItemBinder;
import app.reflect.HomeListItemInflater;

import com.telmetia.leopard.R;
import com.telmetia.leopard.utilities.custom_views.HomeLockToggleView;
import com.google.android.material.card.MaterialCardView;

public final class HomeListItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Found through the all_lock_control id, the same id the grid card uses. Lookups stay within
   * this binding's root, so the shared id does not collide.
   */
  @NonNull
  public final HomeLockToggleView allLockControl;

  @NonNull
  public final TextView badgeTextView;

  @NonNull
  public final ConstraintLayout homeAddressCardView;

  @NonNull
  public final TextView homeAddressLine1TextView;

  @NonNull
  public final ImageView homeCriticalBatteryIcon;

  @NonNull
  public final ImageView homeImageOverlayView;

  @NonNull
  public final ImageView homeImageView;

  /**
   * The root card itself, assigned by cast in bind and never looked up by id.
   */
  @NonNull
  public final MaterialCardView homeListContainer;

  @NonNull
  public final ProgressBar progressBarImageLoader;

  /**
   * Private and called only by bind, which passes the root as both rootView and homeListContainer.
   */
  private HomeListItemBinding(@NonNull MaterialCardView rootView,
      @NonNull HomeLockToggleView allLockControl, @NonNull TextView badgeTextView,
      @NonNull ConstraintLayout homeAddressCardView, @NonNull TextView homeAddressLine1TextView,
      @NonNull ImageView homeCriticalBatteryIcon, @NonNull ImageView homeImageOverlayView,
      @NonNull ImageView homeImageView, @NonNull MaterialCardView homeListContainer,
      @NonNull ProgressBar progressBarImageLoader) {
    this.rootView = rootView;
    this.allLockControl = allLockControl;
    this.badgeTextView = badgeTextView;
    this.homeAddressCardView = homeAddressCardView;
    this.homeAddressLine1TextView = homeAddressLine1TextView;
    this.homeCriticalBatteryIcon = homeCriticalBatteryIcon;
    this.homeImageOverlayView = homeImageOverlayView;
    this.homeImageView = homeImageView;
    this.homeListContainer = homeListContainer;
    this.progressBarImageLoader = progressBarImageLoader;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeListItemBinding inflate(@NonNull LayoutInflater inflater) throws Throwable {
    // Delegates with no parent and attachToParent false. Any Throwable from the helper propagates.
    return HomeListItemInflater.inflateHomeListItem(inflater, null, false);
  }

  @NonNull
  public static HomeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // The view is never attached during inflation. The later addView attaches it only when
    // requested and needs a non-null parent to do so.
    View root = inflater.inflate(R.layout.home_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return HomeListItemBinder.bindHomeListItem(root);
  }

  @NonNull
  public static HomeListItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so any break leaves it set to the missing view's id.
    missingId: {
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

      // Unlike the grid card, whose address container id is addressCardView, this layout must
      // provide homeAddressCardView.
      id = R.id.homeAddressCardView;
      ConstraintLayout homeAddressCardView = ViewBindings.findChildViewById(rootView, id);
      if (homeAddressCardView == null) {
        break missingId;
      }

      id = R.id.homeAddressLine1TextView;
      TextView homeAddressLine1TextView = ViewBindings.findChildViewById(rootView, id);
      if (homeAddressLine1TextView == null) {
        break missingId;
      }

      id = R.id.homeCriticalBatteryIcon;
      ImageView homeCriticalBatteryIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeCriticalBatteryIcon == null) {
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

      // Set from the root by cast, between the lookups for homeImageView and
      // progressBarImageLoader. A root that is not a MaterialCardView throws ClassCastException
      // here.
      MaterialCardView homeListContainer = (MaterialCardView) rootView;

      id = R.id.progressBarImageLoader;
      ProgressBar progressBarImageLoader = ViewBindings.findChildViewById(rootView, id);
      if (progressBarImageLoader == null) {
        break missingId;
      }

      return new HomeListItemBinding((MaterialCardView) rootView, allLockControl, badgeTextView,
          homeAddressCardView, homeAddressLine1TextView, homeCriticalBatteryIcon,
          homeImageOverlayView, homeImageView, homeListContainer, progressBarImageLoader);
    }
    // For example, if the critical-battery icon is absent, the first four lookups pass and the
    // message names R.id.homeCriticalBatteryIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
