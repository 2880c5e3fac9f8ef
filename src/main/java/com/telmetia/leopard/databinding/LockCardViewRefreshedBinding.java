/*
 * Binds the lock card layout, a LinearLayoutCompat root, to twenty-five required children, one of
 * which is a nested battery-state binding rather than a plain view. bind looks up each ID in a
 * fixed order, hands the lockBatteryPercentage view to
 * LockBatteryStateBinder.bindLockBatteryState, and calls the private constructor once every lookup
 * has succeeded. The three-argument inflate inflates unattached, adds to parent only on request,
 * and passes the root to LockCardViewBinder.bindLockCardView. The one-argument form delegates to
 * LockCardViewInflater.inflateLockCardView with no parent. No instance exists until every lookup
 * succeeds, so callers get either a full binding or an exception.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.LockBatteryStateBinder;
import app.reflect.LockCardViewBinder;
import app.reflect.LockCardViewInflater;

import com.telmetia.leopard.R;

public final class LockCardViewRefreshedBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * One of two CardView children. bottomCardView and lockView come from separate IDs,
   * bottom_card_view and lock_view.
   */
  @NonNull
  public final CardView bottomCardView;

  @NonNull
  public final ImageView imvLockConnectedStatus;

  @NonNull
  public final ImageView lockAction;

  @NonNull
  public final ImageView lockActionBackground;

  @NonNull
  public final TextView lockActionText;

  /**
   * A nested binding rather than a view. bind finds the view by R.id.lockBatteryPercentage and
   * wraps it through LockBatteryStateBinder, so its children are reached as
   * lockBatteryPercentage.lockStateContainerBatteryIndicator and
   * lockBatteryPercentage.lockStateContainerBatteryText.
   */
  @NonNull
  public final LockBatteryStateContainerRefreshedBinding lockBatteryPercentage;

  @NonNull
  public final TextView lockName;

  @NonNull
  public final ProgressBar lockProgress;

  @NonNull
  public final ImageView lockProgressRefreshed;

  /**
   * lockSettings, moreHistory and users are each an AppCompatImageView paired with the TextView
   * field that follows it. All six are looked up separately and all are required.
   */
  @NonNull
  public final AppCompatImageView lockSettings;

  @NonNull
  public final TextView lockSettingsTextView;

  @NonNull
  public final ImageView lockStateContainerAlarmIndicator;

  /**
   * A ConstraintLayout Group is a helper that changes the visibility of the views it references,
   * not a container that holds them. It still needs its own ID for the lookup in bind to pass.
   */
  @NonNull
  public final Group lockStatusContainer;

  @NonNull
  public final CardView lockView;

  @NonNull
  public final AppCompatImageView moreHistory;

  @NonNull
  public final TextView moreHistoryTextView;

  /**
   * Declared as ImageView, so the view under refresh_progress_bar must be an ImageView or a
   * subclass. The generic lookup result is cast on assignment in bind, and a different type throws
   * ClassCastException.
   */
  @NonNull
  public final ImageView refreshProgressBar;

  @NonNull
  public final ImageView refreshStatus;

  @NonNull
  public final TextView refreshStatusTextView;

  @NonNull
  public final TextView statusTimeText;

  @NonNull
  public final TextView textLockConnected;

  @NonNull
  public final TextView tvGuestMode;

  @NonNull
  public final ImageView updateBadge;

  @NonNull
  public final AppCompatImageView users;

  @NonNull
  public final TextView usersTextView;

  /**
   * Many parameters share types such as ImageView and TextView, so the compiler will not catch two
   * of them swapped. The parameters follow the lookup order in bind, and the call at the end of
   * bind repeats that order.
   */
  private LockCardViewRefreshedBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CardView bottomCardView, @NonNull ImageView imvLockConnectedStatus,
      @NonNull ImageView lockAction, @NonNull ImageView lockActionBackground,
      @NonNull TextView lockActionText,
      @NonNull LockBatteryStateContainerRefreshedBinding lockBatteryPercentage,
      @NonNull TextView lockName, @NonNull ProgressBar lockProgress,
      @NonNull ImageView lockProgressRefreshed, @NonNull AppCompatImageView lockSettings,
      @NonNull TextView lockSettingsTextView, @NonNull ImageView lockStateContainerAlarmIndicator,
      @NonNull Group lockStatusContainer, @NonNull CardView lockView,
      @NonNull AppCompatImageView moreHistory, @NonNull TextView moreHistoryTextView,
      @NonNull ImageView refreshProgressBar, @NonNull ImageView refreshStatus,
      @NonNull TextView refreshStatusTextView, @NonNull TextView statusTimeText,
      @NonNull TextView textLockConnected, @NonNull TextView tvGuestMode,
      @NonNull ImageView updateBadge, @NonNull AppCompatImageView users,
      @NonNull TextView usersTextView) {
    this.rootView = rootView;
    this.bottomCardView = bottomCardView;
    this.imvLockConnectedStatus = imvLockConnectedStatus;
    this.lockAction = lockAction;
    this.lockActionBackground = lockActionBackground;
    this.lockActionText = lockActionText;
    this.lockBatteryPercentage = lockBatteryPercentage;
    this.lockName = lockName;
    this.lockProgress = lockProgress;
    this.lockProgressRefreshed = lockProgressRefreshed;
    this.lockSettings = lockSettings;
    this.lockSettingsTextView = lockSettingsTextView;
    this.lockStateContainerAlarmIndicator = lockStateContainerAlarmIndicator;
    this.lockStatusContainer = lockStatusContainer;
    this.lockView = lockView;
    this.moreHistory = moreHistory;
    this.moreHistoryTextView = moreHistoryTextView;
    this.refreshProgressBar = refreshProgressBar;
    this.refreshStatus = refreshStatus;
    this.refreshStatusTextView = refreshStatusTextView;
    this.statusTimeText = statusTimeText;
    this.textLockConnected = textLockConnected;
    this.tvGuestMode = tvGuestMode;
    this.updateBadge = updateBadge;
    this.users = users;
    this.usersTextView = usersTextView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LockCardViewRefreshedBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    return LockCardViewInflater.inflateLockCardView(inflater, null, false);
  }

  @NonNull
  public static LockCardViewRefreshedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Inflation never attaches the card; parent.addView adds it only when asked, which needs a
    // non-null parent in that case.
    View root = inflater.inflate(R.layout.lock_card_view_refreshed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LockCardViewBinder.bindLockCardView(root);
  }

  @NonNull
  public static LockCardViewRefreshedBinding bind(@NonNull View rootView) throws Throwable {
    int id;
    // The labeled block is left on the first null lookup, with id still holding that lookup's ID.
    // With twenty-five checks in sequence, a layout lacking both lockName and usersTextView
    // reports only lockName, because lockName is checked earlier.
    missingId: {
      id = R.id.bottom_card_view;
      CardView bottomCardView = ViewBindings.findChildViewById(rootView, id);
      if (bottomCardView == null) {
        break missingId;
      }

      id = R.id.imv_lock_connected_status;
      ImageView imvLockConnectedStatus = ViewBindings.findChildViewById(rootView, id);
      if (imvLockConnectedStatus == null) {
        break missingId;
      }

      // lockAction, lockActionBackground and lockActionText are three independent lookups from the
      // root. None is found relative to another, so each ID must exist somewhere under the root.
      id = R.id.lockAction;
      ImageView lockAction = ViewBindings.findChildViewById(rootView, id);
      if (lockAction == null) {
        break missingId;
      }

      id = R.id.lockActionBackground;
      ImageView lockActionBackground = ViewBindings.findChildViewById(rootView, id);
      if (lockActionBackground == null) {
        break missingId;
      }

      id = R.id.lockActionText;
      TextView lockActionText = ViewBindings.findChildViewById(rootView, id);
      if (lockActionText == null) {
        break missingId;
      }

      id = R.id.lockBatteryPercentage;
      // Typed as a plain View because it is not stored; only the binding built from it is kept.
      View lockBatteryPercentage = ViewBindings.findChildViewById(rootView, id);
      if (lockBatteryPercentage == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything the nested binder throws leaves bind before
      // lockName and later IDs are checked. Such an exception does not pass through the missing-ID
      // message below, because that path handles only null lookups.
      LockBatteryStateContainerRefreshedBinding binding_lockBatteryPercentage = LockBatteryStateBinder.bindLockBatteryState(lockBatteryPercentage);

      id = R.id.lockName;
      TextView lockName = ViewBindings.findChildViewById(rootView, id);
      if (lockName == null) {
        break missingId;
      }

      id = R.id.lockProgress;
      ProgressBar lockProgress = ViewBindings.findChildViewById(rootView, id);
      if (lockProgress == null) {
        break missingId;
      }

      id = R.id.lockProgressRefreshed;
      ImageView lockProgressRefreshed = ViewBindings.findChildViewById(rootView, id);
      if (lockProgressRefreshed == null) {
        break missingId;
      }

      id = R.id.lock_settings;
      AppCompatImageView lockSettings = ViewBindings.findChildViewById(rootView, id);
      if (lockSettings == null) {
        break missingId;
      }

      id = R.id.lock_settings_text_view;
      TextView lockSettingsTextView = ViewBindings.findChildViewById(rootView, id);
      if (lockSettingsTextView == null) {
        break missingId;
      }

      id = R.id.lock_state_container_alarm_indicator;
      ImageView lockStateContainerAlarmIndicator = ViewBindings.findChildViewById(rootView, id);
      if (lockStateContainerAlarmIndicator == null) {
        break missingId;
      }

      id = R.id.lock_status_container;
      Group lockStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (lockStatusContainer == null) {
        break missingId;
      }

      id = R.id.lock_view;
      CardView lockView = ViewBindings.findChildViewById(rootView, id);
      if (lockView == null) {
        break missingId;
      }

      id = R.id.more_history;
      AppCompatImageView moreHistory = ViewBindings.findChildViewById(rootView, id);
      if (moreHistory == null) {
        break missingId;
      }

      id = R.id.more_history_text_view;
      TextView moreHistoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (moreHistoryTextView == null) {
        break missingId;
      }

      id = R.id.refresh_progress_bar;
      ImageView refreshProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (refreshProgressBar == null) {
        break missingId;
      }

      id = R.id.refresh_status;
      ImageView refreshStatus = ViewBindings.findChildViewById(rootView, id);
      if (refreshStatus == null) {
        break missingId;
      }

      id = R.id.refresh_status_text_view;
      TextView refreshStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (refreshStatusTextView == null) {
        break missingId;
      }

      id = R.id.statusTimeText;
      TextView statusTimeText = ViewBindings.findChildViewById(rootView, id);
      if (statusTimeText == null) {
        break missingId;
      }

      id = R.id.text_lock_connected;
      TextView textLockConnected = ViewBindings.findChildViewById(rootView, id);
      if (textLockConnected == null) {
        break missingId;
      }

      id = R.id.tv_guest_mode;
      TextView tvGuestMode = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestMode == null) {
        break missingId;
      }

      id = R.id.update_badge;
      ImageView updateBadge = ViewBindings.findChildViewById(rootView, id);
      if (updateBadge == null) {
        break missingId;
      }

      id = R.id.users;
      AppCompatImageView users = ViewBindings.findChildViewById(rootView, id);
      if (users == null) {
        break missingId;
      }

      id = R.id.users_text_view;
      TextView usersTextView = ViewBindings.findChildViewById(rootView, id);
      if (usersTextView == null) {
        break missingId;
      }

      // The root cast needs a LinearLayoutCompat. The nested binding, not the raw
      // lockBatteryPercentage view, is what goes into the constructor.
      return new LockCardViewRefreshedBinding((LinearLayoutCompat) rootView, bottomCardView,
          imvLockConnectedStatus, lockAction, lockActionBackground, lockActionText,
          binding_lockBatteryPercentage, lockName, lockProgress, lockProgressRefreshed, lockSettings,
          lockSettingsTextView, lockStateContainerAlarmIndicator, lockStatusContainer, lockView,
          moreHistory, moreHistoryTextView, refreshProgressBar, refreshStatus, refreshStatusTextView,
          statusTimeText, textLockConnected, tvGuestMode, updateBadge, users, usersTextView);
    }
    // getResourceName gives a package:type/entry name such as <package>:id/lockName, which becomes
    // the end of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
