/*
 * Binds the configure_lock_list_item layout to typed fields: a RelativeLayout root plus a content
 * RelativeLayout, two TextViews and a separator view. The three-argument inflate inflates the
 * layout, attaches it by hand when asked, and hands the root to ConfigureLockListItemBindBridge.
 * bind looks up each child by id and builds the binding, failing on the first id it cannot find.
 * The one-argument inflate and getRoot delegate to other bridge classes.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.ConfigureLockListItemBindBridge;
import app.reflect.ConfigureLockListItemInflateBridge;
import app.reflect.ConfigureLockListItemRootBridge;

import com.telmetia.leopard.R;

public final class ConfigureLockListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentView;

  @NonNull
  public final TextView lockCompatibility;

  @NonNull
  public final TextView lockName;

  @NonNull
  public final View seprator;

  private ConfigureLockListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentView, @NonNull TextView lockCompatibility,
      @NonNull TextView lockName, @NonNull View seprator) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.lockCompatibility = lockCompatibility;
    this.lockName = lockName;
    this.seprator = seprator;
  }

  // Typed access to the root layout; getRoot() goes through an external helper.
  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ConfigureLockListItemBinding inflate(@NonNull LayoutInflater inflater) throws Throwable {
    return ConfigureLockListItemInflateBridge.inflateConfigureLockListItem(inflater, (ViewGroup) null, false);
  }

  @NonNull
  public static ConfigureLockListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Passing parent with attachToRoot false lets the inflater take layout params from the parent
    // while returning the inflated root itself rather than the parent; attaching is then done by
    // hand below.
    View root = inflater.inflate(R.layout.configure_lock_list_item, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return ConfigureLockListItemBindBridge.bindConfigureLockListItem(root);
  }

  @NonNull
  public static ConfigureLockListItemBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so after a break it names the view that was missing;
    // if content_view and lock_compatibility are found but lock_name is not, the exception cites
    // lock_name.
    int id;
    missingId: {
      id = R.id.content_view;
      RelativeLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.lock_compatibility;
      TextView lockCompatibility = ViewBindings.findChildViewById(rootView, id);
      if (lockCompatibility == null) {
        break missingId;
      }

      id = R.id.lock_name;
      TextView lockName = ViewBindings.findChildViewById(rootView, id);
      if (lockName == null) {
        break missingId;
      }

      id = R.id.seprator;
      View seprator = ViewBindings.findChildViewById(rootView, id);
      if (seprator == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout, even when all four children
      // exist.
      return new ConfigureLockListItemBinding((RelativeLayout) rootView, contentView,
          lockCompatibility, lockName, seprator);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  @NonNull
  public View getRoot() {
    return ConfigureLockListItemRootBridge.getConfigureLockListItemRoot(this);
  }

}
