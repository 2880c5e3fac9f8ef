/*
 * Holds typed references to the product-selection layout: a ConstraintLayout root with a list view
 * and a prompt text view. The three-argument inflate inflates the layout resource, attaches it to
 * the parent if asked, and passes the root to NewLockSelectProductBinder.bind. The static bind
 * method finds both children by ID and passes them with the root to
 * NewLockSelectProductConstructor.create rather than to the private constructor. getRoot returns
 * the stored root directly.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.NewLockSelectProductBinder;
import app.reflect.NewLockSelectProductConstructor;
import app.reflect.NewLockSelectProductInflater;

import com.telmetia.leopard.R;

public final class FragmentNewLockSelectProductRefreshedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView selectProductListView;

  @NonNull
  public final TextView tvTextPrompt;

  private FragmentNewLockSelectProductRefreshedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView selectProductListView, @NonNull TextView tvTextPrompt) {
    this.rootView = rootView;
    this.selectProductListView = selectProductListView;
    this.tvTextPrompt = tvTextPrompt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewLockSelectProductRefreshedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with false leaves the inflated root detached.
    return NewLockSelectProductInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewLockSelectProductRefreshedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
      throws Throwable {
    // The parent, when given, only supplies layout parameters here; adding the root to it is a
    // separate step.
    View root = inflater.inflate(R.layout.fragment_new_lock_select_product_refreshed, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return NewLockSelectProductBinder.bind(root);
  }

  @NonNull
  public static FragmentNewLockSelectProductRefreshedBinding bind(@NonNull View rootView)
      throws Throwable {
    int id;
    // Lookups run in a fixed order, and the first one that returns null breaks out with id still
    // set to that view's ID.
    missingId: {
      id = R.id.selectProductListView;
      ListView selectProductListView = ViewBindings.findChildViewById(rootView, id);
      if (selectProductListView == null) {
        break missingId;
      }

      id = R.id.tv_text_prompt;
      TextView tvTextPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvTextPrompt == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type throws ClassCastException
      // before any binding object is created.
      return NewLockSelectProductConstructor.create((ConstraintLayout) rootView,
          selectProductListView, tvTextPrompt);
    }
    // For example, if selectProductListView is found but tv_text_prompt is not, id holds
    // R.id.tv_text_prompt and its resource name is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
