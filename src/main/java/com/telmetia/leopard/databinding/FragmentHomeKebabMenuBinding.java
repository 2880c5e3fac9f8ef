/*
 * Binds the home kebab menu layout to typed fields: a ConstraintLayout with a name header, action
 * buttons, a lock container and an overlay view. inflate loads R.layout.fragment_home_kebab_menu
 * and passes the root to HomeKebabMenuBinder.bind. bind finds ten children by ID in a fixed order
 * and takes parentView from the root itself. It then builds the binding through the private
 * constructor, or throws naming the first missing ID.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.HomeKebabMenuBinder;
import app.reflect.HomeKebabMenuInflater;

import com.telmetia.leopard.R;

public final class FragmentHomeKebabMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final Button editEntrywaysButton;

  @NonNull
  public final View homeKebabMenuBackgroundOverlayCl;

  @NonNull
  public final Button homeManageAccessButton;

  @NonNull
  public final AppCompatTextView homeNameText;

  @NonNull
  public final Button homeRefreshStatusButton;

  @NonNull
  public final Button homeSettingsButton;

  @NonNull
  public final LinearLayout lockView;

  @NonNull
  public final Button manageLocksButton;

  /**
   * The same object as rootView; bind sets it from the root, not by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final View separateLine1;

  /**
   * Receives the root twice, as rootView and as parentView, and stores every argument as given.
   */
  private FragmentHomeKebabMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeIcon, @NonNull Button editEntrywaysButton,
      @NonNull View homeKebabMenuBackgroundOverlayCl, @NonNull Button homeManageAccessButton,
      @NonNull AppCompatTextView homeNameText, @NonNull Button homeRefreshStatusButton,
      @NonNull Button homeSettingsButton, @NonNull LinearLayout lockView,
      @NonNull Button manageLocksButton, @NonNull ConstraintLayout parentView,
      @NonNull View separateLine1) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.editEntrywaysButton = editEntrywaysButton;
    this.homeKebabMenuBackgroundOverlayCl = homeKebabMenuBackgroundOverlayCl;
    this.homeManageAccessButton = homeManageAccessButton;
    this.homeNameText = homeNameText;
    this.homeRefreshStatusButton = homeRefreshStatusButton;
    this.homeSettingsButton = homeSettingsButton;
    this.lockView = lockView;
    this.manageLocksButton = manageLocksButton;
    this.parentView = parentView;
    this.separateLine1 = separateLine1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the field directly with its ConstraintLayout type.
    return rootView;
  }

  @NonNull
  public static FragmentHomeKebabMenuBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    // Delegates with a null parent and false, so the root is neither attached nor given container
    // layout params.
    return HomeKebabMenuInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeKebabMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // attachToRoot stays false so the returned view is the menu's own root; a true attachToParent
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_home_kebab_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
        return HomeKebabMenuBinder.bind(root);
  }

  @NonNull
  public static FragmentHomeKebabMenuBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so the error below names the missing one.
    int id;
    missingId: {
      // The first lookup in this sequence to return null decides which ID the error names, so
      // reordering the steps changes the message when several views are missing.
      id = R.id.close_icon;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.editEntrywaysButton;
      Button editEntrywaysButton = ViewBindings.findChildViewById(rootView, id);
      if (editEntrywaysButton == null) {
        break missingId;
      }

      id = R.id.home_kebab_menu_background_overlay_cl;
      View homeKebabMenuBackgroundOverlayCl = ViewBindings.findChildViewById(rootView, id);
      if (homeKebabMenuBackgroundOverlayCl == null) {
        break missingId;
      }

      id = R.id.homeManageAccessButton;
      Button homeManageAccessButton = ViewBindings.findChildViewById(rootView, id);
      if (homeManageAccessButton == null) {
        break missingId;
      }

      id = R.id.homeNameText;
      AppCompatTextView homeNameText = ViewBindings.findChildViewById(rootView, id);
      if (homeNameText == null) {
        break missingId;
      }

      id = R.id.homeRefreshStatusButton;
      Button homeRefreshStatusButton = ViewBindings.findChildViewById(rootView, id);
      if (homeRefreshStatusButton == null) {
        break missingId;
      }

      id = R.id.homeSettingsButton;
      Button homeSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (homeSettingsButton == null) {
        break missingId;
      }

      id = R.id.lockView;
      LinearLayout lockView = ViewBindings.findChildViewById(rootView, id);
      if (lockView == null) {
        break missingId;
      }

      id = R.id.manageLocksButton;
      Button manageLocksButton = ViewBindings.findChildViewById(rootView, id);
      if (manageLocksButton == null) {
        break missingId;
      }

      // The root is not among the views findChildViewById searches, so it is taken by cast. A
      // non-ConstraintLayout root throws ClassCastException here, and only after the nine lookups
      // before it succeed.
      ConstraintLayout parentView = (ConstraintLayout) rootView;

      id = R.id.separate_line_1;
      View separateLine1 = ViewBindings.findChildViewById(rootView, id);
      if (separateLine1 == null) {
        break missingId;
      }

      // rootView is cast once more here; it is the same instance as parentView.
      return new FragmentHomeKebabMenuBinding((ConstraintLayout) rootView, closeIcon,
          editEntrywaysButton, homeKebabMenuBackgroundOverlayCl, homeManageAccessButton,
          homeNameText, homeRefreshStatusButton, homeSettingsButton, lockView, manageLocksButton,
          parentView, separateLine1);
    }
    // For example, if only separate_line_1 is missing, the nine earlier lookups and the cast
    // succeed and the message ends in separate_line_1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
