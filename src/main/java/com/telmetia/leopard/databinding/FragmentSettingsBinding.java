/*
 * Binds a settings layout with a ScrollView root: eight ConstraintLayout containers, thirteen
 * TextViews and one ImageView. bind resolves all twenty-two children by id in a fixed order and
 * builds the binding, or throws on the first one absent. getRoot does not return the stored field
 * but whatever SettingsRootGetter.getSettingsRoot gives for this instance, typed only as View;
 * getScrollViewRoot returns the stored ScrollView directly. The parent-aware inflate binds through
 * SettingsBinder, and the one-argument inflate goes through SettingsInflater.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.SettingsBinder;
import app.reflect.SettingsInflater;
import app.reflect.SettingsRootGetter;

import com.telmetia.leopard.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView settingAccountHeader;

  @NonNull
  public final TextView settingLockAndAppFeatureHeader;

  @NonNull
  public final TextView settingsAccountName;

  @NonNull
  public final TextView settingsAppLayoutTv;

  @NonNull
  public final ConstraintLayout settingsAppViewLayout;

  @NonNull
  public final TextView settingsEmailId;

  @NonNull
  public final ConstraintLayout settingsEulaLayout;

  @NonNull
  public final TextView settingsEulaTv;

  @NonNull
  public final ConstraintLayout settingsFeedbackLayout;

  @NonNull
  public final TextView settingsFeedbackTv;

  @NonNull
  public final ConstraintLayout settingsLogoutLayout;

  @NonNull
  public final TextView settingsLogoutTv;

  @NonNull
  public final TextView settingsMenuHeader;

  @NonNull
  public final ImageView settingsMinOsVersionBadge;

  @NonNull
  public final ConstraintLayout settingsMinOsVersionLayout;

  @NonNull
  public final TextView settingsMinOsVersionTv;

  @NonNull
  public final ConstraintLayout settingsMyAccountLayout;

  @NonNull
  public final TextView settingsMyAccountTv;

  @NonNull
  public final ConstraintLayout settingsWifiAdaptersLayout;

  @NonNull
  public final TextView settingsWifiAdaptersTv;

  @NonNull
  public final ConstraintLayout settingsWorksWithLayout;

  @NonNull
  public final TextView settingsWorksWithTv;

  /**
   * Parameter order must match the order bind passes its arguments. Most parameters are TextViews
   * or ConstraintLayouts, so swapping two of the same type would still compile but store the wrong
   * views.
   */
  private FragmentSettingsBinding(@NonNull ScrollView rootView,
      @NonNull TextView settingAccountHeader, @NonNull TextView settingLockAndAppFeatureHeader,
      @NonNull TextView settingsAccountName, @NonNull TextView settingsAppLayoutTv,
      @NonNull ConstraintLayout settingsAppViewLayout, @NonNull TextView settingsEmailId,
      @NonNull ConstraintLayout settingsEulaLayout, @NonNull TextView settingsEulaTv,
      @NonNull ConstraintLayout settingsFeedbackLayout, @NonNull TextView settingsFeedbackTv,
      @NonNull ConstraintLayout settingsLogoutLayout, @NonNull TextView settingsLogoutTv,
      @NonNull TextView settingsMenuHeader, @NonNull ImageView settingsMinOsVersionBadge,
      @NonNull ConstraintLayout settingsMinOsVersionLayout,
      @NonNull TextView settingsMinOsVersionTv, @NonNull ConstraintLayout settingsMyAccountLayout,
      @NonNull TextView settingsMyAccountTv, @NonNull ConstraintLayout settingsWifiAdaptersLayout,
      @NonNull TextView settingsWifiAdaptersTv, @NonNull ConstraintLayout settingsWorksWithLayout,
      @NonNull TextView settingsWorksWithTv) {
    this.rootView = rootView;
    this.settingAccountHeader = settingAccountHeader;
    this.settingLockAndAppFeatureHeader = settingLockAndAppFeatureHeader;
    this.settingsAccountName = settingsAccountName;
    this.settingsAppLayoutTv = settingsAppLayoutTv;
    this.settingsAppViewLayout = settingsAppViewLayout;
    this.settingsEmailId = settingsEmailId;
    this.settingsEulaLayout = settingsEulaLayout;
    this.settingsEulaTv = settingsEulaTv;
    this.settingsFeedbackLayout = settingsFeedbackLayout;
    this.settingsFeedbackTv = settingsFeedbackTv;
    this.settingsLogoutLayout = settingsLogoutLayout;
    this.settingsLogoutTv = settingsLogoutTv;
    this.settingsMenuHeader = settingsMenuHeader;
    this.settingsMinOsVersionBadge = settingsMinOsVersionBadge;
    this.settingsMinOsVersionLayout = settingsMinOsVersionLayout;
    this.settingsMinOsVersionTv = settingsMinOsVersionTv;
    this.settingsMyAccountLayout = settingsMyAccountLayout;
    this.settingsMyAccountTv = settingsMyAccountTv;
    this.settingsWifiAdaptersLayout = settingsWifiAdaptersLayout;
    this.settingsWifiAdaptersTv = settingsWifiAdaptersTv;
    this.settingsWorksWithLayout = settingsWorksWithLayout;
    this.settingsWorksWithTv = settingsWorksWithTv;
  }

  /**
   * Hands back SettingsRootGetter.getSettingsRoot(this) instead of rootView. Because the return
   * type is only View, callers that need the ScrollView should use getScrollViewRoot.
   */
  @Override
  @NonNull
  public View getRoot() {
    return SettingsRootGetter.getSettingsRoot(this);
  }

  /**
   * Returns the stored ScrollView without going through SettingsRootGetter.
   */
  @NonNull
  public ScrollView getScrollViewRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to SettingsInflater with a null parent and attachToParent false.
    return SettingsInflater.inflateSettings(inflater, null, false);
  }

  /**
   * Declares throws Throwable, so callers must catch or propagate Throwable even though the
   * one-argument overload does not.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Inflated with attachToRoot false so the parent only supplies layout params. The addView
    // below attaches it and needs a non-null parent when attachToParent is true.
    View view = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    // Binding is done by SettingsBinder, not by bind below.
    return SettingsBinder.bindSettings(view);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step assigns id before the lookup, so a break leaves id at the first of the twenty-two
    // ids that was not found, and no later lookup runs.
    missingId: {
      id = R.id.setting_account_header;
      // Lookups search the subtrees of the root's children, so views nested in the
      // ConstraintLayout containers are found too; the root view itself is not a candidate.
      TextView settingAccountHeader = ViewBindings.findChildViewById(rootView, id);
      if (settingAccountHeader == null) {
        break missingId;
      }

      id = R.id.setting_lock_and_app_feature_header;
      TextView settingLockAndAppFeatureHeader = ViewBindings.findChildViewById(rootView, id);
      if (settingLockAndAppFeatureHeader == null) {
        break missingId;
      }

      id = R.id.settings_account_name;
      TextView settingsAccountName = ViewBindings.findChildViewById(rootView, id);
      if (settingsAccountName == null) {
        break missingId;
      }

      id = R.id.settings_app_layout_tv;
      TextView settingsAppLayoutTv = ViewBindings.findChildViewById(rootView, id);
      if (settingsAppLayoutTv == null) {
        break missingId;
      }

      id = R.id.settings_app_view_layout;
      ConstraintLayout settingsAppViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsAppViewLayout == null) {
        break missingId;
      }

      id = R.id.settings_email_id;
      TextView settingsEmailId = ViewBindings.findChildViewById(rootView, id);
      if (settingsEmailId == null) {
        break missingId;
      }

      id = R.id.settings_eula_layout;
      ConstraintLayout settingsEulaLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsEulaLayout == null) {
        break missingId;
      }

      id = R.id.settings_eula_tv;
      TextView settingsEulaTv = ViewBindings.findChildViewById(rootView, id);
      if (settingsEulaTv == null) {
        break missingId;
      }

      id = R.id.settings_feedback_layout;
      ConstraintLayout settingsFeedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsFeedbackLayout == null) {
        break missingId;
      }

      id = R.id.settings_feedback_tv;
      TextView settingsFeedbackTv = ViewBindings.findChildViewById(rootView, id);
      if (settingsFeedbackTv == null) {
        break missingId;
      }

      id = R.id.settings_logout_layout;
      ConstraintLayout settingsLogoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLogoutLayout == null) {
        break missingId;
      }

      id = R.id.settings_logout_tv;
      TextView settingsLogoutTv = ViewBindings.findChildViewById(rootView, id);
      if (settingsLogoutTv == null) {
        break missingId;
      }

      id = R.id.settings_menu_header;
      TextView settingsMenuHeader = ViewBindings.findChildViewById(rootView, id);
      if (settingsMenuHeader == null) {
        break missingId;
      }

      id = R.id.settings_min_os_version_badge;
      ImageView settingsMinOsVersionBadge = ViewBindings.findChildViewById(rootView, id);
      if (settingsMinOsVersionBadge == null) {
        break missingId;
      }

      id = R.id.settings_min_os_version_layout;
      ConstraintLayout settingsMinOsVersionLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsMinOsVersionLayout == null) {
        break missingId;
      }

      id = R.id.settings_min_os_version_tv;
      TextView settingsMinOsVersionTv = ViewBindings.findChildViewById(rootView, id);
      if (settingsMinOsVersionTv == null) {
        break missingId;
      }

      id = R.id.settings_my_account_layout;
      ConstraintLayout settingsMyAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsMyAccountLayout == null) {
        break missingId;
      }

      id = R.id.settings_my_account_tv;
      TextView settingsMyAccountTv = ViewBindings.findChildViewById(rootView, id);
      if (settingsMyAccountTv == null) {
        break missingId;
      }

      id = R.id.settings_wifi_adapters_layout;
      ConstraintLayout settingsWifiAdaptersLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsWifiAdaptersLayout == null) {
        break missingId;
      }

      id = R.id.settings_wifi_adapters_tv;
      TextView settingsWifiAdaptersTv = ViewBindings.findChildViewById(rootView, id);
      if (settingsWifiAdaptersTv == null) {
        break missingId;
      }

      id = R.id.settings_works_with_layout;
      ConstraintLayout settingsWorksWithLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsWorksWithLayout == null) {
        break missingId;
      }

      id = R.id.settings_works_with_tv;
      TextView settingsWorksWithTv = ViewBindings.findChildViewById(rootView, id);
      if (settingsWorksWithTv == null) {
        break missingId;
      }

      // Argument order here mirrors the constructor's parameter list. The cast fails with
      // ClassCastException if the root is not a ScrollView.
      return new FragmentSettingsBinding((ScrollView) rootView, settingAccountHeader,
          settingLockAndAppFeatureHeader, settingsAccountName, settingsAppLayoutTv,
          settingsAppViewLayout, settingsEmailId, settingsEulaLayout, settingsEulaTv,
          settingsFeedbackLayout, settingsFeedbackTv, settingsLogoutLayout, settingsLogoutTv,
          settingsMenuHeader, settingsMinOsVersionBadge, settingsMinOsVersionLayout,
          settingsMinOsVersionTv, settingsMyAccountLayout, settingsMyAccountTv,
          settingsWifiAdaptersLayout, settingsWifiAdaptersTv, settingsWorksWithLayout,
          settingsWorksWithTv);
    }
    // Example: with settings_eula_tv absent, the seven earlier lookups succeed and id stays at
    // settings_eula_tv. The NullPointerException message is the fixed prefix joined to its
    // package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
