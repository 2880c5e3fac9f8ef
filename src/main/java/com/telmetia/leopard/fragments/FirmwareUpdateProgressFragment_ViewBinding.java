/*
 * Connects a firmware-update progress fragment to its layout. The constructor looks up six views
 * in the given root by resource id, checks each one's type, and stores it in a field of the
 * fragment. unbind later clears those same six fields. Every lookup is required, so a missing or
 * wrongly typed view fails at bind time instead of surfacing later as a null field.
 */
package com.telmetia.leopard.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.leopard.R;
import com.shuhart.stepview.StepView;

public class FirmwareUpdateProgressFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the fragment's fields can be cleared; null afterwards marks this binding
   * as already used up.
   */
  public FirmwareUpdateProgressFragment target;

  @UiThread
  public FirmwareUpdateProgressFragment_ViewBinding(FirmwareUpdateProgressFragment target,
      View source) {
    this.target = target;

    target.progress = Utils.findRequiredViewAsType(source, R.id.firmware_progress, "field 'progress'", ProgressBar.class);
    target.updateProgressInfo = Utils.findRequiredViewAsType(source, R.id.fw_update_progress_info, "field 'updateProgressInfo'", TextView.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", StepView.class);
    target.stepViewProgress = Utils.findRequiredViewAsType(source, R.id.step_view_progress, "field 'stepViewProgress'", ProgressBar.class);
    target.fwUpdateInfoTv = Utils.findRequiredViewAsType(source, R.id.fw_update_info, "field 'fwUpdateInfoTv'", TextView.class);
    target.fwUpdateTitle = Utils.findRequiredViewAsType(source, R.id.update_title, "field 'fwUpdateTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirmwareUpdateProgressFragment target = this.target;
    // A second unbind throws instead of doing nothing quietly, because the first call nulls the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.updateProgressInfo = null;
    target.stepView = null;
    target.stepViewProgress = null;
    target.fwUpdateInfoTv = null;
    target.fwUpdateTitle = null;
  }
}
