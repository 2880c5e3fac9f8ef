/*
 * Wraps an inflated quicktour_page_view layout and holds typed references to its animation view,
 * three text views and the ScrollView at its root. The inflate methods build the view tree and
 * pass it to QuicktourPageViewBinder.bind, while bind finds each required child by id and throws
 * as soon as one is absent. The public fields are final, so a binding keeps pointing at the same
 * views for its whole life.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.QuicktourPageViewInflater;
import app.reflect.QuicktourPageViewBinder;
import app.reflect.QuicktourPageViewRootGetter;

import com.airbnb.lottie.LottieAnimationView;
import com.telmetia.leopard.R;

/**
 * A view binding class for binding to a quicktour_page_view layout
 */
public final class QuicktourPageViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LottieAnimationView animView;

  @NonNull
  public final TextView contentMessage;

  @NonNull
  public final TextView contentMessageExtra;

  @NonNull
  public final TextView infoHeader;

  @NonNull
  public final ScrollView quickTourPageScrollView;

  /**
   * Only called from bind after every lookup has succeeded, so no argument is null; rootView and
   * quickTourPageScrollView receive the same object.
   */
  private QuicktourPageViewBinding(@NonNull ScrollView rootView,
      @NonNull LottieAnimationView animView, @NonNull TextView contentMessage,
      @NonNull TextView contentMessageExtra, @NonNull TextView infoHeader,
      @NonNull ScrollView quickTourPageScrollView) {
    this.rootView = rootView;
    this.animView = animView;
    this.contentMessage = contentMessage;
    this.contentMessageExtra = contentMessageExtra;
    this.infoHeader = infoHeader;
    this.quickTourPageScrollView = quickTourPageScrollView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Delegates to QuicktourPageViewRootGetter rather than returning the field; getRootScrollView
    // reads rootView directly and keeps its ScrollView type.
    return QuicktourPageViewRootGetter.getRoot(this);
  }

  @NonNull
  public ScrollView getRootScrollView() {
    return rootView;
  }

  @NonNull
  public static QuicktourPageViewBinding inflate(@NonNull LayoutInflater inflater) throws Throwable {
    return QuicktourPageViewInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static QuicktourPageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which is what bind needs; parent still supplies layout parameters. With attachToParent true
    // and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.quicktour_page_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return QuicktourPageViewBinder.bind(root);
  }

  @NonNull
  public static QuicktourPageViewBinding bind(@NonNull View rootView) {
    // viewId always holds the id of the lookup just made, so the exception names the first missing
    // child: if content_message is absent, the chain stops there and reports it even when
    // info_header is also missing.
    int viewId;
    viewId = R.id.anim_view;
    LottieAnimationView animView = ViewBindings.findChildViewById(rootView, viewId);
    if (animView != null) {
      viewId = R.id.content_message;
      TextView contentMessage = ViewBindings.findChildViewById(rootView, viewId);
      if (contentMessage != null) {
        viewId = R.id.content_message_extra;
        TextView contentMessageExtra = ViewBindings.findChildViewById(rootView, viewId);
        if (contentMessageExtra != null) {
          viewId = R.id.info_header;
          TextView infoHeader = ViewBindings.findChildViewById(rootView, viewId);
          if (infoHeader != null) {
            // The root doubles as the scroll view field; a root that is not a ScrollView throws
            // ClassCastException here.
            ScrollView quickTourPageScrollView = (ScrollView) rootView;

            return new QuicktourPageViewBinding((ScrollView) rootView, animView, contentMessage,
                contentMessageExtra, infoHeader, quickTourPageScrollView);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
