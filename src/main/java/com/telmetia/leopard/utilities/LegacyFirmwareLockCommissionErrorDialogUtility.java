/*
 * Picks and shows a lock pairing error dialog from a failure message, a pairing pin and a device
 * type. Callers build the object, optionally set the invalid-pin and timeout flags through the two
 * chaining setters, and then call showProperErrorDialogBasedOnSDK, which reads those flags only in
 * its first branch. The dialogs go through DialogUtility, and the second branch can push the
 * legacy firmware fragment onto the given FragmentHandler.
 */
package com.telmetia.leopard.utilities;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.reflect.FragmentTransitionFactory;

import com.telmetia.leopard.R;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.ui.fragments.lock_commission.NewLockLegacyFirmwareFragment;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceTypeUtilityKt;

public class LegacyFirmwareLockCommissionErrorDialogUtility {
  /**
   * Used both as the text matched against the invalid-parameter string and as the message of the
   * plain and action-required error dialogs. It is dereferenced by contains only when the device
   * is not an encode family lock, so a null value throws NullPointerException in that case.
   */
  private final String failed;
  private final String pairingPin;
  private final SenseDevice.DeviceType deviceType;
  /**
   * Both flags start false, so without withInvalidPin or withTimOutError the first branch always
   * shows the plain error dialog.
   */
  private boolean isInvalidPin = false;
  private boolean isTimeOutError = false;

  public LegacyFirmwareLockCommissionErrorDialogUtility(final String failed, final String pairingPin, final SenseDevice.DeviceType deviceType) {
    this.failed = failed;
    this.pairingPin = pairingPin;
    this.deviceType = deviceType;
  }

  /**
   * Shows the pairing error dialog that fits the device type and the error.
   */
  public void showProperErrorDialogBasedOnSDK(final FragmentActivity activity, final FragmentHandler fragmentHandler, final DialogInterface.OnClickListener okClickListener, final DialogInterface.OnClickListener retryClickListener, final DialogInterface.OnClickListener errorDialogClickListener) {
    // Encode family locks and invalid parameter errors get the plain pairing error
    if (DeviceTypeUtilityKt.isEncodeFamilyLock(deviceType) || failed.contains(activity.getString(R.string.kUwStatusPrivetInvalidParam))) {
      // Either flag gives a two-button dialog; the first button, labelled with the Retry string,
      // is handed okClickListener and the second, labelled Cancel, is handed retryClickListener.
      if (isInvalidPin || isTimeOutError) {
        DialogUtility.showActionRequired(activity,
                activity.getString(R.string.pairing_error_message),
                failed,
                activity.getString(R.string.generic_Retry),
                okClickListener,
                activity.getString(R.string.generic_cancel),
                retryClickListener);
      }
      else {
        DialogUtility.showError(activity,
                activity.getString(R.string.pairing_error_message),
                failed,
                errorDialogClickListener);
      }
    }
    else {
      // Otherwise offer the legacy firmware pairing flow
      final String dialogTitle = activity.getString(R.string.unable_to_pair_with_lock);
      final String dialogResponse = activity.getString(R.string.unable_to_pair_oreo_message);
      final String positiveButtonResponse = activity.getString(R.string.yes_button);
      final String negativeButtonResponse = activity.getString(R.string.no_button);

      DialogUtility.showActionRequiredWithImage(activity,
              dialogTitle,
              dialogResponse,
              positiveButtonResponse,
              view -> {
                // Closes the image dialog before opening the error dialog, so only one is on
                // screen.
                DialogUtility.dismissDialog();
                DialogUtility.showError(activity,
                        activity.getString(R.string.pairing_error_message),
                        failed,
                        errorDialogClickListener);
              },
              negativeButtonResponse,
              view -> {
                // The No answer dismisses the dialog and moves to the legacy firmware screen with
                // the stored pairing pin, using a sliding transition.
                DialogUtility.dismissDialog();
                fragmentHandler.push(activity,
                        NewLockLegacyFirmwareFragment.newInstance(fragmentHandler,
                        pairingPin),
                        FragmentTransitionFactory.slidingTransition());
              },
              null,
              null,
              R.drawable.lock_red_x,
              false);
    }
  }

  /**
   * Returns this so the flag can be set in a chain before showProperErrorDialogBasedOnSDK is
   * called.
   */
  public LegacyFirmwareLockCommissionErrorDialogUtility withInvalidPin(final boolean isInvalidPin) {
    this.isInvalidPin = isInvalidPin;
    return this;
  }

  public LegacyFirmwareLockCommissionErrorDialogUtility withTimOutError(final boolean isTimOutError) {
    this.isTimeOutError = isTimOutError;
    return this;
  }
}
