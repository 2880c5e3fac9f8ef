/*
 * Binds the works-with list item, a ConstraintLayout root with six required children: an inner
 * container, two images, a plain View named seprator and two text views. The three-argument
 * inflate creates the tree without attaching it, adds it to parent only on request, and hands it
 * to ListitemWorksWithRefreshedBindingBinder.bind. The one-argument form delegates to
 * ListitemWorksWithRefreshedBindingInflater with no parent. This class's bind resolves the IDs
 * itself and calls the private constructor directly.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.ListitemWorksWithRefreshedBindingBinder;
import app.reflect.ListitemWorksWithRefreshedBindingInflater;

import com.telmetia.leopard.R;

public final class ListitemWorksWithRefreshedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by R.id.container among the views under the root, not taken from the root, even
   * though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView forwardIv;

  /**
   * Typed only as View, so any widget class that carries this ID satisfies the binding.
   */
  @NonNull
  public final View seprator;

  @NonNull
  public final ImageView worksWithIcon;

  @NonNull
  public final TextView worksWithMessage;

  @NonNull
  public final TextView worksWithTitle;

  private ListitemWorksWithRefreshedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView forwardIv, @NonNull View seprator,
      @NonNull ImageView worksWithIcon, @NonNull TextView worksWithMessage,
      @NonNull TextView worksWithTitle) {
    this.rootView = rootView;
    this.container = container;
    this.forwardIv = forwardIv;
    this.seprator = seprator;
    this.worksWithIcon = worksWithIcon;
    this.worksWithMessage = worksWithMessage;
    this.worksWithTitle = worksWithTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemWorksWithRefreshedBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    return ListitemWorksWithRefreshedBindingInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemWorksWithRefreshedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    View root = inflater.inflate(R.layout.listitem_works_with_refreshed, parent, false);
    // With attachToParent true, parent must not be null. The inflater is always told false, so the
    // view is added once, here.
    if (attachToParent) {
      parent.addView(root);
    }
    return ListitemWorksWithRefreshedBindingBinder.bind(root);
  }

  @NonNull
  public static ListitemWorksWithRefreshedBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order declared below and stop at the first null. If both works_with_icon
    // and works_with_title are absent, only works_with_icon is named in the exception.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.forward_iv;
      ImageView forwardIv = ViewBindings.findChildViewById(rootView, id);
      if (forwardIv == null) {
        break missingId;
      }

      id = R.id.seprator;
      View seprator = ViewBindings.findChildViewById(rootView, id);
      if (seprator == null) {
        break missingId;
      }

      id = R.id.works_with_icon;
      ImageView worksWithIcon = ViewBindings.findChildViewById(rootView, id);
      if (worksWithIcon == null) {
        break missingId;
      }

      id = R.id.works_with_message;
      TextView worksWithMessage = ViewBindings.findChildViewById(rootView, id);
      if (worksWithMessage == null) {
        break missingId;
      }

      id = R.id.works_with_title;
      TextView worksWithTitle = ViewBindings.findChildViewById(rootView, id);
      if (worksWithTitle == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout root, and it runs only after all six children were
      // found.
      return new ListitemWorksWithRefreshedBinding((ConstraintLayout) rootView, container, forwardIv,
          seprator, worksWithIcon, worksWithMessage, worksWithTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
