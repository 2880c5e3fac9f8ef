/*
 * Builds Material snackbars anchored to an activity's content view and maps BleException keys to
 * messages. handleBleException reads the exception's key through KeyBridge and its message through
 * BleExceptionMessageBridge, then picks a snackbar and an action for each known key. It returns
 * true only when a snackbar was shown. Every snackbar funnels into the five-argument
 * showConfirmation, which stores the last one in a static field so dismiss can close it.
 */
package com.telmetia.leopard.utilities.custom_views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.reflect.KeyBridge;
import app.reflect.BleExceptionMessageBridge;

import com.telmetia.leopard.R;
import com.telmetia.leopard.utilities.BluetoothUtility;
import com.google.android.material.snackbar.Snackbar;

import com.telmetia.core.exception.BleException;
import app.logging.core.Logger;

public final class SnackBarUtility {

    /**
     * Only the latest snackbar is kept; dismiss cannot reach earlier ones that are still showing.
     */
    private static Snackbar mSnackBar;

    private SnackBarUtility() {
    }

    public static void dismiss() {
        if (mSnackBar != null && mSnackBar.isShown()) {
            mSnackBar.dismiss();
        }
    }

    private static View.OnClickListener getTurnLocationOnListener(Context context) {
        return view -> {
            Intent myIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // Starts the settings screen from the context passed to handleBleException, not from
            // the activity.
            context.startActivity(myIntent);
        };
    }

    public static boolean handleBleException(Activity activity, BleException bleException, Context context, int duration) {
        String key = KeyBridge.invokeGetKey(bleException);
        // With no key the exception is only logged and reported as unhandled.
        if (key == null) {
            Logger.e(bleException, BleExceptionMessageBridge.readMessage(bleException));
            return false;
        }
        switch (key) {
            case "bluetooth_disabled":
                String message;
                // Only when the message equals the expected resource text is it swapped for the
                // localized Bluetooth message; any other text is shown as is.
                if (activity.getString(R.string.key_compare_bluetooth_disabled).equals(BleExceptionMessageBridge.readMessage(bleException))) {
                    message = activity.getString(R.string.bleErrorBluetoothDisabled);
                } else {
                    message = BleExceptionMessageBridge.readMessage(bleException);
                }
                showConfirmation(activity, message, turnBluetoothOnListener(activity), duration);
                return true;
            case "location_services_disabled":
                showConfirmation(activity, BleExceptionMessageBridge.readMessage(bleException), getTurnLocationOnListener(context), duration);
                return true;
            case "no_internet_connectivity":
                showInformation(activity, BleExceptionMessageBridge.readMessage(bleException), duration);
                return true;
            case "ble_not_compatible":
                // No listener is passed, but the action label is still set by the overload below.
                showConfirmation(activity, BleExceptionMessageBridge.readMessage(bleException), null, duration);
                return true;
            default:
                // Unknown keys fall through to return false, so the caller must handle the error
                // itself.
                Logger.d("Unsupported exception key");
        }
        return false;
    }

    public static void showConfirmation(@NonNull Activity activity, String message, View.OnClickListener turnOnAction) {
        // Defaults to LENGTH_LONG and the "turn on" label; activity must not be null here, since
        // getString is called before any check.
        showConfirmation(activity, message, activity.getString(R.string.snackbar_turn_on_action_label), turnOnAction, Snackbar.LENGTH_LONG);
    }

    public static void showConfirmation(@Nullable Activity activity, String message, View.OnClickListener turnOnAction, int duration) {
        if (activity != null) {
            showConfirmation(activity, message, activity.getString(R.string.snackbar_turn_on_action_label), turnOnAction, duration);
        }
    }

    public static void showConfirmation(@Nullable Activity activity, String message, String actionLabel, View.OnClickListener turnOnAction, int duration) {
        if (activity == null) return;
        // Anchored to android.R.id.content, so the snackbar appears inside the activity's root
        // content.
        mSnackBar = Snackbar.make(activity.findViewById(android.R.id.content), message, duration);

        View sbView = mSnackBar.getView();
        TextView textView = sbView.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);

        // A null or empty label adds no action button; showInformation relies on this.
        if (!TextUtils.isEmpty(actionLabel))
            mSnackBar.setAction(actionLabel, turnOnAction);

        mSnackBar.show();
    }

    public static void showInformation(Activity activity, String message, int length) {
        // Passes null for both the label and the listener, so the snackbar shows only the message.
        showConfirmation(activity, message, null, null, length);
    }

    private static View.OnClickListener turnBluetoothOnListener(Activity activity) {
        return view -> BluetoothUtility.activateBluetooth(activity);
    }

}
