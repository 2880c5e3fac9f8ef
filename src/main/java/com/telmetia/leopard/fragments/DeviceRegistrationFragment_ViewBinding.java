/*
 * Finds the registration screen's views in an inflated layout and stores six of them in the
 * fragment's fields. It also wires two other views so their clicks call the fragment's
 * onRegisterLock and onRegisterBridge. The constructor does all the binding at once, and unbind
 * reverses it. Unbind can run only once, because it nulls target and throws on a second call.
 */
package com.telmetia.leopard.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.leopard.R;

public class DeviceRegistrationFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it stays non-null from construction until unbind, which sets it to
   * null to mark the bindings as cleared.
   */
  public DeviceRegistrationFragment target;

  /**
   * Kept only so unbind can detach the click listener; the fragment has no field for this view.
   */
  public View lockLaunchIconView;

  public View wfaLaunchIconView;

  @UiThread
  public DeviceRegistrationFragment_ViewBinding(final DeviceRegistrationFragment target,
      View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has the wrong type, the lookup throws, and the quoted
    // description names the field in that error.
    target.wfaDetailLayout = Utils.findRequiredViewAsType(source, R.id.wfa_detail_layout, "field 'wfaDetailLayout'", RelativeLayout.class);
    target.wfaName = Utils.findRequiredViewAsType(source, R.id.wfa_name, "field 'wfaName'", TextView.class);
    target.wfaDetail = Utils.findRequiredViewAsType(source, R.id.wfa_detail, "field 'wfaDetail'", TextView.class);
    target.lockDetailLayout = Utils.findRequiredViewAsType(source, R.id.lock_detail_layout, "field 'lockDetailLayout'", RelativeLayout.class);
    target.lockName = Utils.findRequiredViewAsType(source, R.id.lock_name, "field 'lockName'", TextView.class);
    target.lockFinish = Utils.findRequiredViewAsType(source, R.id.lock_finsh, "field 'lockFinish'", TextView.class);
    // Found without a cast because only its click is used; the description names the handler
    // method instead of a field.
    view = Utils.findRequiredView(source, R.id.lock, "method 'onRegisterLock'");
    lockLaunchIconView = view;
    // The debouncing listener drops a repeated tap that arrives before its reset, so
    // onRegisterLock is not started twice by a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterLock();
      }
    });
    view = Utils.findRequiredView(source, R.id.wfa, "method 'onRegisterBridge'");
    wfaLaunchIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterBridge();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceRegistrationFragment target = this.target;
    // Guards against a second unbind; without it the listener fields below would already be null
    // and fail with a less clear error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wfaDetailLayout = null;
    target.wfaName = null;
    target.wfaDetail = null;
    target.lockDetailLayout = null;
    target.lockName = null;
    target.lockFinish = null;

    // The anonymous listeners capture target, so clearing them stops these views from keeping the
    // fragment reachable.
    lockLaunchIconView.setOnClickListener(null);
    lockLaunchIconView = null;
    wfaLaunchIconView.setOnClickListener(null);
    wfaLaunchIconView = null;
  }
}
