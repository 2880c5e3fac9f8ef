/*
 * Binds the eighteen views of the layout_entry_point_toggle_static card to typed fields, among
 * them a custom lock toggle and a press-and-hold control. bind runs seventeen child lookups by id
 * in a fixed order. The first null result ends the search with a NullPointerException naming that
 * resource. The root card is cast rather than looked up and serves as both the private root and
 * outerCardView. The inflate overloads create the tree and hand it to helper classes for binding.
 * Compared with the dynamic card binding, content_area_cl and entryway_header are not required
 * here.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.EntryPointToggleStaticInflater;
import app.reflect.EntryPointToggleStaticBinder;

import com.telmetia.leopard.R;
import com.telmetia.leopard.utilities.custom_views.EntrywayLockToggleView;
import com.telmetia.leopard.utilities.custom_views.PressAndHoldView;

public final class LayoutEntryPointToggleStaticBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView alarmIv;

  @NonNull
  public final ImageView badgeIconIv;

  @NonNull
  public final ImageView batteryLevelIv;

  @NonNull
  public final TextView batteryLevelTv;

  @NonNull
  public final TextView doorTextView;

  @NonNull
  public final TextView entrywayNameTv;

  @NonNull
  public final EntrywayLockToggleView entrywayToggleView;

  @NonNull
  public final ConstraintLayout innerCardContainerCl;

  @NonNull
  public final CardView innerCardView;

  @NonNull
  public final ImageView lockKebabMenuIv;

  @NonNull
  public final TextView lockNameTv;

  @NonNull
  public final ConstraintLayout lockStatusContainer;

  @NonNull
  public final TextView lockStatusTv;

  @NonNull
  public final CardView outerCardView;

  @NonNull
  public final TextView pressAndHoldToDeadlockTv;

  @NonNull
  public final PressAndHoldView pressHoldView;

  @NonNull
  public final ImageView uwbIv;

  @NonNull
  public final ImageView wifiIv;

  /**
   * Private, so inside this class only bind creates instances. References are stored without
   * checks since bind has already rejected any missing view.
   */
  private LayoutEntryPointToggleStaticBinding(@NonNull CardView rootView,
      @NonNull ImageView alarmIv, @NonNull ImageView badgeIconIv, @NonNull ImageView batteryLevelIv,
      @NonNull TextView batteryLevelTv, @NonNull TextView doorTextView,
      @NonNull TextView entrywayNameTv, @NonNull EntrywayLockToggleView entrywayToggleView,
      @NonNull ConstraintLayout innerCardContainerCl, @NonNull CardView innerCardView,
      @NonNull ImageView lockKebabMenuIv, @NonNull TextView lockNameTv,
      @NonNull ConstraintLayout lockStatusContainer, @NonNull TextView lockStatusTv,
      @NonNull CardView outerCardView, @NonNull TextView pressAndHoldToDeadlockTv,
      @NonNull PressAndHoldView pressHoldView, @NonNull ImageView uwbIv, @NonNull ImageView wifiIv) {
    this.rootView = rootView;
    this.alarmIv = alarmIv;
    this.badgeIconIv = badgeIconIv;
    this.batteryLevelIv = batteryLevelIv;
    this.batteryLevelTv = batteryLevelTv;
    this.doorTextView = doorTextView;
    this.entrywayNameTv = entrywayNameTv;
    this.entrywayToggleView = entrywayToggleView;
    this.innerCardContainerCl = innerCardContainerCl;
    this.innerCardView = innerCardView;
    this.lockKebabMenuIv = lockKebabMenuIv;
    this.lockNameTv = lockNameTv;
    this.lockStatusContainer = lockStatusContainer;
    this.lockStatusTv = lockStatusTv;
    this.outerCardView = outerCardView;
    this.pressAndHoldToDeadlockTv = pressAndHoldToDeadlockTv;
    this.pressHoldView = pressHoldView;
    this.uwbIv = uwbIv;
    this.wifiIv = wifiIv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEntryPointToggleStaticBinding inflate(@NonNull LayoutInflater inflater) throws Throwable {
    // Uses a null parent and false, so the inflated card stays detached. The helper class returns
    // the binding.
    return EntryPointToggleStaticInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEntryPointToggleStaticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Inflates without attaching, so the parent contributes only layout parameters. The view is
    // added explicitly afterwards when requested.
    View root = inflater.inflate(R.layout.layout_entry_point_toggle_static, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding goes through the helper class rather than this class's bind method.
    return EntryPointToggleStaticBinder.bind(root);
  }

  @NonNull
  public static LayoutEntryPointToggleStaticBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A null lookup breaks to the throw after this block, leaving id set to the id that was not
    // found.
    missingId: {
      // Lookup order decides which id is reported. With both alarm_iv and uwb_iv missing, only
      // alarm_iv is named.
      id = R.id.alarm_iv;
      ImageView alarmIv = ViewBindings.findChildViewById(rootView, id);
      if (alarmIv == null) {
        break missingId;
      }

      id = R.id.badge_icon_iv;
      ImageView badgeIconIv = ViewBindings.findChildViewById(rootView, id);
      if (badgeIconIv == null) {
        break missingId;
      }

      id = R.id.battery_level_iv;
      ImageView batteryLevelIv = ViewBindings.findChildViewById(rootView, id);
      if (batteryLevelIv == null) {
        break missingId;
      }

      id = R.id.battery_level_tv;
      TextView batteryLevelTv = ViewBindings.findChildViewById(rootView, id);
      if (batteryLevelTv == null) {
        break missingId;
      }

      id = R.id.door_text_view;
      TextView doorTextView = ViewBindings.findChildViewById(rootView, id);
      if (doorTextView == null) {
        break missingId;
      }

      id = R.id.entryway_name_tv;
      TextView entrywayNameTv = ViewBindings.findChildViewById(rootView, id);
      if (entrywayNameTv == null) {
        break missingId;
      }

      id = R.id.entryway_toggle_view;
      EntrywayLockToggleView entrywayToggleView = ViewBindings.findChildViewById(rootView, id);
      if (entrywayToggleView == null) {
        break missingId;
      }

      id = R.id.inner_card_container_cl;
      ConstraintLayout innerCardContainerCl = ViewBindings.findChildViewById(rootView, id);
      if (innerCardContainerCl == null) {
        break missingId;
      }

      id = R.id.inner_card_view;
      CardView innerCardView = ViewBindings.findChildViewById(rootView, id);
      if (innerCardView == null) {
        break missingId;
      }

      id = R.id.lock_kebab_menu_iv;
      ImageView lockKebabMenuIv = ViewBindings.findChildViewById(rootView, id);
      if (lockKebabMenuIv == null) {
        break missingId;
      }

      id = R.id.lock_name_tv;
      TextView lockNameTv = ViewBindings.findChildViewById(rootView, id);
      if (lockNameTv == null) {
        break missingId;
      }

      id = R.id.lock_status_container;
      ConstraintLayout lockStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (lockStatusContainer == null) {
        break missingId;
      }

      id = R.id.lock_status_tv;
      TextView lockStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (lockStatusTv == null) {
        break missingId;
      }

      // Reached after thirteen successful lookups. If the root is not a CardView, this throws
      // ClassCastException at that point.
      CardView outerCardView = (CardView) rootView;

      id = R.id.press_and_hold_to_deadlock_tv;
      TextView pressAndHoldToDeadlockTv = ViewBindings.findChildViewById(rootView, id);
      if (pressAndHoldToDeadlockTv == null) {
        break missingId;
      }

      id = R.id.press_hold_view;
      PressAndHoldView pressHoldView = ViewBindings.findChildViewById(rootView, id);
      if (pressHoldView == null) {
        break missingId;
      }

      id = R.id.uwb_iv;
      ImageView uwbIv = ViewBindings.findChildViewById(rootView, id);
      if (uwbIv == null) {
        break missingId;
      }

      id = R.id.wifi_iv;
      ImageView wifiIv = ViewBindings.findChildViewById(rootView, id);
      if (wifiIv == null) {
        break missingId;
      }

      // The root argument is the same cast rootView, so getRoot and outerCardView refer to one
      // CardView.
      return new LayoutEntryPointToggleStaticBinding((CardView) rootView, alarmIv, badgeIconIv,
          batteryLevelIv, batteryLevelTv, doorTextView, entrywayNameTv, entrywayToggleView,
          innerCardContainerCl, innerCardView, lockKebabMenuIv, lockNameTv, lockStatusContainer,
          lockStatusTv, outerCardView, pressAndHoldToDeadlockTv, pressHoldView, uwbIv, wifiIv);
    }
    // Example: if only wifi_iv is absent, all sixteen earlier lookups pass, id holds wifi_iv, and
    // the message ends with its package:id/name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
