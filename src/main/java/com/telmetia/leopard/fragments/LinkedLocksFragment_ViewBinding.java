/*
 * Butter Knife binding that looks up the four required views of LinkedLocksFragment in the
 * inflated layout and writes them into its public fields, then clears them again on unbind.
 * findRequiredView fails when an id is missing from the layout, and findRequiredViewAsType also
 * fails when the view is of another type.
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

public class LinkedLocksFragment_ViewBinding implements Unbinder {
  public LinkedLocksFragment target;

  @UiThread
  public LinkedLocksFragment_ViewBinding(LinkedLocksFragment target, View source) {
    this.target = target;

    target.mPairedLockListLayoutView = Utils.findRequiredView(source, R.id.layout_linked_locks_list, "field 'mPairedLockListLayoutView'");
    target.mDragListView = Utils.findRequiredViewAsType(source, R.id.linked_locks_list, "field 'mDragListView'", DragListView.class);
    target.mPairedLocksEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mPairedLocksEmptyView'", TextView.class);
    target.mPairedLocksHint = Utils.findRequiredViewAsType(source, R.id.linked_locks_hint, "field 'mPairedLocksHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkedLocksFragment target = this.target;
    // target is cleared before the fields, so a second unbind sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPairedLockListLayoutView = null;
    target.mDragListView = null;
    target.mPairedLocksEmptyView = null;
    target.mPairedLocksHint = null;
  }
}
