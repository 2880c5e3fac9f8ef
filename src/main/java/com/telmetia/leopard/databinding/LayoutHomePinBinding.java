/*
 * Gives typed access to a pin layout whose root is a ConstraintLayout. Its children include a lock
 * toggle, a spacer, status images, a badge count and two LinearLayoutCompat containers. The
 * one-argument inflate goes through HomePinInflater. The three-argument inflate inflates the
 * layout and passes the root to HomePinBinder. bind finds seven required children in a fixed
 * order, reports the first absent one by resource name, and otherwise builds the binding through
 * the private constructor.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.HomePinBinder;
import app.reflect.HomePinInflater;

import com.telmetia.leopard.R;
import com.telmetia.leopard.utilities.custom_views.HomeLockToggleView;

public final class LayoutHomePinBinding implements ViewBinding {
  /**
   * Returned by getRoot; it comes from the bound view by cast, not from an ID lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A LinearLayoutCompat child found by ID, separate from the ConstraintLayout root.
   */
  @NonNull
  public final LinearLayoutCompat homePin;

  @NonNull
  public final HomeLockToggleView homePinAllLockControl;

  /**
   * Bound like the other views, so a layout without this spacer fails bind even though it only
   * takes up room.
   */
  @NonNull
  public final Space homePinBottomSpace;

  @NonNull
  public final ImageView homePinNoLockImageView;

  @NonNull
  public final TextView homePinStatusBadgeCountTextView;

  @NonNull
  public final ImageView homePinStatusBatteryImageView;

  @NonNull
  public final LinearLayoutCompat homePinStatusContainer;

  private LayoutHomePinBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat homePin, @NonNull HomeLockToggleView homePinAllLockControl,
      @NonNull Space homePinBottomSpace, @NonNull ImageView homePinNoLockImageView,
      @NonNull TextView homePinStatusBadgeCountTextView,
      @NonNull ImageView homePinStatusBatteryImageView,
      @NonNull LinearLayoutCompat homePinStatusContainer) {
    this.rootView = rootView;
    this.homePin = homePin;
    this.homePinAllLockControl = homePinAllLockControl;
    this.homePinBottomSpace = homePinBottomSpace;
    this.homePinNoLockImageView = homePinNoLockImageView;
    this.homePinStatusBadgeCountTextView = homePinStatusBadgeCountTextView;
    this.homePinStatusBatteryImageView = homePinStatusBatteryImageView;
    this.homePinStatusContainer = homePinStatusContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomePinBinding inflate(@NonNull LayoutInflater inflater) throws Throwable {
    // Passes a null parent and false; HomePinInflater produces the binding.
    return HomePinInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomePinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // attachToRoot stays false so the view is added at most once, by the addView call below; the
    // parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.layout_home_pin, parent, false);
    // Attaching with a null parent makes addView throw NullPointerException, so a parent is
    // required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return HomePinBinder.bind(root);
  }

  @NonNull
  public static LayoutHomePinBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it names the missing view.
    int id;
    // The order of these checks sets which ID is reported when several are absent: the earliest in
    // this sequence wins, and later lookups do not run.
    missingId: {
      id = R.id.home_pin;
      LinearLayoutCompat homePin = ViewBindings.findChildViewById(rootView, id);
      if (homePin == null) {
        break missingId;
      }

      id = R.id.home_pin_all_lock_control;
      HomeLockToggleView homePinAllLockControl = ViewBindings.findChildViewById(rootView, id);
      if (homePinAllLockControl == null) {
        break missingId;
      }

      id = R.id.home_pin_bottom_space;
      Space homePinBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (homePinBottomSpace == null) {
        break missingId;
      }

      id = R.id.home_pin_no_lock_image_view;
      ImageView homePinNoLockImageView = ViewBindings.findChildViewById(rootView, id);
      if (homePinNoLockImageView == null) {
        break missingId;
      }

      id = R.id.home_pin_status_badge_count_text_view;
      TextView homePinStatusBadgeCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (homePinStatusBadgeCountTextView == null) {
        break missingId;
      }

      id = R.id.home_pin_status_battery_image_view;
      ImageView homePinStatusBatteryImageView = ViewBindings.findChildViewById(rootView, id);
      if (homePinStatusBatteryImageView == null) {
        break missingId;
      }

      id = R.id.home_pin_status_container;
      LinearLayoutCompat homePinStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (homePinStatusContainer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout. It
      // is reached only after all seven lookups succeed.
      return new LayoutHomePinBinding((ConstraintLayout) rootView, homePin, homePinAllLockControl,
          homePinBottomSpace, homePinNoLockImageView, homePinStatusBadgeCountTextView,
          homePinStatusBatteryImageView, homePinStatusContainer);
    }
    // getResourceName yields the package:type/entry name of the missing ID, which is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
