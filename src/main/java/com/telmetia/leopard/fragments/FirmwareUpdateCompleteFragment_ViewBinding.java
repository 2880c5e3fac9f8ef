/*
 * Binds FirmwareUpdateCompleteFragment's banner, title and info views and its four buttons. Each
 * button is found once, cast to its field type, and wired to the fragment's single onClick. The
 * button views are also kept in this class's own fields, so unbind can detach their listeners
 * after it nulls the fragment's fields. Unbind works only once; a second call throws because
 * target is already null.
 */
package com.telmetia.leopard.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.leopard.R;

public class FirmwareUpdateCompleteFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; the null value is how a repeated unbind is
   * detected.
   */
  public FirmwareUpdateCompleteFragment target;

  /**
   * The four click-view fields hold the same objects as the fragment's button fields, kept here so
   * listener removal does not depend on the fragment.
   */
  public View btnCancelClickView;

  public View btnContinueLockUpdateClickView;

  public View btnRetryClickView;

  public View btnSuccessClickView;

  @UiThread
  public FirmwareUpdateCompleteFragment_ViewBinding(final FirmwareUpdateCompleteFragment target,
      View source) {
    this.target = target;

    View view;
    target.fwUpdateImage = Utils.findRequiredViewAsType(source, R.id.fw_update_banner, "field 'fwUpdateImage'", ImageView.class);
    target.fwUpdateTitle = Utils.findRequiredViewAsType(source, R.id.update_title, "field 'fwUpdateTitle'", TextView.class);
    target.fwUpdateInfo = Utils.findRequiredViewAsType(source, R.id.fw_update_info, "field 'fwUpdateInfo'", TextView.class);
    // A single lookup serves both the field and the listener. castView throws, with the quoted
    // description, if the view is not the declared type.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    btnCancelClickView = view;
    // Passing the clicked view through lets onClick switch on its id. The debouncing listener also
    // stops a quick double tap from navigating twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Declared as a TextView even though it acts as a button, matching the fragment's field type.
    view = Utils.findRequiredView(source, R.id.btn_continue_lock_update, "field 'btnContinueLockUpdate' and method 'onClick'");
    target.btnContinueLockUpdate = Utils.castView(view, R.id.btn_continue_lock_update, "field 'btnContinueLockUpdate'", TextView.class);
    btnContinueLockUpdateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'onClick'");
    target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", Button.class);
    btnRetryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_success, "field 'btnSuccess' and method 'onClick'");
    target.btnSuccess = Utils.castView(view, R.id.btn_success, "field 'btnSuccess'", Button.class);
    btnSuccessClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FirmwareUpdateCompleteFragment target = this.target;
    // Stops a second unbind before it reaches listener fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fwUpdateImage = null;
    target.fwUpdateTitle = null;
    target.fwUpdateInfo = null;
    // The fragment's button references are dropped before the listeners, which still reach the
    // same views through this class's fields.
    target.btnCancel = null;
    target.btnContinueLockUpdate = null;
    target.btnRetry = null;
    target.btnSuccess = null;

    // Removing the listeners breaks the link from each view back to the fragment that the
    // anonymous classes capture.
    btnCancelClickView.setOnClickListener(null);
    btnCancelClickView = null;
    btnContinueLockUpdateClickView.setOnClickListener(null);
    btnContinueLockUpdateClickView = null;
    btnRetryClickView.setOnClickListener(null);
    btnRetryClickView = null;
    btnSuccessClickView.setOnClickListener(null);
    btnSuccessClickView = null;
  }
}
