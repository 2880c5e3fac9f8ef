/*
 * Butter Knife binding for LocateBridgeFragment. It finds the list, swipe layout and hint text by
 * id in the inflated layout, failing if one is missing or of another type, and sets the three
 * fields to null on unbind.
 */
package com.telmetia.leopard.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.leopard.R;

public class LocateBridgeFragment_ViewBinding implements Unbinder {
  public LocateBridgeFragment target;

  @UiThread
  public LocateBridgeFragment_ViewBinding(LocateBridgeFragment target, View source) {
    this.target = target;

    target.deviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.wifi_scan_list, "field 'deviceRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.locateBridgeSwipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.hintText = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'hintText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocateBridgeFragment target = this.target;
    // Calling unbind twice throws, because target is cleared before the fields and the second call
    // sees null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.hintText = null;
  }
}
