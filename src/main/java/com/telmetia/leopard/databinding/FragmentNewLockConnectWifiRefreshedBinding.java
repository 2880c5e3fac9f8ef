/*
 * Gives typed access to the views of the fragment_new_lock_connect_wifi_refreshed layout: a
 * ConstraintLayout root with two buttons, a title, a message and two images. The parent-aware
 * inflate builds the tree, optionally adds it to the parent and passes the root to
 * LockConnectWifiBinder.bind. bind resolves the six required children by id and throws on the
 * first one missing. getRoot returns the stored root itself.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.LockConnectWifiBinder;
import app.reflect.LockConnectWifiInflater;

import com.telmetia.leopard.R;

@SuppressWarnings("all")
public final class FragmentNewLockConnectWifiRefreshedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnUseBluetooth;

  @NonNull
  public final Button connectWifiBtn;

  @NonNull
  public final TextView enabledWifiMessage;

  @NonNull
  public final TextView enabledWifiTitle;

  @NonNull
  public final ImageView icLockImage;

  @NonNull
  public final ImageView icWifiImage;

  /**
   * Refers to the same view as rootView; bind assigns both from the root.
   */
  @NonNull
  public final ConstraintLayout pinContentLayout;

  private FragmentNewLockConnectWifiRefreshedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnUseBluetooth, @NonNull Button connectWifiBtn,
      @NonNull TextView enabledWifiMessage, @NonNull TextView enabledWifiTitle,
      @NonNull ImageView icLockImage, @NonNull ImageView icWifiImage,
      @NonNull ConstraintLayout pinContentLayout) {
    this.rootView = rootView;
    this.btnUseBluetooth = btnUseBluetooth;
    this.connectWifiBtn = connectWifiBtn;
    this.enabledWifiMessage = enabledWifiMessage;
    this.enabledWifiTitle = enabledWifiTitle;
    this.icLockImage = icLockImage;
    this.icWifiImage = icWifiImage;
    this.pinContentLayout = pinContentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the field with its ConstraintLayout type as a covariant override of
    // ViewBinding.getRoot, so callers get the concrete type without a separate getter.
    return rootView;
  }

  @NonNull
  public static FragmentNewLockConnectWifiRefreshedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return LockConnectWifiInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewLockConnectWifiRefreshedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Passing the parent lets it supply layout params while attachToRoot stays false. Adding the
    // root happens only in the branch below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_new_lock_connect_wifi_refreshed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LockConnectWifiBinder.bind(root);
  }

  @NonNull
  public static FragmentNewLockConnectWifiRefreshedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a null result breaks out with id naming that view.
      // If btn_useBluetooth is found but connectWifiBtn is not, the exception names
      // connectWifiBtn.
      id = R.id.btn_useBluetooth;
      Button btnUseBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (btnUseBluetooth == null) {
        break missingId;
      }

      id = R.id.connectWifiBtn;
      Button connectWifiBtn = ViewBindings.findChildViewById(rootView, id);
      if (connectWifiBtn == null) {
        break missingId;
      }

      id = R.id.enabledWifiMessage;
      TextView enabledWifiMessage = ViewBindings.findChildViewById(rootView, id);
      if (enabledWifiMessage == null) {
        break missingId;
      }

      id = R.id.enabledWifiTitle;
      TextView enabledWifiTitle = ViewBindings.findChildViewById(rootView, id);
      if (enabledWifiTitle == null) {
        break missingId;
      }

      id = R.id.icLockImage;
      ImageView icLockImage = ViewBindings.findChildViewById(rootView, id);
      if (icLockImage == null) {
        break missingId;
      }

      id = R.id.icWifiImage;
      ImageView icWifiImage = ViewBindings.findChildViewById(rootView, id);
      if (icWifiImage == null) {
        break missingId;
      }

      // Taken by cast rather than lookup, since findChildViewById only searches descendants. The
      // cast comes after all lookups, so missing children are reported before a wrong root type
      // causes ClassCastException.
      ConstraintLayout pinContentLayout = (ConstraintLayout) rootView;

      return new FragmentNewLockConnectWifiRefreshedBinding((ConstraintLayout) rootView,
          btnUseBluetooth, connectWifiBtn, enabledWifiMessage, enabledWifiTitle, icLockImage,
          icWifiImage, pinContentLayout);
    }
    // Converts the saved id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
