/*
 * Gives typed access to the views of an inflated layout with a RelativeLayout root. bind checks
 * five required children by id and throws a NullPointerException naming the first absent one;
 * otherwise it wraps them in a holder of final public fields. getRoot returns whatever
 * LocklogRootGetter.getRootLocklog yields for this binding, while getRootLayout returns the stored
 * RelativeLayout. The three-argument inflate inflates, optionally attaches, and passes the root to
 * LocklogBinder.bindLocklog.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.LocklogBinder;
import app.reflect.LocklogInflater;
import app.reflect.LocklogRootGetter;

import com.telmetia.leopard.R;

public final class FragmentLocklogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A child RelativeLayout found under content_view, a separate view from the root.
   */
  @NonNull
  public final RelativeLayout contentView;

  @NonNull
  public final ImageView logIcon;

  @NonNull
  public final TextView logMessage;

  @NonNull
  public final TextView logTime;

  @NonNull
  public final View seprator;

  private FragmentLocklogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentView, @NonNull ImageView logIcon, @NonNull TextView logMessage,
      @NonNull TextView logTime, @NonNull View seprator) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.logIcon = logIcon;
    this.logMessage = logMessage;
    this.logTime = logTime;
    this.seprator = seprator;
  }

  @Override
  @NonNull
  public android.view.View getRoot() {
    return LocklogRootGetter.getRootLocklog(this);
  }

  /**
   * Gives direct access to the stored root, bypassing the delegate that getRoot goes through.
   */
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentLocklogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.content_view;
      RelativeLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.log_icon;
      ImageView logIcon = ViewBindings.findChildViewById(rootView, id);
      if (logIcon == null) {
        break missingId;
      }

      id = R.id.log_message;
      TextView logMessage = ViewBindings.findChildViewById(rootView, id);
      if (logMessage == null) {
        break missingId;
      }

      id = R.id.log_time;
      TextView logTime = ViewBindings.findChildViewById(rootView, id);
      if (logTime == null) {
        break missingId;
      }

      id = R.id.seprator;
      // Typed as plain View, so any widget class under R.id.seprator satisfies this lookup.
      View seprator = ViewBindings.findChildViewById(rootView, id);
      if (seprator == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout and throws ClassCastException otherwise.
      return new FragmentLocklogBinding((RelativeLayout) rootView, contentView, logIcon, logMessage,
          logTime, seprator);
    }
    // id names the first lookup that returned null. If content_view resolves but log_icon does
    // not, the message names log_icon and the last three lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentLocklogBinding inflate(@NonNull LayoutInflater inflater) throws Throwable {
    return LocklogInflater.inflateLocklog(inflater, null, false);
  }

  @NonNull
  public static FragmentLocklogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    View root = inflater.inflate(R.layout.fragment_locklog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LocklogBinder.bindLocklog(root);
  }
}
