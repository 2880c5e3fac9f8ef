/*
 * Wires LockWifiConfigFragment to its inflated layout: the constructor looks up each view by id,
 * stores it in the fragment's fields, and attaches listeners that forward text edits and clicks
 * back to the fragment's afterTextChanged and onClick. The public view and watcher fields keep the
 * exact objects that were attached so unbind can detach them later. Unbind is meant to run once
 * after construction; it nulls the fragment's fields and removes all four listeners this class
 * added.
 */
package com.telmetia.leopard.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.leopard.R;
import com.google.android.material.textfield.TextInputLayout;

public class LockWifiConfigFragment_ViewBinding implements Unbinder {
  public LockWifiConfigFragment target;

  public View view7f09013e;

  /**
   * Kept so unbind can pass this same instance to removeTextChangedListener, because removal
   * matches the watcher object that was added and a new one would not match.
   */
  public TextWatcher view7f09013eTextWatcher;

  public View view7f09013d;

  public TextWatcher view7f09013dTextWatcher;

  public View view7f0902ed;

  public View view7f09007b;

  @UiThread
  public LockWifiConfigFragment_ViewBinding(final LockWifiConfigFragment target, View source) {
    this.target = target;

    View view;
    target.mInputWifiSSIDLayout = Utils.findRequiredViewAsType(source, R.id.layout_wifi_ssid, "field 'mInputWifiSSIDLayout'", TextInputLayout.class);
    target.mInputWifiPasswordLayout = Utils.findRequiredViewAsType(source, R.id.layout_wifi_password, "field 'mInputWifiPasswordLayout'", TextInputLayout.class);
    // Looked up as a plain View first so the same reference can be cast into the fragment field
    // and also kept for attaching, and later removing, the watcher.
    view = Utils.findRequiredView(source, R.id.input_wifi_ssid, "field 'mInputWifiSSIDName' and method 'afterTextChanged'");
    target.mInputWifiSSIDName = Utils.castView(view, R.id.input_wifi_ssid, "field 'mInputWifiSSIDName'", EditText.class);
    view7f09013e = view;
    view7f09013eTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Only afterTextChanged forwards anything; the SSID and password watchers both call the
        // same target method, which receives just the Editable of whichever field changed.
        target.afterTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(view7f09013eTextWatcher);
    view = Utils.findRequiredView(source, R.id.input_wifi_password, "field 'mInputWifiPassword' and method 'afterTextChanged'");
    target.mInputWifiPassword = Utils.castView(view, R.id.input_wifi_password, "field 'mInputWifiPassword'", EditText.class);
    view7f09013d = view;
    view7f09013dTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(view7f09013dTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_change_wifi, "field 'mChangeWifiNetwork' and method 'onClick'");
    target.mChangeWifiNetwork = Utils.castView(view, R.id.tv_change_wifi, "field 'mChangeWifiNetwork'", TextView.class);
    view7f0902ed = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches target.onClick
    // once; the same onClick also gets the connect button's clicks and receives the clicked view
    // to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mWifiConfigMessage = Utils.findRequiredViewAsType(source, R.id.tv_wifi_config_message, "field 'mWifiConfigMessage'", TextView.class);
    target.mLockWifiMacIdView = Utils.findRequiredViewAsType(source, R.id.tv_lock_mac_addr, "field 'mLockWifiMacIdView'", TextView.class);
    // The connect button has no field in the fragment; it is kept here only so unbind can clear
    // its click listener.
    view7f09007b = Utils.findRequiredView(source, R.id.btn_connect_wifi, "method 'onClick'");
    view7f09007b.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LockWifiConfigFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call before anything else is
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputWifiSSIDLayout = null;
    target.mInputWifiPasswordLayout = null;
    target.mInputWifiSSIDName = null;
    target.mInputWifiPassword = null;
    target.mChangeWifiNetwork = null;
    target.mWifiConfigMessage = null;
    target.mLockWifiMacIdView = null;

    ((TextView) view7f09013e).removeTextChangedListener(view7f09013eTextWatcher);
    view7f09013eTextWatcher = null;
    view7f09013e = null;
    ((TextView) view7f09013d).removeTextChangedListener(view7f09013dTextWatcher);
    view7f09013dTextWatcher = null;
    view7f09013d = null;
    view7f0902ed.setOnClickListener(null);
    view7f0902ed = null;
    view7f09007b.setOnClickListener(null);
    view7f09007b = null;
  }
}
