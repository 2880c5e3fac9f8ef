/*
 * Wraps the white dark 1 list divider layout in an object whose separator is the root view. bind
 * rejects a null root and passes the root twice to ListDividerWhiteDark1Factory. inflate inflates
 * the layout resource and defers to ListDividerWhiteDark1Binder. No child views are searched for.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.reflect.ListDividerWhiteDark1Factory;
import app.reflect.ListDividerWhiteDark1Inflater;
import app.reflect.ListDividerWhiteDark1Binder;

import com.telmetia.leopard.R;

public final class ListDividerWhiteDark1Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View separator;

  private ListDividerWhiteDark1Binding(@NonNull View rootView, @NonNull View separator) {
    this.rootView = rootView;
    this.separator = separator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListDividerWhiteDark1Binding inflate(@NonNull LayoutInflater inflater) throws Throwable {
    // No parent and no attach; the divider comes back detached from ListDividerWhiteDark1Inflater.
    return ListDividerWhiteDark1Inflater.inflate(inflater, null, false);
  }

  @NonNull
  public static ListDividerWhiteDark1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // The inflater never attaches; a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.list_divider_white_dark_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ListDividerWhiteDark1Binder.bind(root);
  }

  @NonNull
  public static ListDividerWhiteDark1Binding bind(@NonNull View rootView) throws Throwable {
    // Only null is checked, giving NullPointerException with the message "rootView"; no cast
    // follows, so any View type works.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Separator and root are one object, so both fields change together.
    View separator = rootView;

    return ListDividerWhiteDark1Factory.newListDividerWhiteDark1(((View) rootView), separator);
  }
}
