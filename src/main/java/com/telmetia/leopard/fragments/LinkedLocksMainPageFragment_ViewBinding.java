/*
 * Butter Knife binding for LinkedLocksMainPageFragment. The constructor finds the five required
 * views in the inflated layout by id, checks each against its expected type and assigns it to the
 * fragment's public field. unbind sets all five back to null so the fragment holds no references
 * into a destroyed view. A missing id or a view of the wrong type makes the constructor fail
 * instead of leaving a field null.
 */
package com.telmetia.leopard.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.leopard.R;

public class LinkedLocksMainPageFragment_ViewBinding implements Unbinder {
  public LinkedLocksMainPageFragment target;

  @UiThread
  public LinkedLocksMainPageFragment_ViewBinding(LinkedLocksMainPageFragment target, View source) {
    this.target = target;

    target.linkedLockedList = Utils.findRequiredViewAsType(source, R.id.linked_locks_list, "field 'linkedLockedList'", RecyclerView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.bridge_offline_status, "field 'statusView'", TextView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_status, "field 'refreshView'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.bridgeName, "field 'name'", TextView.class);
    target.emptyLinkedLocksView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyLinkedLocksView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkedLocksMainPageFragment target = this.target;
    // target is already null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linkedLockedList = null;
    target.statusView = null;
    target.refreshView = null;
    target.name = null;
    target.emptyLinkedLocksView = null;
  }
}
