/*
 * Binds SortLocksFragment's three view fields to views in the inflated layout and clears them
 * again. The constructor looks up each id in the given root view and fails when a view is missing
 * or has the wrong type. unbind nulls the fields, and a second call throws IllegalStateException.
 */
package com.telmetia.leopard.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.leopard.R;
import com.woxthebox.draglistview.DragListView;

public class SortLocksFragment_ViewBinding implements Unbinder {
  public SortLocksFragment target;

  @UiThread
  public SortLocksFragment_ViewBinding(SortLocksFragment target, View source) {
    this.target = target;

    target.mSortLockListLayoutView = Utils.findRequiredView(source, R.id.layout_sort_locks_list, "field 'mSortLockListLayoutView'");
    target.mDragListView = Utils.findRequiredViewAsType(source, R.id.sort_locks_list, "field 'mDragListView'", DragListView.class);
    target.mDeviceEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mDeviceEmptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortLocksFragment target = this.target;
    // target is nulled before the fields are cleared, so any later call stops at this check and
    // does not touch the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSortLockListLayoutView = null;
    target.mDragListView = null;
    target.mDeviceEmptyView = null;
  }
}
