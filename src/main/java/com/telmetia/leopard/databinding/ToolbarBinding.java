/*
 * Binds the toolbar layout into a parent the caller supplies: inflate adds the layout's views to
 * that parent and then binds the parent itself. bind finds the toolbar, two icons and a title by
 * id under whatever view it is given and keeps that view as the root without casting it.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.ToolbarBinder;

import com.telmetia.leopard.R;

/**
 * A view binding class for binding to a toolbar layout
 */
public final class ToolbarBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is the caller's view, which after inflate is the parent
   * rather than a view from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Toolbar senseToolbar;

  @NonNull
  public final ImageView toolbarAddIcon;

  @NonNull
  public final ImageView toolbarIcon;

  @NonNull
  public final TextView toolbarTitle;

  private ToolbarBinding(@NonNull View rootView, @NonNull Toolbar senseToolbar,
      @NonNull ImageView toolbarAddIcon, @NonNull ImageView toolbarIcon,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.senseToolbar = senseToolbar;
    this.toolbarAddIcon = toolbarAddIcon;
    this.toolbarIcon = toolbarIcon;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) throws Throwable {
    // @NonNull does not stop a null at runtime, so this check fails early with a message naming
    // the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's content to parent, so the children are looked
    // up under parent itself.
    inflater.inflate(R.layout.toolbar, parent);
    return ToolbarBinder.bind(parent);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // viewId follows each lookup in turn; if toolbar_add_icon is missing, the exception names it
    // even when toolbar_icon and toolbar_title are also missing.
    int viewId;
    viewId = R.id.sense_toolbar;
    Toolbar senseToolbar = ViewBindings.findChildViewById(rootView, viewId);
    if (senseToolbar != null) {
      viewId = R.id.toolbar_add_icon;
      ImageView toolbarAddIcon = ViewBindings.findChildViewById(rootView, viewId);
      if (toolbarAddIcon != null) {
        viewId = R.id.toolbar_icon;
        ImageView toolbarIcon = ViewBindings.findChildViewById(rootView, viewId);
        if (toolbarIcon != null) {
          viewId = R.id.toolbar_title;
          TextView toolbarTitle = ViewBindings.findChildViewById(rootView, viewId);
          if (toolbarTitle != null) {
            return new ToolbarBinding(rootView, senseToolbar, toolbarAddIcon, toolbarIcon, toolbarTitle);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
