/*
 * Binds the fragment_new_bridge_qr_scan_refreshed layout, a LinearLayout holding a CameraX
 * PreviewView, a FrameLayout overlay, a QR image, two texts and a button for manual code entry.
 * The no-parent inflate goes through NewBridgeQrScanInflater. The three-argument inflate passes
 * the new tree to NewBridgeQrScanBinder. bind checks all six children by id and builds the binding
 * with the private constructor. getRoot is served by BridgeQrScanRoot, while getRootView returns
 * the stored LinearLayout.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.BridgeQrScanRoot;
import app.reflect.NewBridgeQrScanBinder;
import app.reflect.NewBridgeQrScanInflater;

import com.telmetia.leopard.R;

public final class FragmentNewBridgeQrScanRefreshedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button enterCodeManualText;

  /**
   * A FrameLayout found by R.id.graphic_overlay; bind requires it to exist even though this class
   * never reads it.
   */
  @NonNull
  public final FrameLayout graphicOverlay;

  @NonNull
  public final TextView lookForQrCode;

  /**
   * The PreviewView from androidx.camera.view that bind requires; if it is absent, bind throws
   * before any binding exists.
   */
  @NonNull
  public final PreviewView preview;

  @NonNull
  public final ImageView qrImageView;

  @NonNull
  public final TextView textView;

  private FragmentNewBridgeQrScanRefreshedBinding(@NonNull LinearLayout rootView,
      @NonNull Button enterCodeManualText, @NonNull FrameLayout graphicOverlay,
      @NonNull TextView lookForQrCode, @NonNull PreviewView preview, @NonNull ImageView qrImageView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.enterCodeManualText = enterCodeManualText;
    this.graphicOverlay = graphicOverlay;
    this.lookForQrCode = lookForQrCode;
    this.preview = preview;
    this.qrImageView = qrImageView;
    this.textView = textView;
  }

  // The root is obtained through a helper; getRootView() returns it directly.
  @Override
  @NonNull
  public View getRoot() {
    // This is typed only as View, so a caller that needs LinearLayout methods should use
    // getRootView.
    return BridgeQrScanRoot.getRoot(this);
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentNewBridgeQrScanRefreshedBinding inflate(@NonNull LayoutInflater inflater) {
    return NewBridgeQrScanInflater.inflateNewBridgeQrScan(inflater, null, false);
  }

  @NonNull
  public static FragmentNewBridgeQrScanRefreshedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Inflating with attach false yields the LinearLayout root itself, which the binder then
    // casts.
    View root = inflater.inflate(R.layout.fragment_new_bridge_qr_scan_refreshed, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return NewBridgeQrScanBinder.bindNewBridgeQrScan(root);
  }

  @NonNull
  public static FragmentNewBridgeQrScanRefreshedBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go enter_code_manual_text, graphic_overlay, look_for_qr_code, preview,
    // qr_image_view, textView; only the first missing one is reported.
    missingId: {
      id = R.id.enter_code_manual_text;
      Button enterCodeManualText = ViewBindings.findChildViewById(rootView, id);
      if (enterCodeManualText == null) {
        break missingId;
      }

      id = R.id.graphic_overlay;
      FrameLayout graphicOverlay = ViewBindings.findChildViewById(rootView, id);
      if (graphicOverlay == null) {
        break missingId;
      }

      id = R.id.look_for_qr_code;
      TextView lookForQrCode = ViewBindings.findChildViewById(rootView, id);
      if (lookForQrCode == null) {
        break missingId;
      }

      id = R.id.preview;
      PreviewView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.qr_image_view;
      ImageView qrImageView = ViewBindings.findChildViewById(rootView, id);
      if (qrImageView == null) {
        break missingId;
      }

      // The id R.id.textView is generic, so a view with that id nested anywhere under this root
      // can match it.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws ClassCastException even
      // when all six views were found.
      return new FragmentNewBridgeQrScanRefreshedBinding((LinearLayout) rootView,
          enterCodeManualText, graphicOverlay, lookForQrCode, preview, qrImageView, textView);
    }
    // The message carries the full resource name, for example "com.telmetia.leopard:id/preview".
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
