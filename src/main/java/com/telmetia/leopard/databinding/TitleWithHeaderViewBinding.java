/*
 * Binds the title_with_header_view layout: a LinearLayout root with a title, found by the
 * framework id android.R.id.title, and a title hint found by the app's own id. bind checks both in
 * that order and builds the binding through TitleWithHeaderViewConstructor.create.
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

import app.reflect.TitleWithHeaderViewConstructor;
import app.reflect.TitleWithHeaderViewInflater;
import app.reflect.TitleWithHeaderViewBinder;
import app.reflect.TitleHeaderRootLookup;

import com.telmetia.leopard.R;

/**
 * A view binding class for binding to a title_with_header_view layout
 */
public final class TitleWithHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleHint;

  private TitleWithHeaderViewBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull TextView titleHint) {
    this.rootView = rootView;
    this.title = title;
    this.titleHint = titleHint;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Delegates to TitleHeaderRootLookup; getRootLinearLayout returns the field directly with its
    // LinearLayout type.
    return TitleHeaderRootLookup.getRoot(this);
  }

  @NonNull
  public LinearLayout getRootLinearLayout() {
    return rootView;
  }

  @NonNull
  public static TitleWithHeaderViewBinding inflate(@NonNull LayoutInflater inflater) throws Throwable {
    return TitleWithHeaderViewInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static TitleWithHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // attachToRoot false keeps the inflated root as the value to bind; attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.title_with_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return TitleWithHeaderViewBinder.bind(root);
  }

  @NonNull
  public static TitleWithHeaderViewBinding bind(@NonNull View rootView) throws Throwable {
    // The title is checked first, so when both views are missing the exception names the title id.
    int viewId;
    viewId = android.R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, viewId);
    if (title != null) {
      viewId = R.id.title_hint;
      TextView titleHint = ViewBindings.findChildViewById(rootView, viewId);
      if (titleHint != null) {
        // The cast is reached only after both lookups succeed; a root that is not a LinearLayout
        // throws ClassCastException.
        return TitleWithHeaderViewConstructor.create((LinearLayout) rootView, title, titleHint);
      }
    }
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
