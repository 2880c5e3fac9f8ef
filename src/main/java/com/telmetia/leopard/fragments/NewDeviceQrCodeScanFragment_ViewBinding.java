/*
 * Binds the QR scan fragment's views and its click handler, and undoes this later. The constructor
 * looks up the preview, the overlay and the message text in the given root and stores them on the
 * target. It routes clicks on the manual-entry text to target.onClick through a debouncing
 * listener. unbind clears those fields and the listener, and it throws if it is called a second
 * time.
 */
package com.telmetia.leopard.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.leopard.R;
import com.telmetia.leopard.vision.camera.CameraSourcePreview;
import com.telmetia.leopard.vision.camera.GraphicOverlay;

public class NewDeviceQrCodeScanFragment_ViewBinding implements Unbinder {
  public NewDeviceQrCodeScanFragment target;

  /**
   * Kept only so unbind can detach the click listener from the manual-entry view.
   */
  public View view7f090101;

  @UiThread
  public NewDeviceQrCodeScanFragment_ViewBinding(final NewDeviceQrCodeScanFragment target, View source) {
    this.target = target;

    View view;
    target.preview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'preview'", CameraSourcePreview.class);
    target.graphicOverlay = Utils.findRequiredViewAsType(source, R.id.graphic_overlay, "field 'graphicOverlay'", GraphicOverlay.class);
    target.qrCodeMessageTextView = Utils.findRequiredViewAsType(source, R.id.look_for_qr_code, "field 'qrCodeMessageTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.enter_code_manual_text, "method 'onClick'");
    view7f090101 = view;
    // The debouncing listener drops repeat clicks that arrive before the first one is handled.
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
    NewDeviceQrCodeScanFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.preview = null;
    target.graphicOverlay = null;
    target.qrCodeMessageTextView = null;

    // Detaching the listener stops the view from holding the fragment through the anonymous
    // listener.
    view7f090101.setOnClickListener(null);
    view7f090101 = null;
  }
}
