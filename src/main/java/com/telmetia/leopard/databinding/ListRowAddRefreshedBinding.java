/*
 * Wraps the refreshed add row layout in an object that exposes its content layout, forward caret
 * and device title text. bind uses the root itself as contentView and finds the caret and title
 * beneath it. It then passes all of them to ListRowAddRefreshedBindingConstructor. inflate
 * inflates the layout resource and defers to ListRowAddRefreshedBindingBinder.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.ListRowAddRefreshedBindingConstructor;
import app.reflect.ListRowAddRefreshedBindingInflater;
import app.reflect.ListRowAddRefreshedBindingBinder;

import com.telmetia.leopard.R;

public final class ListRowAddRefreshedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final AppCompatImageView forwardCaret;

  @NonNull
  public final TextView textDeviceTitle;

  private ListRowAddRefreshedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull AppCompatImageView forwardCaret,
      @NonNull TextView textDeviceTitle) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.forwardCaret = forwardCaret;
    this.textDeviceTitle = textDeviceTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowAddRefreshedBinding inflate(@NonNull LayoutInflater inflater) throws Throwable {
    // No parent and no attach; the row from ListRowAddRefreshedBindingInflater stays detached.
    return ListRowAddRefreshedBindingInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowAddRefreshedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // The attach argument is fixed at false; a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.list_row_add_refreshed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ListRowAddRefreshedBindingBinder.bind(root);
  }

  @NonNull
  public static ListRowAddRefreshedBinding bind(@NonNull View rootView) throws Throwable {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // The caret is checked before the title, so when both are missing the message names
    // forward_caret.
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout throws ClassCastException
      // ahead of any missing-view error.
      ConstraintLayout contentView = (ConstraintLayout) rootView;

      id = R.id.forward_caret;
      AppCompatImageView forwardCaret = ViewBindings.findChildViewById(rootView, id);
      if (forwardCaret == null) {
        break missingId;
      }

      id = R.id.textDeviceTitle;
      TextView textDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (textDeviceTitle == null) {
        break missingId;
      }

      // Reached only when caret and title both exist; the root is passed twice, as root and as
      // contentView.
      return ListRowAddRefreshedBindingConstructor.create(((ConstraintLayout) rootView), contentView, forwardCaret, textDeviceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
