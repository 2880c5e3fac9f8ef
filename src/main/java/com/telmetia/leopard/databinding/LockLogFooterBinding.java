/*
 * Wraps the lock_log_footer layout, a LinearLayout root with one required text view, footer.
 * getRootLayout returns the stored LinearLayout, whereas getRoot, the ViewBinding method, returns
 * whatever LockLogFooterRootAccessor.getRoot gives for this instance. bind checks for footer and
 * builds the instance through LockLogFooterConstructor.create.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.LockLogFooterBinder;
import app.reflect.LockLogFooterConstructor;
import app.reflect.LockLogFooterInflater;
import reflect.LockLogFooterRootAccessor;

import com.telmetia.leopard.R;

public final class LockLogFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView footer;

  private LockLogFooterBinding(@NonNull LinearLayout rootView, @NonNull TextView footer) {
    this.rootView = rootView;
    this.footer = footer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return LockLogFooterRootAccessor.getRoot(this);
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LockLogFooterBinding inflate(@NonNull LayoutInflater inflater) throws Throwable {
    return LockLogFooterInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static LockLogFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // attachToRoot is false, so the layout root itself comes back; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.lock_log_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LockLogFooterBinder.bind(root);
  }

  @NonNull
  public static LockLogFooterBinding bind(@NonNull View view) throws Throwable {
    int id = R.id.footer;
    TextView footer = (TextView) ViewBindings.findChildViewById(view, id);
    // This is the only lookup, so the message always names footer.
    if (footer == null) {
      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Casting the root throws ClassCastException if it is not a LinearLayout.
    return LockLogFooterConstructor.create((LinearLayout) view, footer);
  }
}
