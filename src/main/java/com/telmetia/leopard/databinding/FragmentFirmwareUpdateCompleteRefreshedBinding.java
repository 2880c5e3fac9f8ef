/*
 * Binds the firmware-update result layout: a ConstraintLayout root with a banner image, title and
 * info text, three buttons for cancel, retry and success, and a TextView for continuing the lock
 * update. bind resolves the seven children by id in declaration order and either constructs the
 * holder or throws with the first missing id's resource name. The three-argument inflate inflates
 * detached, optionally attaches, and passes the root to FirmwareUpdateCompleteBindingBinder. The
 * one-argument form delegates to FirmwareUpdateCompleteBindingInflater.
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

import app.reflect.FirmwareUpdateCompleteBindingBinder;
import app.reflect.FirmwareUpdateCompleteBindingInflater;

import com.telmetia.leopard.R;

public final class FragmentFirmwareUpdateCompleteRefreshedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  /**
   * This field is typed as TextView, not Button, and its lookup below is cast to TextView, so only
   * TextView methods are available on it.
   */
  @NonNull
  public final TextView btnContinueLockUpdate;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final Button btnSuccess;

  @NonNull
  public final ImageView fwUpdateBanner;

  @NonNull
  public final TextView fwUpdateInfo;

  @NonNull
  public final TextView updateTitle;

  private FragmentFirmwareUpdateCompleteRefreshedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull TextView btnContinueLockUpdate,
      @NonNull Button btnRetry, @NonNull Button btnSuccess, @NonNull ImageView fwUpdateBanner,
      @NonNull TextView fwUpdateInfo, @NonNull TextView updateTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnContinueLockUpdate = btnContinueLockUpdate;
    this.btnRetry = btnRetry;
    this.btnSuccess = btnSuccess;
    this.fwUpdateBanner = fwUpdateBanner;
    this.fwUpdateInfo = fwUpdateInfo;
    this.updateTitle = updateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirmwareUpdateCompleteRefreshedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Unlike the three-argument overload, this one declares no checked exception and passes a null
    // parent with no attachment.
    return FirmwareUpdateCompleteBindingInflater.inflateFirmwareUpdateComplete(inflater, null, false);
  }

  @NonNull
  public static FragmentFirmwareUpdateCompleteRefreshedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
      throws Throwable {
    // attachToRoot is false so the returned root is the layout itself, and the parent only
    // contributes layout parameters.
    View root = inflater.inflate(R.layout.fragment_firmware_update_complete_refreshed, parent, false);
    // A null parent combined with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return FirmwareUpdateCompleteBindingBinder.bindFirmwareUpdateComplete(root);
  }

  @NonNull
  public static FragmentFirmwareUpdateCompleteRefreshedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Lookups stop at the first absent view, leaving its id in id. For example, if btn_retry is
    // missing, btn_success and the later views are never searched, and the message names
    // btn_retry.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_continue_lock_update;
      TextView btnContinueLockUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueLockUpdate == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btn_success;
      Button btnSuccess = ViewBindings.findChildViewById(rootView, id);
      if (btnSuccess == null) {
        break missingId;
      }

      id = R.id.fw_update_banner;
      ImageView fwUpdateBanner = ViewBindings.findChildViewById(rootView, id);
      if (fwUpdateBanner == null) {
        break missingId;
      }

      id = R.id.fw_update_info;
      TextView fwUpdateInfo = ViewBindings.findChildViewById(rootView, id);
      if (fwUpdateInfo == null) {
        break missingId;
      }

      id = R.id.update_title;
      TextView updateTitle = ViewBindings.findChildViewById(rootView, id);
      if (updateTitle == null) {
        break missingId;
      }

      // The root is cast, not looked up, so any non-ConstraintLayout root throws
      // ClassCastException here.
      return new FragmentFirmwareUpdateCompleteRefreshedBinding((ConstraintLayout) rootView,
          btnCancel, btnContinueLockUpdate, btnRetry, btnSuccess, fwUpdateBanner, fwUpdateInfo,
          updateTitle);
    }
    // Only the break path reaches here. The stored id becomes its resource name in the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
