/*
 * Butter Knife binding for NewLockScanAndEnterPinFragment. The constructor looks up three views in
 * the inflated layout and assigns them to the fragment's bound fields, and unbind sets those
 * fields back to null.
 */
package com.telmetia.leopard.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.leopard.R;

public class NewLockScanAndEnterPinFragment_ViewBinding implements Unbinder {
  public NewLockScanAndEnterPinFragment target;

  @UiThread
  public NewLockScanAndEnterPinFragment_ViewBinding(NewLockScanAndEnterPinFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the view is missing or has a
    // different type.
    target.mScanProgress = Utils.findRequiredViewAsType(source, R.id.scan_progress, "field 'mScanProgress'", ProgressBar.class);
    target.mScanLocksPrompt = Utils.findRequiredViewAsType(source, R.id.scan_locks_prompt, "field 'mScanLocksPrompt'", TextView.class);
    target.mPromptImageView = Utils.findRequiredViewAsType(source, R.id.prompt_image_view, "field 'mPromptImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewLockScanAndEnterPinFragment target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScanProgress = null;
    target.mScanLocksPrompt = null;
    target.mPromptImageView = null;
  }
}
