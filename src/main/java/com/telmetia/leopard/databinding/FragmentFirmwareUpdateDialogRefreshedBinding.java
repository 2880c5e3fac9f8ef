/*
 * Holds typed references to the views of the fragment_firmware_update_dialog_refreshed layout, so
 * callers can reach them without repeated findViewById calls. An instance comes only from bind,
 * which looks up every required id under a root view and passes the results to the private
 * constructor. The three-argument inflate first builds that root from the layout resource and
 * hands it on. The root must be a CoordinatorLayout, since bind casts it to one. Every field is
 * final and set once, so a binding describes one view tree and must be rebuilt when that tree is
 * replaced.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.FirmwareUpdateDialogBindingBinder;
import app.reflect.FirmwareUpdateDialogBindingInflater;

import com.telmetia.leopard.R;

/**
 * Each public field matches one id checked in bind. Adding a view to the layout means adding a
 * field, a constructor parameter and a lookup step in bind together, in the same order.
 */
public final class FragmentFirmwareUpdateDialogRefreshedBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView btnTxtFactoryReset;

  @NonNull
  public final AppCompatButton btnUpdateNow;

  @NonNull
  public final AppCompatButton btnUpdateNowBluetooth;

  @NonNull
  public final TextView fwUpdateOverBluetoothMessage;

  @NonNull
  public final TextView fwUptoDateOrEstimateTime;

  @NonNull
  public final TextView lockFwUpdateInfo;

  @NonNull
  public final ImageView lockImg;

  @NonNull
  public final RelativeLayout lockInfoView;

  @NonNull
  public final RelativeLayout lockLayout;

  @NonNull
  public final TextView lockName;

  @NonNull
  public final TextView lockVersion;

  @NonNull
  public final View separateLine6;

  @NonNull
  public final View seprator;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final ConstraintLayout updateLayout;

  @NonNull
  public final RelativeLayout updateLayoutBluetooth;

  @NonNull
  public final TextView wfaFwUpdateInfo;

  @NonNull
  public final ImageView wfaImg;

  @NonNull
  public final RelativeLayout wfaLayout;

  @NonNull
  public final TextView wfaName;

  @NonNull
  public final TextView wfaVersion;

  /**
   * Private, so arguments arrive only from bind, which has already rejected every null before
   * calling here; the constructor itself only stores them.
   */
  private FragmentFirmwareUpdateDialogRefreshedBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView btnTxtFactoryReset, @NonNull AppCompatButton btnUpdateNow,
      @NonNull AppCompatButton btnUpdateNowBluetooth,
      @NonNull TextView fwUpdateOverBluetoothMessage, @NonNull TextView fwUptoDateOrEstimateTime,
      @NonNull TextView lockFwUpdateInfo, @NonNull ImageView lockImg,
      @NonNull RelativeLayout lockInfoView, @NonNull RelativeLayout lockLayout,
      @NonNull TextView lockName, @NonNull TextView lockVersion, @NonNull View separateLine6,
      @NonNull View seprator, @NonNull TextView txtDescription,
      @NonNull ConstraintLayout updateLayout, @NonNull RelativeLayout updateLayoutBluetooth,
      @NonNull TextView wfaFwUpdateInfo, @NonNull ImageView wfaImg,
      @NonNull RelativeLayout wfaLayout, @NonNull TextView wfaName, @NonNull TextView wfaVersion) {
    this.rootView = rootView;
    this.btnTxtFactoryReset = btnTxtFactoryReset;
    this.btnUpdateNow = btnUpdateNow;
    this.btnUpdateNowBluetooth = btnUpdateNowBluetooth;
    this.fwUpdateOverBluetoothMessage = fwUpdateOverBluetoothMessage;
    this.fwUptoDateOrEstimateTime = fwUptoDateOrEstimateTime;
    this.lockFwUpdateInfo = lockFwUpdateInfo;
    this.lockImg = lockImg;
    this.lockInfoView = lockInfoView;
    this.lockLayout = lockLayout;
    this.lockName = lockName;
    this.lockVersion = lockVersion;
    this.separateLine6 = separateLine6;
    this.seprator = seprator;
    this.txtDescription = txtDescription;
    this.updateLayout = updateLayout;
    this.updateLayoutBluetooth = updateLayoutBluetooth;
    this.wfaFwUpdateInfo = wfaFwUpdateInfo;
    this.wfaImg = wfaImg;
    this.wfaLayout = wfaLayout;
    this.wfaName = wfaName;
    this.wfaVersion = wfaVersion;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirmwareUpdateDialogRefreshedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Hands off to FirmwareUpdateDialogBindingInflater.inflateFirmwareUpdateDialog with a null
    // parent and attachToParent false.
    return FirmwareUpdateDialogBindingInflater.inflateFirmwareUpdateDialog(inflater, null, false);
  }

  @NonNull
  public static FragmentFirmwareUpdateDialogRefreshedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
      throws Throwable {
    // Inflates with attachToRoot false even when a parent is given, so the call returns the
    // inflated root itself rather than the parent; a non-null parent only supplies layout
    // parameters, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_firmware_update_dialog_refreshed, parent, false);
    // attachToParent true needs a non-null parent; with a null parent the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root goes to FirmwareUpdateDialogBindingBinder.bindFirmwareUpdateDialog, not to
    // bind in this class.
    return FirmwareUpdateDialogBindingBinder.bindFirmwareUpdateDialog(root);
  }

  @NonNull
  public static FragmentFirmwareUpdateDialogRefreshedBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it still holds the id that was not
    // found, and the error path below turns it into a resource name.
    int id;
    // Any missing view breaks out of this labeled block to the error path, so reaching the return
    // means all twenty-one lookups succeeded. Lookups run in this fixed order, so the first absent
    // id in the list is the one reported: if both btn_update_now and wfa_name are missing, the
    // message names btn_update_now.
    missingId: {
      id = R.id.btn_txt_factory_reset;
      TextView btnTxtFactoryReset = ViewBindings.findChildViewById(rootView, id);
      if (btnTxtFactoryReset == null) {
        break missingId;
      }

      id = R.id.btn_update_now;
      AppCompatButton btnUpdateNow = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateNow == null) {
        break missingId;
      }

      id = R.id.btn_update_now_bluetooth;
      AppCompatButton btnUpdateNowBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateNowBluetooth == null) {
        break missingId;
      }

      id = R.id.fw_update_over_bluetooth_message;
      TextView fwUpdateOverBluetoothMessage = ViewBindings.findChildViewById(rootView, id);
      if (fwUpdateOverBluetoothMessage == null) {
        break missingId;
      }

      id = R.id.fw_upto_date_or_estimate_time;
      TextView fwUptoDateOrEstimateTime = ViewBindings.findChildViewById(rootView, id);
      if (fwUptoDateOrEstimateTime == null) {
        break missingId;
      }

      id = R.id.lock_fw_update_info;
      TextView lockFwUpdateInfo = ViewBindings.findChildViewById(rootView, id);
      if (lockFwUpdateInfo == null) {
        break missingId;
      }

      id = R.id.lock_img;
      ImageView lockImg = ViewBindings.findChildViewById(rootView, id);
      if (lockImg == null) {
        break missingId;
      }

      id = R.id.lock_info_view;
      RelativeLayout lockInfoView = ViewBindings.findChildViewById(rootView, id);
      if (lockInfoView == null) {
        break missingId;
      }

      id = R.id.lock_layout;
      RelativeLayout lockLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockLayout == null) {
        break missingId;
      }

      id = R.id.lock_name;
      TextView lockName = ViewBindings.findChildViewById(rootView, id);
      if (lockName == null) {
        break missingId;
      }

      id = R.id.lock_version;
      TextView lockVersion = ViewBindings.findChildViewById(rootView, id);
      if (lockVersion == null) {
        break missingId;
      }

      id = R.id.separate_line_6;
      View separateLine6 = ViewBindings.findChildViewById(rootView, id);
      if (separateLine6 == null) {
        break missingId;
      }

      id = R.id.seprator;
      View seprator = ViewBindings.findChildViewById(rootView, id);
      if (seprator == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.update_layout;
      ConstraintLayout updateLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateLayout == null) {
        break missingId;
      }

      id = R.id.update_layout_bluetooth;
      RelativeLayout updateLayoutBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (updateLayoutBluetooth == null) {
        break missingId;
      }

      id = R.id.wfa_fw_update_info;
      TextView wfaFwUpdateInfo = ViewBindings.findChildViewById(rootView, id);
      if (wfaFwUpdateInfo == null) {
        break missingId;
      }

      id = R.id.wfa_img;
      ImageView wfaImg = ViewBindings.findChildViewById(rootView, id);
      if (wfaImg == null) {
        break missingId;
      }

      id = R.id.wfa_layout;
      RelativeLayout wfaLayout = ViewBindings.findChildViewById(rootView, id);
      if (wfaLayout == null) {
        break missingId;
      }

      id = R.id.wfa_name;
      TextView wfaName = ViewBindings.findChildViewById(rootView, id);
      if (wfaName == null) {
        break missingId;
      }

      id = R.id.wfa_version;
      TextView wfaVersion = ViewBindings.findChildViewById(rootView, id);
      if (wfaVersion == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CoordinatorLayout, even when every
      // child id was found.
      return new FragmentFirmwareUpdateDialogRefreshedBinding((CoordinatorLayout) rootView,
          btnTxtFactoryReset, btnUpdateNow, btnUpdateNowBluetooth, fwUpdateOverBluetoothMessage,
          fwUptoDateOrEstimateTime, lockFwUpdateInfo, lockImg, lockInfoView, lockLayout, lockName,
          lockVersion, separateLine6, seprator, txtDescription, updateLayout,
          updateLayoutBluetooth, wfaFwUpdateInfo, wfaImg, wfaLayout, wfaName, wfaVersion);
    }
    // getResourceName turns the numeric id into its full package:type/entry name and throws
    // Resources.NotFoundException if the root's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException carrying that name, so the caller learns which required
    // view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
