/*
 * Binds the textview_notification_header layout, a LinearLayout root holding a single title text
 * view found by the framework's android.R.id.title rather than an app id. bind checks that one
 * child and passes it with the root to TextviewNotificationHeaderConstructor.create.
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

import app.reflect.TextviewNotificationHeaderConstructor;
import app.reflect.TextviewNotificationHeaderInflater;
import app.reflect.TextviewNotificationHeaderBinder;
import app.reflect.TextviewNotificationHeaderRootGetter;

import com.telmetia.leopard.R;

/**
 * A view binding class for binding to a textview_notification_header layout
 */
public final class TextviewNotificationHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  private TextviewNotificationHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Delegates to TextviewNotificationHeaderRootGetter; getRootLinearLayout returns the field
    // directly.
    return TextviewNotificationHeaderRootGetter.getRoot(this);
  }

  @NonNull
  public LinearLayout getRootLinearLayout() {
    return rootView;
  }

  @NonNull
  public static TextviewNotificationHeaderBinding inflate(@NonNull LayoutInflater inflater) throws Throwable {
    return TextviewNotificationHeaderInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static TextviewNotificationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // attachToRoot false keeps the inflated root as the value to bind; with attachToParent true, a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.textview_notification_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return TextviewNotificationHeaderBinder.bind(root);
  }

  @NonNull
  public static TextviewNotificationHeaderBinding bind(@NonNull View rootView) throws Throwable {
    int viewId;
    // The id comes from android.R, so the layout must use the framework id; on failure the message
    // shows its resource name from the android package.
    viewId = android.R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, viewId);
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(viewId);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast to LinearLayout only after the title is found; any other root type throws
    // ClassCastException.
    return TextviewNotificationHeaderConstructor.create((LinearLayout) rootView, title);
  }
}
