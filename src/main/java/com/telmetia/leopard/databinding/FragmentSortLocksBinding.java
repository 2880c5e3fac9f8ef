/*
 * Wraps fragment_sort_locks, whose ConstraintLayout root holds a LinkedLocksListView, two inner
 * ConstraintLayouts, an ImageView and two TextViews. inflate builds the tree and gives its root to
 * a binder helper. bind looks up all six children in a fixed order and calls the private
 * constructor with the root cast to ConstraintLayout, throwing with the resource name of the first
 * child it cannot find.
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

import app.reflect.SortLocksInflater;
import app.reflect.SortLocksBinder;

import com.telmetia.leopard.R;

import ui.widget.list.LinkedLocksListView;

public final class FragmentSortLocksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ConstraintLayout, so if the layout puts another class under empty_view, bind fails
   * with ClassCastException at the assignment.
   */
  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final ConstraintLayout layoutSortLocksList;

  @NonNull
  public final TextView lockSortDragMessage;

  @NonNull
  public final ImageView lockSortNoLockImage;

  @NonNull
  public final TextView lockSortNoLockTitle;

  /**
   * The layout must declare this exact list class or a subclass under sort_locks_list, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinkedLocksListView sortLocksList;

  private FragmentSortLocksBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emptyView, @NonNull ConstraintLayout layoutSortLocksList,
      @NonNull TextView lockSortDragMessage, @NonNull ImageView lockSortNoLockImage,
      @NonNull TextView lockSortNoLockTitle, @NonNull LinkedLocksListView sortLocksList) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.layoutSortLocksList = layoutSortLocksList;
    this.lockSortDragMessage = lockSortDragMessage;
    this.lockSortNoLockImage = lockSortNoLockImage;
    this.lockSortNoLockTitle = lockSortNoLockTitle;
    this.sortLocksList = sortLocksList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSortLocksBinding inflate(@NonNull LayoutInflater inflater) {
    // Declares no checked exception, unlike the three-argument overload, and passes a null parent
    // with false, so no view is attached.
    return SortLocksInflater.inflateSortLocks(inflater, null, false);
  }

  @NonNull
  public static FragmentSortLocksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Inflating with false lets parent supply layout params while keeping the inflated root as the
    // view handed to the binder; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_sort_locks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return SortLocksBinder.bindSortLocks(root);
  }

  @NonNull
  public static FragmentSortLocksBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      // This order decides which id a broken layout reports: empty_view is tested first and
      // sort_locks_list last.
      id = R.id.empty_view;
      ConstraintLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.layout_sort_locks_list;
      ConstraintLayout layoutSortLocksList = ViewBindings.findChildViewById(rootView, id);
      if (layoutSortLocksList == null) {
        break missingId;
      }

      id = R.id.lock_sort_drag_message;
      TextView lockSortDragMessage = ViewBindings.findChildViewById(rootView, id);
      if (lockSortDragMessage == null) {
        break missingId;
      }

      id = R.id.lock_sort_no_lock_image;
      ImageView lockSortNoLockImage = ViewBindings.findChildViewById(rootView, id);
      if (lockSortNoLockImage == null) {
        break missingId;
      }

      id = R.id.lock_sort_no_lock_title;
      TextView lockSortNoLockTitle = ViewBindings.findChildViewById(rootView, id);
      if (lockSortNoLockTitle == null) {
        break missingId;
      }

      id = R.id.sort_locks_list;
      LinkedLocksListView sortLocksList = ViewBindings.findChildViewById(rootView, id);
      if (sortLocksList == null) {
        break missingId;
      }

      // After all six lookups succeed, a root that is not a ConstraintLayout still makes this cast
      // throw ClassCastException.
      return new FragmentSortLocksBinding((ConstraintLayout) rootView, emptyView,
          layoutSortLocksList, lockSortDragMessage, lockSortNoLockImage, lockSortNoLockTitle,
          sortLocksList);
    }
    // Example: if five lookups succeed and sort_locks_list fails, id still holds
    // R.id.sort_locks_list and the message ends in id/sort_locks_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
