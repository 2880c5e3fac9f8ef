package com.telmetia.leopard.utilities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telmetia.core.exception.BleException;
import com.telmetia.leopard.R;
import com.google.android.material.snackbar.Snackbar;

import timber.log.Timber;

/**
 * Utility class used to display amd dismiss snack bars.
 */
public final class SnackBarUtility {

    /**
     * Static instance of {@link Snackbar}.
     */
    public static Snackbar mSnackBar;

    /**
     * Snackbar button click listener to turn bluetooth on.
     */
    public static View.OnClickListener turnBluetoothOnListener = (View view) -> BluetoothUtility.activateBluetooth();

    /**
     * Dismisses any {@link Snackbar} currently visible to user.
     */
    public static void dismiss() {
        // Only the most recently created snackbar is reachable here. It is dismissed only while it
        // is still on screen.
        if (mSnackBar != null && mSnackBar.isShown()) {
            mSnackBar.dismiss();
        }
    }

    /**
     * Helper method that handles displaying the snack bar with the defining details from the passed in BLE exception
     *
     * @param view - view to use when displaying snack bar
     * @param e - Thrown BLE exception
     * @param context - Context used within this method
     * @param duration - Snack bar duration
     * @return True if able to handle the exception passed in. False otherwise.
     */
    public static boolean handleBleException(View view, BleException e, Context context, int duration) {
        // A key-less exception is logged and reported as unhandled. The caller then has to show
        // something itself.
        if (e.getKey() == null) {
            Timber.e(e, e.getMessage());
            return false;
        } else {
            switch (e.getKey()) {
                // Keys must match exactly. Any other key falls through to the default branch and
                // returns false.
                case "location_services_disabled":
                    showConfirmation(view, e.getMessage(), v -> context.startActivity(new Intent(Settings
                        .ACTION_LOCATION_SOURCE_SETTINGS)), duration);
                    break;

                case "bluetooth_disabled":
                    showConfirmation(view, e.getMessage(), turnBluetoothOnListener, duration);
                    break;

                case "ble_not_compatible":
                    // The label is still passed, but the listener is null. Material's Snackbar
                    // hides its action when the listener is null.
                    showConfirmation(view, e.getMessage(), null, duration);
                    break;

                case "no_internet_connectivity":
                    showInformation(view, e.getMessage(), duration);
                    break;

                default:
                    Timber.d("Unsupported exception key");
                    return false;
            }
            // Returns true only for the four keys handled above.
            return true;
        }
    }

    /**
     * Shows a {@link Snackbar} with the default actionLabel of 'Turn on'.
     *
     * @see #showConfirmation(View, String, String, View.OnClickListener, int)
     */
    public static void showConfirmation(View view, String snackBarMessage, View.OnClickListener listener) {
        // view must be non-null here, because getContext() is called on it first. Duration 0
        // equals Snackbar.LENGTH_LONG.
        showConfirmation(view, snackBarMessage, view.getContext().getString(R.string.snackbar_turn_on_action_label),
            listener, 0);
    }

    /**
     * Shows a {@link Snackbar} with the default actionLabel of 'Turn on'. Snackbar will be shown for the duration passed in.
     *
     * @see #showConfirmation(View, String, String, View.OnClickListener, int)
     */
    public static void showConfirmation(View view, String snackBarMessage, View.OnClickListener listener, int duration) {
        // A null view is silently ignored and nothing is shown.
        if (view != null) {
            showConfirmation(view, snackBarMessage, view.getContext().getString(R.string.snackbar_turn_on_action_label),
                listener, duration);
        }
    }

    /**
     * Shows a {@link Snackbar} with the specified action label. Snackbar will be shown for the duration passed in.
     *
     * @param view - current visible view on screen
     * @param snackBarMessage - message to be displayed
     * @param listener - listener to set on the button
     * @param duration - Duration to show the snackbar for
     */
    public static void showConfirmation(View view, String snackBarMessage, String actionLabel, View
        .OnClickListener listener, int duration) {
        if (view == null) {
            return;
        }

        // Replaces the static reference, so a later dismiss() only reaches this snackbar.
        mSnackBar = Snackbar.make(view, snackBarMessage, duration);
        TextView snackbarTextView = mSnackBar.getView().findViewById(R.id.snackbar_text);
        // The text is forced to white regardless of the theme.
        snackbarTextView.setTextColor(Color.WHITE);

        // A null or empty label means no action button. showInformation relies on this.
        if (!TextUtils.isEmpty(actionLabel)) {
            mSnackBar.setAction(actionLabel, listener);
        }

        mSnackBar.show();
    }

    /**
     * Shows a {@link Snackbar} without an action for the duration passed in.
     *
     * @see #showConfirmation(View, String, String, View.OnClickListener, int)
     */
    public static void showInformation(View view, String snackBarMessage, int duration) {
        // The null label makes this a message-only snackbar.
        showConfirmation(view, snackBarMessage, null, null, duration);
    }
}
