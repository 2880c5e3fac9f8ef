/*
 * Wraps a ConstraintLayout tree holding a RecyclerView and a title TextView from
 * fragment_sort_homes. inflate hands the inflated root to a binder helper, while bind looks up
 * both children and passes them, with the cast root, to a helper that creates the binding; a
 * missing child throws with that view's resource name.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.SortHomesBindingConstructor;
import app.reflect.SortHomesInflater;
import app.reflect.SortHomesBinder;

import com.telmetia.leopard.R;

public final class FragmentSortHomesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView sortHomeRecyclerView;

  @NonNull
  public final TextView sortHomeTitleTextView;

  private FragmentSortHomesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView sortHomeRecyclerView, @NonNull TextView sortHomeTitleTextView) {
    this.rootView = rootView;
    this.sortHomeRecyclerView = sortHomeRecyclerView;
    this.sortHomeTitleTextView = sortHomeTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSortHomesBinding inflate(
      @NonNull LayoutInflater inflater) throws Throwable {
    // Passes a null parent with false, so no attach is attempted and the parent is never
    // dereferenced.
    return SortHomesInflater.inflateSortHomes(inflater, null, false);
  }

  @NonNull
  public static FragmentSortHomesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Inflating with false keeps the result as the inflated root for the binder; with
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_sort_homes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return SortHomesBinder.bindSortHomes(root);
  }

  @NonNull
  public static FragmentSortHomesBinding bind(@NonNull View rootView) throws Throwable {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      // The RecyclerView is checked before the title, so if both are missing the error names
      // sort_home_recycler_view.
      id = R.id.sort_home_recycler_view;
      RecyclerView sortHomeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sortHomeRecyclerView == null) {
        break missingId;
      }

      id = R.id.sort_home_title_text_view;
      TextView sortHomeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (sortHomeTitleTextView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException even when
      // both children exist.
      return SortHomesBindingConstructor.createSortHomesBinding((ConstraintLayout) rootView, sortHomeRecyclerView, sortHomeTitleTextView);
    }
    // The id left in id becomes a package:type/entry name, so a missing title gives a message
    // ending in id/sort_home_title_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
