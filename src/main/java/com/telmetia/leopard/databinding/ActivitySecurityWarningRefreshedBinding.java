/*
 * Ties the activity_security_warning_refreshed layout, with its LinearLayout root, to typed
 * references for a settings button, three warning labels and a toolbar with icon and title.
 * inflate builds the view tree from that resource and passes the root to
 * ActivitySecurityWarningBinder.bindView, while the one-argument form hands the whole job to
 * ActivitySecurityWarningRefreshedInflater. bind checks that all seven required children exist
 * before building the object, and reports the first missing one by resource name.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.ActivitySecurityWarningBinder;
import app.reflect.ActivitySecurityWarningRefreshedInflater;

import com.telmetia.leopard.R;

public final class ActivitySecurityWarningRefreshedBinding implements ViewBinding {
  /**
   * Top view of the layout; bind accepts only a LinearLayout here, via its cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGotoScreenLockSettings;

  @NonNull
  public final TextView labelSecurityWarning;

  @NonNull
  public final TextView labelSecurityWarningSteps;

  @NonNull
  public final TextView labelSecurityWarningStepsTitle;

  @NonNull
  public final Toolbar senseToolbar;

  @NonNull
  public final ImageView toolbarIcon;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Stores what bind found; every argument has already been checked for null.
   */
  private ActivitySecurityWarningRefreshedBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnGotoScreenLockSettings, @NonNull TextView labelSecurityWarning,
      @NonNull TextView labelSecurityWarningSteps, @NonNull TextView labelSecurityWarningStepsTitle,
      @NonNull Toolbar senseToolbar, @NonNull ImageView toolbarIcon,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.btnGotoScreenLockSettings = btnGotoScreenLockSettings;
    this.labelSecurityWarning = labelSecurityWarning;
    this.labelSecurityWarningSteps = labelSecurityWarningSteps;
    this.labelSecurityWarningStepsTitle = labelSecurityWarningStepsTitle;
    this.senseToolbar = senseToolbar;
    this.toolbarIcon = toolbarIcon;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecurityWarningRefreshedBinding inflate(@NonNull LayoutInflater inflater) throws Throwable {
    // Null parent and false: no container is involved, and the result comes straight from
    // ActivitySecurityWarningRefreshedInflater.
    return ActivitySecurityWarningRefreshedInflater.inflateActivitySecurityWarningRefreshed(inflater, null, false);
  }

  @NonNull
  public static ActivitySecurityWarningRefreshedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Never attaches during inflation, so root is the layout's own top view and not parent; a
    // given parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.activity_security_warning_refreshed, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // The result of ActivitySecurityWarningBinder.bindView is returned as is.
    return ActivitySecurityWarningBinder.bindView(root);
  }

  @NonNull
  public static ActivitySecurityWarningRefreshedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    // A break jumps past the return to the throw below; id then holds the id whose lookup came
    // back null, and later views are not searched.
    missingId: {
      id = R.id.btn_goto_screen_lock_settings;
      // findChildViewById looks only below rootView, never at rootView itself, and yields null
      // when rootView is not a ViewGroup.
      Button btnGotoScreenLockSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnGotoScreenLockSettings == null) {
        break missingId;
      }

      id = R.id.label_security_warning;
      TextView labelSecurityWarning = ViewBindings.findChildViewById(rootView, id);
      if (labelSecurityWarning == null) {
        break missingId;
      }

      id = R.id.label_security_warning_steps;
      TextView labelSecurityWarningSteps = ViewBindings.findChildViewById(rootView, id);
      if (labelSecurityWarningSteps == null) {
        break missingId;
      }

      id = R.id.label_security_warning_steps_title;
      TextView labelSecurityWarningStepsTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelSecurityWarningStepsTitle == null) {
        break missingId;
      }

      id = R.id.sense_toolbar;
      Toolbar senseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (senseToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_icon;
      ImageView toolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Cast throws ClassCastException when the root is not a LinearLayout, even though all seven
      // views were found.
      return new ActivitySecurityWarningRefreshedBinding((LinearLayout) rootView,
          btnGotoScreenLockSettings, labelSecurityWarning, labelSecurityWarningSteps,
          labelSecurityWarningStepsTitle, senseToolbar, toolbarIcon, toolbarTitle);
    }
    // The resource name gives a readable id such as one ending in id/label_security_warning for
    // the second lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
