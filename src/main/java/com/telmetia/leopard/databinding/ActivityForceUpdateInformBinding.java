/*
 * Ties the activity_force_update_inform layout to typed view references. The three-argument
 * inflate builds the view tree from that resource and hands its root to
 * ActivityForceUpdateInformBinder, while the one-argument form passes everything to
 * ActivityForceUpdateInformInflater. bind looks up the nine required children under a root and, if
 * all are found, stores them with the root in final fields. Instances share no state; each keeps
 * only the views it was given.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.ActivityForceUpdateInformBinder;
import app.reflect.ActivityForceUpdateInformInflater;

import com.telmetia.leopard.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityForceUpdateInformBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts it to ConstraintLayout, so any other root type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView forceUpdateIconImageView;

  @NonNull
  public final TextView forceUpdateInformMessage;

  @NonNull
  public final TextView forceUpdateInformTitle;

  @NonNull
  public final Button forceUpdateNotNowButton;

  @NonNull
  public final Button forceUpdateUpdateButton;

  @NonNull
  public final Toolbar senseToolbar;

  @NonNull
  public final ImageView toolbarIcon;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Only stores references; the null checks for every view happen in bind before this runs.
   */
  private ActivityForceUpdateInformBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ImageView forceUpdateIconImageView,
      @NonNull TextView forceUpdateInformMessage, @NonNull TextView forceUpdateInformTitle,
      @NonNull Button forceUpdateNotNowButton, @NonNull Button forceUpdateUpdateButton,
      @NonNull Toolbar senseToolbar, @NonNull ImageView toolbarIcon,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.forceUpdateIconImageView = forceUpdateIconImageView;
    this.forceUpdateInformMessage = forceUpdateInformMessage;
    this.forceUpdateInformTitle = forceUpdateInformTitle;
    this.forceUpdateNotNowButton = forceUpdateNotNowButton;
    this.forceUpdateUpdateButton = forceUpdateUpdateButton;
    this.senseToolbar = senseToolbar;
    this.toolbarIcon = toolbarIcon;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForceUpdateInformBinding inflate(@NonNull LayoutInflater inflater) throws Throwable {
    // Uses a null parent and false, so nothing is attached; the binding is produced by
    // ActivityForceUpdateInformInflater, and whatever it throws passes to the caller.
    return ActivityForceUpdateInformInflater.inflateActivityForceUpdateInform(inflater, null, false);
  }

  @NonNull
  public static ActivityForceUpdateInformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // With attachToRoot false the call returns the layout root itself rather than parent, while a
    // non-null parent still lets LayoutInflater create fitting layout params for it; attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.activity_force_update_inform, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly; a
    // null parent here throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return ActivityForceUpdateInformBinder.bindActivityForceUpdateInform(root);
  }

  @NonNull
  public static ActivityForceUpdateInformBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below, with id still holding
    // the lookup that returned null; only the return inside the block leaves normally. Lookups
    // stop at the first missing view, so just one id is reported even when several are absent.
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches each child of rootView and that child's descendants but never
      // rootView itself, and returns null when rootView is not a ViewGroup, so such a root fails
      // at this first lookup.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.force_update_icon_image_view;
      ImageView forceUpdateIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (forceUpdateIconImageView == null) {
        break missingId;
      }

      id = R.id.force_update_inform_message;
      TextView forceUpdateInformMessage = ViewBindings.findChildViewById(rootView, id);
      if (forceUpdateInformMessage == null) {
        break missingId;
      }

      id = R.id.force_update_inform_title;
      TextView forceUpdateInformTitle = ViewBindings.findChildViewById(rootView, id);
      if (forceUpdateInformTitle == null) {
        break missingId;
      }

      id = R.id.force_update_not_now_button;
      Button forceUpdateNotNowButton = ViewBindings.findChildViewById(rootView, id);
      if (forceUpdateNotNowButton == null) {
        break missingId;
      }

      id = R.id.force_update_update_button;
      Button forceUpdateUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (forceUpdateUpdateButton == null) {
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

      // All nine views exist at this point; the cast still throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ActivityForceUpdateInformBinding((ConstraintLayout) rootView, appbar,
          forceUpdateIconImageView, forceUpdateInformMessage, forceUpdateInformTitle,
          forceUpdateNotNowButton, forceUpdateUpdateButton, senseToolbar, toolbarIcon,
          toolbarTitle);
    }
    // getResourceName returns the full package:type/entry name, so for the toolbar title lookup
    // the message ends in id/toolbar_title instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
