/*
 * Holds a ScrollView and a nested binding for the included appViewLayoutImageAndSelection view of
 * the fragment_app_view_layout layout, under a ConstraintLayout root. bind finds the included
 * view, turns it into its own binding through an outside bridge, then finds the scroll view and
 * hands all three to an outside factory. The inflate paths likewise pass their work to outside
 * helpers.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.AppViewLayoutBinder;
import app.reflect.AppViewLayoutBindingFactory;
import app.reflect.AppViewLayoutImageAndSelectionBridge;
import app.reflect.AppViewLayoutInflater;

import com.telmetia.leopard.R;

public final class FragmentAppViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A binding object, not a View, so callers reach the included layout's views through its fields.
   */
  @NonNull
  public final AppViewLayoutImageAndSelectionBinding appViewLayoutImageAndSelection;

  @NonNull
  public final ScrollView scrollView;

  private FragmentAppViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppViewLayoutImageAndSelectionBinding appViewLayoutImageAndSelection,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.appViewLayoutImageAndSelection = appViewLayoutImageAndSelection;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false ask the helper for an unattached view.
    return AppViewLayoutInflater.inflateAppViewLayout(inflater, null, false);
  }

  @NonNull
  public static FragmentAppViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Attachment is done below, so false is always passed here; parent still provides the layout
    // params.
    View root = inflater.inflate(R.layout.fragment_app_view_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return AppViewLayoutBinder.bindAppViewLayout(root);
  }

  @NonNull
  public static FragmentAppViewLayoutBinding bind(@NonNull View rootView) throws Throwable {
    // Declared outside the labelled block so the failed ID remains readable after a break.
    int id;
    missingId: {
      id = R.id.appViewLayoutImageAndSelection;
      View appViewLayoutImageAndSelection = ViewBindings.findChildViewById(rootView, id);
      if (appViewLayoutImageAndSelection == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before scrollView is checked.
      // Any Throwable from the bridge leaves bind directly, which is why bind declares Throwable.
      AppViewLayoutImageAndSelectionBinding binding_appViewLayoutImageAndSelection = AppViewLayoutImageAndSelectionBridge.bindAppViewLayoutImageAndSelection(appViewLayoutImageAndSelection);

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The result comes from the outside factory rather than the private constructor; the cast
      // throws ClassCastException for a non-ConstraintLayout root.
      return AppViewLayoutBindingFactory.createAppViewLayout((ConstraintLayout) rootView, binding_appViewLayoutImageAndSelection, scrollView);
    }
    // Reached only through a break; getResourceName gives the package:type/entry name of the
    // missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
