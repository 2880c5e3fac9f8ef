/*
 * Binds the connect button of NewLockConnectWifiFragment. The constructor finds the view with id
 * connect_wifi and attaches a debounced listener that forwards the tapped view to onClick. unbind
 * detaches that listener and throws if it is called again.
 */
package com.telmetia.leopard.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.leopard.R;

public class NewLockConnectWifiFragment_ViewBinding implements Unbinder {
  public NewLockConnectWifiFragment target;

  public View connectWifiView;

  @UiThread
  public NewLockConnectWifiFragment_ViewBinding(final NewLockConnectWifiFragment target, View source) {
    this.target = target;

    connectWifiView = Utils.findRequiredView(source, R.id.connect_wifi, "method 'onClick'");
    connectWifiView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped connect_wifi view, passed through so onClick receives the same View
        // argument a plain listener would.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewLockConnectWifiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    connectWifiView.setOnClickListener(null);
    connectWifiView = null;
  }
}
