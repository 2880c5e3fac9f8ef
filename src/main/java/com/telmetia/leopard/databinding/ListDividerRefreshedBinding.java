/*
 * Wraps the refreshed list divider layout in an object whose separator is its root view. bind
 * checks only that a root was given and passes it twice to ListDividerRefreshedFactory. inflate
 * inflates the layout resource and defers to ListDividerRefreshedBinder. No child views are looked
 * up.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.reflect.ListDividerRefreshedBinder;
import app.reflect.ListDividerRefreshedFactory;
import app.reflect.ListDividerRefreshedBindingInflater;

import com.telmetia.leopard.R;

public final class ListDividerRefreshedBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View separator;

  private ListDividerRefreshedBinding(@NonNull View rootView, @NonNull View separator) {
    this.rootView = rootView;
    this.separator = separator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListDividerRefreshedBinding inflate(@NonNull LayoutInflater inflater) throws Throwable {
    // No parent and no attach, so the result from ListDividerRefreshedBindingInflater stays
    // detached.
    return ListDividerRefreshedBindingInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static ListDividerRefreshedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Attaching is done by hand below; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.list_divider_refreshed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ListDividerRefreshedBinder.bind(root);
  }

  @NonNull
  public static ListDividerRefreshedBinding bind(@NonNull View rootView) throws Throwable {
    // A null root throws NullPointerException with the message "rootView"; any non-null View is
    // accepted as is.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup: root and separator are the same View.
    View separator = rootView;

    return ListDividerRefreshedFactory.newListDividerRefreshed(((View) rootView), separator);
  }
}
