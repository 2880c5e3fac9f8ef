/*
 * Wraps the unassociated locks header layout in an object that exposes its icon, its title and the
 * layout holding them. bind finds the icon and title beneath the root and uses the root itself as
 * unassociatedLocksLayout. It then passes these to UnassociatedLockHeaderBindingCtor to build the
 * binding. inflate inflates the layout resource and defers binding to
 * UnassociatedLockHeaderBindingBinder.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.UnassociatedLockHeaderBindingCtor;
import app.reflect.UnassociatedLockHeaderBindingInflater;
import app.reflect.UnassociatedLockHeaderBindingBinder;

import com.telmetia.leopard.R;

public final class LayoutUnassociatedLockHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView unassociatedLocksIcon;

  @NonNull
  public final ConstraintLayout unassociatedLocksLayout;

  @NonNull
  public final TextView unassociatedLocksTitle;

  private LayoutUnassociatedLockHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView unassociatedLocksIcon,
      @NonNull ConstraintLayout unassociatedLocksLayout,
      @NonNull TextView unassociatedLocksTitle) {
    this.rootView = rootView;
    this.unassociatedLocksIcon = unassociatedLocksIcon;
    this.unassociatedLocksLayout = unassociatedLocksLayout;
    this.unassociatedLocksTitle = unassociatedLocksTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUnassociatedLockHeaderBinding inflate(@NonNull LayoutInflater inflater) throws Throwable {
    // No parent and no attach: the root stays detached and the result is what
    // UnassociatedLockHeaderBindingInflater returns.
    return UnassociatedLockHeaderBindingInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUnassociatedLockHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // The attach flag passed to inflate is false whatever the caller asks; attaching happens below
    // only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.layout_unassociated_lock_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return UnassociatedLockHeaderBindingBinder.bind(root);
  }

  @NonNull
  public static LayoutUnassociatedLockHeaderBinding bind(@NonNull View rootView) throws Throwable {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // The icon is searched first. If it is absent, the break happens before the root is cast and
    // before the title is searched, and id names the icon.
    missingId: {
      id = R.id.unassociated_locks_icon;
      ImageView unassociatedLocksIcon = ViewBindings.findChildViewById(rootView, id);
      if (unassociatedLocksIcon == null) {
        break missingId;
      }

      // No lookup is needed: the root itself is this layout, so getRoot() and
      // unassociatedLocksLayout return the same object. A root of another type throws
      // ClassCastException here.
      ConstraintLayout unassociatedLocksLayout = (ConstraintLayout) rootView;

      id = R.id.unassociated_locks_title;
      TextView unassociatedLocksTitle = ViewBindings.findChildViewById(rootView, id);
      if (unassociatedLocksTitle == null) {
        break missingId;
      }

      // Reached only when icon and title both exist; the root is passed twice, once as root and
      // once as unassociatedLocksLayout.
      return UnassociatedLockHeaderBindingCtor.createUnassociatedLockHeaderBinding((ConstraintLayout) rootView, unassociatedLocksIcon, unassociatedLocksLayout, unassociatedLocksTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
