/*
 * Wraps the black list divider layout in an object whose separator is the root view itself. bind
 * makes no child lookups and passes the root twice to ListDividerBlackFactory. inflate inflates
 * the layout resource and defers to ListDividerBlackBinder.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.reflect.ListDividerBlackFactory;
import app.reflect.ListDividerBlackInflater;
import app.reflect.ListDividerBlackBinder;

import com.telmetia.leopard.R;

public final class ListDividerBlackBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View separator;

  private ListDividerBlackBinding(@NonNull View rootView, @NonNull View separator) {
    this.rootView = rootView;
    this.separator = separator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListDividerBlackBinding inflate(@NonNull LayoutInflater inflater) throws Throwable {
    // No parent and no attach; the divider is returned detached.
    return ListDividerBlackInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static ListDividerBlackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Never attaches during inflation; with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.list_divider_black, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ListDividerBlackBinder.bind(root);
  }

  @NonNull
  public static ListDividerBlackBinding bind(@NonNull View rootView) throws Throwable {
    // Only null is rejected here, with a NullPointerException whose message is "rootView"; any
    // View type passes, since nothing is cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The separator and the root are one View, so both fields hold the same object.
    View separator = rootView;

    return ListDividerBlackFactory.newListDividerBlack(((View) rootView), separator);
  }
}
