/*
 * Binds the twenty views of the layout_entry_point_toggle_dynamic card to typed fields, including
 * two custom views, a lock toggle and a press-and-hold control. bind runs nineteen child lookups
 * by id in a fixed order and stops at the first one that returns null. It then throws a
 * NullPointerException naming that id's resource. The root card is taken by a cast instead of a
 * lookup and becomes both the private root and outerCardView. The inflate overloads create the
 * view tree and hand it to helper classes, which return the binding. Unlike the static card
 * binding, this one also requires content_area_cl and entryway_header.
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

import app.reflect.LayoutEntryPointToggleDynamicInflater;
import app.reflect.LayoutEntryPointToggleDynamicBinder;

import com.telmetia.leopard.R;
import com.telmetia.leopard.utilities.custom_views.EntrywayLockToggleView;
import com.telmetia.leopard.utilities.custom_views.PressAndHoldView;

public final class LayoutEntryPointToggleDynamicBinding implements ViewBinding {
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
  public final ConstraintLayout contentAreaCl;

  @NonNull
  public final TextView doorTextView;

  @NonNull
  public final ConstraintLayout entrywayHeader;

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
   * Private, so inside this class only bind creates instances. All twenty-one references are
   * stored unchecked because bind has already verified each lookup.
   */
  private LayoutEntryPointToggleDynamicBinding(@NonNull CardView rootView,
      @NonNull ImageView alarmIv, @NonNull ImageView badgeIconIv, @NonNull ImageView batteryLevelIv,
      @NonNull TextView batteryLevelTv, @NonNull ConstraintLayout contentAreaCl,
      @NonNull TextView doorTextView, @NonNull ConstraintLayout entrywayHeader,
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
    this.contentAreaCl = contentAreaCl;
    this.doorTextView = doorTextView;
    this.entrywayHeader = entrywayHeader;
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
  public static LayoutEntryPointToggleDynamicBinding inflate(@NonNull LayoutInflater inflater) throws Throwable {
    // Passes a null parent and false, so the inflated card is not attached anywhere. The binding
    // is produced by the helper class.
    return LayoutEntryPointToggleDynamicInflater.inflateLayoutEntryPointToggleDynamic(inflater, null, false);
  }

  @NonNull
  public static LayoutEntryPointToggleDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Inflates without attaching, so the parent only provides layout parameters. Attachment is
    // done explicitly just after.
    View root = inflater.inflate(R.layout.layout_entry_point_toggle_dynamic, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding is delegated to the helper class, not to bind in this class.
    return LayoutEntryPointToggleDynamicBinder.bindLayoutEntryPointToggleDynamic(root);
  }

  @NonNull
  public static LayoutEntryPointToggleDynamicBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Each null lookup breaks out of this block to the throw at the end, with id still holding the
    // id that was not found.
    missingId: {
      // Lookups run in this order, so if several views are missing, the exception names the
      // earliest one. For example, a missing alarm_iv is reported even when wifi_iv is also
      // absent.
      id = R.id.alarm_iv;
      // findChildViewById searches below rootView, not rootView itself, which is why the root card
      // is obtained by the cast further down instead.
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

      id = R.id.content_area_cl;
      ConstraintLayout contentAreaCl = ViewBindings.findChildViewById(rootView, id);
      if (contentAreaCl == null) {
        break missingId;
      }

      id = R.id.door_text_view;
      TextView doorTextView = ViewBindings.findChildViewById(rootView, id);
      if (doorTextView == null) {
        break missingId;
      }

      id = R.id.entryway_header;
      ConstraintLayout entrywayHeader = ViewBindings.findChildViewById(rootView, id);
      if (entrywayHeader == null) {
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

      // The cast sits after fifteen successful lookups. A root that is not a CardView therefore
      // fails with ClassCastException only once those fifteen are found.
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

      // rootView is cast again for the root argument, so getRoot and outerCardView return the same
      // CardView.
      return new LayoutEntryPointToggleDynamicBinding((CardView) rootView, alarmIv, badgeIconIv,
          batteryLevelIv, batteryLevelTv, contentAreaCl, doorTextView, entrywayHeader,
          entrywayNameTv, entrywayToggleView, innerCardContainerCl, innerCardView, lockKebabMenuIv,
          lockNameTv, lockStatusContainer, lockStatusTv, outerCardView, pressAndHoldToDeadlockTv,
          pressHoldView, uwbIv, wifiIv);
    }
    // Example: if every view up to lock_status_tv is found but press_and_hold_to_deadlock_tv is
    // missing, id still holds that id, and the message ends with its package:id/name resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
