/*
 * Binds the send_logs Button from the inflated view into HelpCenterFragment.mSendLogsButton and
 * sets it back to null on unbind.
 */
package com.telmetia.leopard.fragments;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.leopard.R;

public class HelpCenterFragment_ViewBinding implements Unbinder {
  public HelpCenterFragment target;

  @UiThread
  public HelpCenterFragment_ViewBinding(HelpCenterFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a Button.
    target.mSendLogsButton = Utils.findRequiredViewAsType(source, R.id.send_logs, "field 'mSendLogsButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpCenterFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSendLogsButton = null;
  }
}
