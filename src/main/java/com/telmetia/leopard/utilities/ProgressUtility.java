/*
 * Shows one app-wide progress dialog, kept in a static field, with a message, an optional colored
 * title and an optional close button. setProgress reuses the dialog that is already showing when
 * it can; otherwise it dismisses that dialog and creates a new one, and dismissProgress closes the
 * dialog and clears the field.
 */
package com.telmetia.leopard.utilities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;

import com.telmetia.leopard.R;

import timber.log.Timber;

public final class ProgressUtility {

    /**
     * The single dialog that every call shares; set to null once dismissProgress dismisses it.
     */
    public static ProgressDialog progressDialog;


    //------------------------------------------------------------------------------------------------- show progress dialog
    public static void setProgress(final Context context, final String message, final boolean showClose) {
        if (context == null) {
            return;
        }
        // default to null header
        setProgress(context, message, null, showClose);
    }

    public static void setProgress(final Context context, final String message, final String headerText, final boolean showClose) {
        if (context == null) {
            return;
        }

        // The dialog is updated in place only while it is showing and no close button is asked
        // for; asking for showClose always replaces it with a new dialog.
        if (progressDialog != null && progressDialog.isShowing() && !showClose) {
            // if progress is currently showing, we can simply change the message and keep the same instance
            // don't do this, however, if we're showing the close button
            progressDialog.setTitle(headerText != null ? Html.fromHtml("<font color='#DA5120'>" + headerText + "</font>") : "");
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);

        } else {
            // close duplicate ones
            dismissProgress();

            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle(headerText != null ? Html.fromHtml("<font color='#DA5120'>" + headerText + "</font>") : "");
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            if (showClose) {
                // The click handler does nothing itself; the close button shuts the dialog through
                // the dialog's own button handling.
                progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.generic_close), (dialog, which) -> { });
            }

            // A failure to show is only logged, so the caller sees no error and the dialog stays
            // in the field without showing.
            try {
                progressDialog.show();
            } catch (Exception e) {
                Timber.e(e.toString());
            }
        }

    }

    public static void setProgress(final Context context, final String message) {
        setProgress(context, message, null, false);
    }

    public static void setProgress(final Context context) {
        if (context == null) {
            return;
        }

        String message = context.getString(R.string.please_wait);
        setProgress(context, message);
    }

    //------------------------------------------------------------------------------------------------- dismiss progress dialog
    public static void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception ignored) {
            }
            progressDialog = null;
        }
    }

    //------------------------------------------------------------------------------------------------- is progress dialog showing
    public static boolean isProgressShown() {
        return progressDialog != null && progressDialog.isShowing();
    }
}
