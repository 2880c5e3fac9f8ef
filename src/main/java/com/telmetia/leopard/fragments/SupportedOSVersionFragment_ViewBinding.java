/*
 * Binds SupportedOSVersionFragment's title and description text views from the inflated layout and
 * releases them in unbind. Each lookup must find a TextView with the given id. unbind clears the
 * target first, so a second call throws IllegalStateException.
 */
package com.telmetia.leopard.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.leopard.R;

public class SupportedOSVersionFragment_ViewBinding implements Unbinder {
  public SupportedOSVersionFragment target;

  @UiThread
  public SupportedOSVersionFragment_ViewBinding(SupportedOSVersionFragment target, View source) {
    this.target = target;

    target.contentDescription = Utils.findRequiredViewAsType(source, R.id.os_content_description, "field 'contentDescription'", TextView.class);
    target.contentTitle = Utils.findRequiredViewAsType(source, R.id.os_version, "field 'contentTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupportedOSVersionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentDescription = null;
    target.contentTitle = null;
  }
}
