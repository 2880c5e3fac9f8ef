/*
 * Binds a sortable list row, whose root is a ListSwipeItem, to its five required children and to
 * the root itself. The three-argument inflate inflates the layout unattached, adds it to parent
 * only on request, and passes the root to ListRowSortRefreshedBindingBinder.bind. The one-argument
 * form delegates to ListRowSortRefreshedBindingInflater with a null parent. This class's own bind
 * checks each child ID in turn and builds the instance with the private constructor.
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

import app.reflect.ListRowSortRefreshedBindingBinder;
import app.reflect.ListRowSortRefreshedBindingInflater;

import com.telmetia.leopard.R;

import com.woxthebox.draglistview.swipe.ListSwipeItem;

/**
 * Binding for list_row_sort_refreshed, a sortable row whose root is a ListSwipeItem. Every child
 * listed here is required.
 */
public final class ListRowSortRefreshedBinding implements ViewBinding {
  @NonNull
  private final ListSwipeItem rootView;

  @NonNull
  public final View itemLeft;

  @NonNull
  public final View itemRight;

  @NonNull
  public final ImageView sortHandle;

  /**
   * Holds the same object as rootView, because bind takes it from the root by a cast rather than
   * by an ID lookup.
   */
  @NonNull
  public final ListSwipeItem swipeItem;

  @NonNull
  public final ConstraintLayout swipeItemLayout;

  @NonNull
  public final TextView textDeviceTitle;

  private ListRowSortRefreshedBinding(@NonNull ListSwipeItem rootView, @NonNull View itemLeft,
      @NonNull View itemRight, @NonNull ImageView sortHandle, @NonNull ListSwipeItem swipeItem,
      @NonNull ConstraintLayout swipeItemLayout, @NonNull TextView textDeviceTitle) {
    this.rootView = rootView;
    this.itemLeft = itemLeft;
    this.itemRight = itemRight;
    this.sortHandle = sortHandle;
    this.swipeItem = swipeItem;
    this.swipeItemLayout = swipeItemLayout;
    this.textDeviceTitle = textDeviceTitle;
  }

  @Override
  @NonNull
  public ListSwipeItem getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowSortRefreshedBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    return ListRowSortRefreshedBindingInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowSortRefreshedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Passing false here and calling addView afterwards means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_row_sort_refreshed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ListRowSortRefreshedBindingBinder.bind(root);
  }

  @NonNull
  public static ListRowSortRefreshedBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits on the first null lookup with id still holding that view's ID, which
    // the code after the block turns into the exception message.
    missingId: {
      id = R.id.item_left;
      View itemLeft = ViewBindings.findChildViewById(rootView, id);
      if (itemLeft == null) {
        break missingId;
      }

      id = R.id.item_right;
      View itemRight = ViewBindings.findChildViewById(rootView, id);
      if (itemRight == null) {
        break missingId;
      }

      id = R.id.sort_handle;
      ImageView sortHandle = ViewBindings.findChildViewById(rootView, id);
      if (sortHandle == null) {
        break missingId;
      }

      // This cast runs only after item_left, item_right and sort_handle were found. A row lacking
      // one of those reports the missing ID before a wrong root type could raise
      // ClassCastException.
      ListSwipeItem swipeItem = (ListSwipeItem) rootView;

      id = R.id.swipe_item_layout;
      ConstraintLayout swipeItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeItemLayout == null) {
        break missingId;
      }

      id = R.id.textDeviceTitle;
      TextView textDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (textDeviceTitle == null) {
        break missingId;
      }

      // The root is cast again and passed both as rootView and, through swipeItem, as a public
      // field, so getRoot() and swipeItem return one and the same view.
      return new ListRowSortRefreshedBinding((ListSwipeItem) rootView, itemLeft, itemRight,
          sortHandle, swipeItem, swipeItemLayout, textDeviceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
