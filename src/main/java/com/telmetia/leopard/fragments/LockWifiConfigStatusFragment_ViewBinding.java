/*
 * Binds the progress image of LockWifiConfigStatusFragment from the inflated layout and releases
 * it on unbind; a second unbind throws because target is cleared on the first call.
 */
package com.telmetia.leopard.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.leopard.R;

public class LockWifiConfigStatusFragment_ViewBinding implements Unbinder {
  public LockWifiConfigStatusFragment target;

  @UiThread
  public LockWifiConfigStatusFragment_ViewBinding(LockWifiConfigStatusFragment target, View source) {
    this.target = target;

    target.mWifiConfigProgressView = Utils.findRequiredViewAsType(source, R.id.iv_wifi_config_progress, "field 'mWifiConfigProgressView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockWifiConfigStatusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once this is null, the null checks in showSuccess and showError skip all view updates for
    // results that arrive late.
    target.mWifiConfigProgressView = null;
  }
}
