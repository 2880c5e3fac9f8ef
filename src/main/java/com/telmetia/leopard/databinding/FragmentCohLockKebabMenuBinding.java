/*
 * Wraps the lock kebab-menu layout, whose root is a ScrollView, and holds typed references to 29
 * views found beneath it. inflate either hands off to a helper or builds the layout, adds it to a
 * parent if asked, and passes the root to a binder helper. bind looks up every child by id in a
 * fixed order and stops at the first missing one, throwing a NullPointerException that names it.
 * getRoot is answered by a getter helper that is given this binding, while getScrollRoot returns
 * the stored ScrollView directly.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.CohLockKebabMenuBinder;
import app.reflect.CohLockKebabMenuInflater;
import app.reflect.CohLockKebabMenuRootGetter;

import com.telmetia.leopard.R;

public final class FragmentCohLockKebabMenuBinding implements ViewBinding {
  /**
   * The ScrollView root. getScrollRoot returns it as is; getRoot does not read it here.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button addToAHomeButton;

  /**
   * The only field typed as AppCompatImageView, so bind needs a view of that class under this id.
   */
  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final Button deleteLockButton;

  @NonNull
  public final TextView entrywayNameTextView;

  @NonNull
  public final TextView lastUpdatedTextView;

  @NonNull
  public final TextView lastUpdatedTimeTextView;

  @NonNull
  public final ImageView lockBatteryIcon;

  @NonNull
  public final TextView lockBatteryTextView;

  @NonNull
  public final ConstraintLayout lockBatteryView;

  @NonNull
  public final ImageView lockConnectionIcon;

  @NonNull
  public final TextView lockConnectionStateTextView;

  @NonNull
  public final ConstraintLayout lockConnectionStateView;

  @NonNull
  public final Button lockHistoryButton;

  @NonNull
  public final ConstraintLayout lockInformationSectionView;

  /**
   * Typed as plain View, so any view class with this id passes bind.
   */
  @NonNull
  public final View lockKebabMenuBackgroundOverlayCl;

  @NonNull
  public final TextView lockNameTv;

  @NonNull
  public final ConstraintLayout lockOptionsView;

  @NonNull
  public final ImageView lockSettingsBadge;

  @NonNull
  public final Button lockSettingsButton;

  @NonNull
  public final ConstraintLayout lockSettingsView;

  @NonNull
  public final ImageView lockStatusIcon;

  @NonNull
  public final ConstraintLayout lockStatusView;

  @NonNull
  public final ConstraintLayout lockView;

  @NonNull
  public final Button manageAccessButton;

  /**
   * Found by id beneath the root, so it is always a different object from the ScrollView in
   * rootView.
   */
  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final Button refreshStatusButton;

  /**
   * The three separator lines are plain Views, so no class check beyond View applies to them.
   */
  @NonNull
  public final View separateLine1;

  @NonNull
  public final View separateLine2;

  @NonNull
  public final View separateLine3;

  /**
   * The 30 arguments are positional, and many share a type: eight ConstraintLayouts, six Buttons,
   * six TextViews. Swapping two of the same type still compiles but binds the wrong views, so the
   * order must match the call in bind.
   */
  private FragmentCohLockKebabMenuBinding(@NonNull ScrollView rootView,
      @NonNull Button addToAHomeButton, @NonNull AppCompatImageView closeIcon,
      @NonNull Button deleteLockButton, @NonNull TextView entrywayNameTextView,
      @NonNull TextView lastUpdatedTextView, @NonNull TextView lastUpdatedTimeTextView,
      @NonNull ImageView lockBatteryIcon, @NonNull TextView lockBatteryTextView,
      @NonNull ConstraintLayout lockBatteryView, @NonNull ImageView lockConnectionIcon,
      @NonNull TextView lockConnectionStateTextView,
      @NonNull ConstraintLayout lockConnectionStateView, @NonNull Button lockHistoryButton,
      @NonNull ConstraintLayout lockInformationSectionView,
      @NonNull View lockKebabMenuBackgroundOverlayCl, @NonNull TextView lockNameTv,
      @NonNull ConstraintLayout lockOptionsView, @NonNull ImageView lockSettingsBadge,
      @NonNull Button lockSettingsButton, @NonNull ConstraintLayout lockSettingsView,
      @NonNull ImageView lockStatusIcon, @NonNull ConstraintLayout lockStatusView,
      @NonNull ConstraintLayout lockView, @NonNull Button manageAccessButton,
      @NonNull ConstraintLayout parentView, @NonNull Button refreshStatusButton,
      @NonNull View separateLine1, @NonNull View separateLine2, @NonNull View separateLine3) {
    this.rootView = rootView;
    this.addToAHomeButton = addToAHomeButton;
    this.closeIcon = closeIcon;
    this.deleteLockButton = deleteLockButton;
    this.entrywayNameTextView = entrywayNameTextView;
    this.lastUpdatedTextView = lastUpdatedTextView;
    this.lastUpdatedTimeTextView = lastUpdatedTimeTextView;
    this.lockBatteryIcon = lockBatteryIcon;
    this.lockBatteryTextView = lockBatteryTextView;
    this.lockBatteryView = lockBatteryView;
    this.lockConnectionIcon = lockConnectionIcon;
    this.lockConnectionStateTextView = lockConnectionStateTextView;
    this.lockConnectionStateView = lockConnectionStateView;
    this.lockHistoryButton = lockHistoryButton;
    this.lockInformationSectionView = lockInformationSectionView;
    this.lockKebabMenuBackgroundOverlayCl = lockKebabMenuBackgroundOverlayCl;
    this.lockNameTv = lockNameTv;
    this.lockOptionsView = lockOptionsView;
    this.lockSettingsBadge = lockSettingsBadge;
    this.lockSettingsButton = lockSettingsButton;
    this.lockSettingsView = lockSettingsView;
    this.lockStatusIcon = lockStatusIcon;
    this.lockStatusView = lockStatusView;
    this.lockView = lockView;
    this.manageAccessButton = manageAccessButton;
    this.parentView = parentView;
    this.refreshStatusButton = refreshStatusButton;
    this.separateLine1 = separateLine1;
    this.separateLine2 = separateLine2;
    this.separateLine3 = separateLine3;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Passes this binding to the getter helper; the return type is widened to View, so callers
    // that need scrolling should use getScrollRoot.
    return CohLockKebabMenuRootGetter.getCohLockKebabMenuRoot(this);
  }

  @NonNull
  public ScrollView getScrollRoot() {
    // Returns the stored root with its ScrollView type intact, for callers that need scroll
    // methods.
    return rootView;
  }

  @NonNull
  public static FragmentCohLockKebabMenuBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    // Passes a null parent and false, so the result is never attached; callers must handle the
    // declared Throwable.
    return CohLockKebabMenuInflater.inflateCohLockKebabMenu(inflater, null, false);
  }

  @NonNull
  public static FragmentCohLockKebabMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // attachToRoot stays false so the inflated root, not the parent, is what gets bound; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_coh_lock_kebab_menu, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws, because addView is called on the parent unchecked.
      parent.addView(root);
    }
    // The binder helper, not bind, builds the binding returned here.
    return CohLockKebabMenuBinder.bindCohLockKebabMenu(root);
  }

  @NonNull
  public static FragmentCohLockKebabMenuBinding bind(@NonNull View rootView) {
    // Updated before each of the 29 lookups, so after a break it names the view that was not
    // found.
    int id;
    // The first null lookup leaves this block, and every later lookup is skipped; the return is
    // reached only when all 29 succeed.
    missingId: {
      id = R.id.addToAHomeButton;
      Button addToAHomeButton = ViewBindings.findChildViewById(rootView, id);
      if (addToAHomeButton == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      // The generic result is cast to the variable's type, so a view with this id of another class
      // throws ClassCastException instead of taking the missing-id path; the same holds for every
      // typed lookup.
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.deleteLockButton;
      Button deleteLockButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteLockButton == null) {
        break missingId;
      }

      id = R.id.entrywayNameTextView;
      TextView entrywayNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (entrywayNameTextView == null) {
        break missingId;
      }

      id = R.id.lastUpdatedTextView;
      TextView lastUpdatedTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdatedTextView == null) {
        break missingId;
      }

      id = R.id.lastUpdatedTimeTextView;
      TextView lastUpdatedTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdatedTimeTextView == null) {
        break missingId;
      }

      id = R.id.lockBatteryIcon;
      ImageView lockBatteryIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockBatteryIcon == null) {
        break missingId;
      }

      id = R.id.lockBatteryTextView;
      TextView lockBatteryTextView = ViewBindings.findChildViewById(rootView, id);
      if (lockBatteryTextView == null) {
        break missingId;
      }

      id = R.id.lockBatteryView;
      ConstraintLayout lockBatteryView = ViewBindings.findChildViewById(rootView, id);
      if (lockBatteryView == null) {
        break missingId;
      }

      id = R.id.lockConnectionIcon;
      ImageView lockConnectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockConnectionIcon == null) {
        break missingId;
      }

      id = R.id.lockConnectionStateTextView;
      TextView lockConnectionStateTextView = ViewBindings.findChildViewById(rootView, id);
      if (lockConnectionStateTextView == null) {
        break missingId;
      }

      id = R.id.lockConnectionStateView;
      ConstraintLayout lockConnectionStateView = ViewBindings.findChildViewById(rootView, id);
      if (lockConnectionStateView == null) {
        break missingId;
      }

      id = R.id.lockHistoryButton;
      Button lockHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (lockHistoryButton == null) {
        break missingId;
      }

      id = R.id.lockInformationSectionView;
      ConstraintLayout lockInformationSectionView = ViewBindings.findChildViewById(rootView, id);
      if (lockInformationSectionView == null) {
        break missingId;
      }

      // Resource ids here mix snake_case and camelCase, but each field name is camelCase either
      // way.
      id = R.id.lock_kebab_menu_background_overlay_cl;
      View lockKebabMenuBackgroundOverlayCl = ViewBindings.findChildViewById(rootView, id);
      if (lockKebabMenuBackgroundOverlayCl == null) {
        break missingId;
      }

      id = R.id.lock_name_tv;
      TextView lockNameTv = ViewBindings.findChildViewById(rootView, id);
      if (lockNameTv == null) {
        break missingId;
      }

      id = R.id.lockOptionsView;
      ConstraintLayout lockOptionsView = ViewBindings.findChildViewById(rootView, id);
      if (lockOptionsView == null) {
        break missingId;
      }

      id = R.id.lockSettingsBadge;
      ImageView lockSettingsBadge = ViewBindings.findChildViewById(rootView, id);
      if (lockSettingsBadge == null) {
        break missingId;
      }

      id = R.id.lockSettingsButton;
      Button lockSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (lockSettingsButton == null) {
        break missingId;
      }

      id = R.id.lockSettingsView;
      ConstraintLayout lockSettingsView = ViewBindings.findChildViewById(rootView, id);
      if (lockSettingsView == null) {
        break missingId;
      }

      id = R.id.lockStatusIcon;
      ImageView lockStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockStatusIcon == null) {
        break missingId;
      }

      id = R.id.lockStatusView;
      ConstraintLayout lockStatusView = ViewBindings.findChildViewById(rootView, id);
      if (lockStatusView == null) {
        break missingId;
      }

      id = R.id.lockView;
      ConstraintLayout lockView = ViewBindings.findChildViewById(rootView, id);
      if (lockView == null) {
        break missingId;
      }

      id = R.id.manageAccessButton;
      Button manageAccessButton = ViewBindings.findChildViewById(rootView, id);
      if (manageAccessButton == null) {
        break missingId;
      }

      id = R.id.parentView;
      // Although named like a container, it is looked up like any other child and must exist under
      // the root.
      ConstraintLayout parentView = ViewBindings.findChildViewById(rootView, id);
      if (parentView == null) {
        break missingId;
      }

      id = R.id.refreshStatusButton;
      Button refreshStatusButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshStatusButton == null) {
        break missingId;
      }

      id = R.id.separate_line_1;
      View separateLine1 = ViewBindings.findChildViewById(rootView, id);
      if (separateLine1 == null) {
        break missingId;
      }

      id = R.id.separate_line_2;
      View separateLine2 = ViewBindings.findChildViewById(rootView, id);
      if (separateLine2 == null) {
        break missingId;
      }

      id = R.id.separate_line_3;
      View separateLine3 = ViewBindings.findChildViewById(rootView, id);
      if (separateLine3 == null) {
        break missingId;
      }

      // The root is cast to ScrollView only here, after all lookups. A root of another type with
      // every child present therefore fails with ClassCastException, not the missing-id error.
      return new FragmentCohLockKebabMenuBinding((ScrollView) rootView, addToAHomeButton, closeIcon,
          deleteLockButton, entrywayNameTextView, lastUpdatedTextView, lastUpdatedTimeTextView,
          lockBatteryIcon, lockBatteryTextView, lockBatteryView, lockConnectionIcon,
          lockConnectionStateTextView, lockConnectionStateView, lockHistoryButton,
          lockInformationSectionView, lockKebabMenuBackgroundOverlayCl, lockNameTv,
          lockOptionsView, lockSettingsBadge, lockSettingsButton, lockSettingsView, lockStatusIcon,
          lockStatusView, lockView, manageAccessButton, parentView, refreshStatusButton,
          separateLine1, separateLine2, separateLine3);
    }
    // Example: if only separate_line_3 is missing, the 28 earlier lookups run, id holds
    // R.id.separate_line_3, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
