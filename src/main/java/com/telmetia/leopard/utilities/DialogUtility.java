package com.telmetia.leopard.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetia.leopard.R;
import com.telmetia.leopard.model.generic.ShowActionRequiredParams;
import com.squareup.picasso.Picasso;

import app.logging.core.Logger;

import org.threeten.bp.LocalDateTime;

/**
 * Utility class representing a general dialog
 */

public final class DialogUtility {
    /**
     * Holds only the most recently created dialog from this class. Every show method overwrites
     * it, so dismissDialog() and isShowing() only ever see that latest dialog.
     */
    private static AlertDialog alertDialog;

    private DialogUtility() {
    }

    /**
     * Shows an action required dialog on top of the given activity
     *
     * @param activity      Activity to show the dialog on
     * @param title         Title of the dialog
     * @param message       Message to show on the dialog
     * @param buttonTitle   Positive button Title
     * @param clickListener Positive button handler
     */
    public static void actionRequired(final Activity activity, final String title, final String message,
                                      final String buttonTitle, final DialogInterface.OnClickListener clickListener) {
        // Returns without showing if the activity is null, finishing or destroyed, or if this
        // class already has a dialog up. A second call while one is showing is dropped, not
        // queued.
        if (invalidState(activity)) {
            return;
        }
        // TextUtils.isEmpty treats both null and "" as blank. Blank titles fall back to
        // generic_success and blank messages to unknown_message.
        final String safeTitle = getDefaultTitle(activity, title, R.string.generic_success);
        final String safeMessage = getDefaultMessage(activity, message, R.string.unknown_message);

        // Not cancelable, so back and outside taps do nothing and only the positive button closes
        // it.
        alertDialog = new AlertDialog.Builder(activity)
                .setTitle(safeTitle)
                .setMessage(safeMessage)
                .setPositiveButton(buttonTitle, clickListener)
                .setCancelable(false)
                .create();

        alertDialog.show();
        releaseOnDetach(alertDialog);
    }

    /**
     * Helper method
     *
     * @param activity Activity containing the dialog
     * @return whether the activity is in an active state to show the dialog on
     */
    private static boolean activeState(final Activity activity) {
        // The null check comes first so isFinishing() is never called on a null activity.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Clears the shared field once the dialog's window goes away, whether dismissed or removed
     * with its activity.
     *
     * @param dialog Dialog that has been shown
     */
    private static void releaseOnDetach(final AlertDialog dialog) {
        dialog.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (alertDialog == dialog) {
                    alertDialog = null;
                }
            }
        });
    }

    /**
     * Acts only on the dialog held in the shared field. Any exception from dismiss() is logged and
     * not rethrown, so callers can call this at any time.
     */
    public static void dismissDialog() {
        try {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    /**
     * Helper method to return the message or the default message if the former is blank
     *
     * @param message        Message to display
     * @param defaultMessage Default message to display
     * @return a non-blank message to display
     */
    private static String getDefaultMessage(final Activity activity, final String message, final int defaultMessage) {
        // Only null or "" count as blank here, so a whitespace-only message is returned as is.
        return TextUtils.isEmpty(message) ? activity.getString(defaultMessage) : message;
    }

    /**
     * Helper method to return the title or the default title if the former is blank
     *
     * @param title        Title to display
     * @param defaultTitle Default title to display
     * @return a non-blank title to display
     */
    private static String getDefaultTitle(final Activity activity, final String title, final int defaultTitle) {
        return TextUtils.isEmpty(title) ? activity.getString(defaultTitle) : title;
    }

    /**
     * Helper method
     *
     * @param activity Activity to work with
     * @return whether the dialog cannot be shown
     */
    private static boolean invalidState(final Activity activity) {
        // True means "do not show": the activity cannot host a dialog, or one of ours is still
        // visible.
        return !activeState(activity) || isShowing();
    }

    public static boolean isShowing() {
        return alertDialog != null && alertDialog.isShowing();
    }

    /**
     * Shows an action required dialog with one Positive button
     *
     * @param activity            Activity with dialog
     * @param title               Title of the dialog
     * @param message             Message of the dialog
     * @param positiveActionTitle Positive button title
     * @param onOkClickListener          Positive button handler
     */
    public static void showActionRequired(final Activity activity, final String title, final String message,
                                          final String positiveActionTitle,
                                          final DialogInterface.OnClickListener onOkClickListener) {
       actionRequired(activity, title, message, positiveActionTitle, onOkClickListener);
    }
    public static void showActionRequired(final Activity activity, final String title, final String message,
                                          final String positiveActionTitle,
                                          final DialogInterface.OnClickListener onOkClickListener,
                                          final String negativeActionTitle, final DialogInterface.OnClickListener onCancelClickListener){
        // Dismisses first so this dialog replaces the current one. Checking invalidState before
        // dismissing would make it return early whenever a dialog is showing.
        dismissDialog();
        if (invalidState(activity)) {
            return;
        }

        final String title_to_use = getDefaultTitle(activity, title, R.string.generic_success);
        final String description_to_use = getDefaultMessage(activity, message, R.string.unknown_message);

        alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setTitle(title_to_use);
        alertDialog.setMessage(description_to_use);
        // Only null falls back to the system Cancel label; an empty string is used as given.
        final String negativeButtonTitle = negativeActionTitle == null ? activity.getString(android.R.string.cancel) : negativeActionTitle;
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveActionTitle, onOkClickListener);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonTitle, onCancelClickListener);
        alertDialog.setCancelable(false);
        alertDialog.show();
        releaseOnDetach(alertDialog);
    }
    public static void showActionRequired(final Activity activity, final String title, final String message,
                                          final DialogInterface.OnClickListener clickListener) {
        // Checked here before activity.getString() so a null activity returns early instead of
        // throwing.
        if (invalidState(activity)) {
            return;
        }
        showActionRequired(
                activity,
                title,
                message,
                activity.getString(android.R.string.ok),
                clickListener
        );
    }
    public static void showActionRequired(final Activity activity, final String title, final String message,
                                          final DialogInterface.OnClickListener onOkClickListener,
                                          final DialogInterface.OnClickListener onCancelClickListener) {
        // Checked before the getString() calls below. The delegate dismisses any showing dialog,
        // but that point is never reached while one is visible, because this check returns first.
        if (invalidState(activity)) {
            return;
        }
        showActionRequired(
                activity,
                title,
                message,
                activity.getString(android.R.string.ok),
                onOkClickListener,
                activity.getString(android.R.string.cancel),
                onCancelClickListener
        );
    }
    /**
     * Shows an action required dialog with an image, a positive button and optional negative and neutral buttons
     *
     * @param activity             Activity with dialog
     * @param title                Title with html parsing/sanitizing
     * @param message              Message with html parsing/sanitizing
     * @param positiveActionTitle  Positive button title
     * @param positiveClickListener    Positive button handler
     * @param negativeActionTitle Negative button title, or null to hide it
     * @param doesNotMyFingerListener Negative button handler
     * @param neutralActionTitle Neutral button title, or null to hide it
     * @param neutralClickListener Neutral button handler
     * @param drawable             Image icon resource or 0 if none
     */
    public static void showActionRequiredWithImage(Activity activity,
                                                   String title,
                                                   String message,
                                                   String positiveActionTitle,
                                                   View.OnClickListener positiveClickListener,
                                                   String negativeActionTitle,
                                                   View.OnClickListener doesNotMyFingerListener,
                                                   String neutralActionTitle,
                                                   View.OnClickListener neutralClickListener,
                                                   int drawable,
                                                   boolean isFingerPrint) {
        // Buttons here are TextViews with View.OnClickListener, so tapping them does not close the
        // dialog by itself; the listeners must dismiss it. The builder's cancelable flag is left
        // at its default, so back can close it.
        if (invalidState(activity)) {
            return;
        }
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);

        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View dialogView = inflater.inflate(isFingerPrint ? R.layout.dialog_with_image_finger : R.layout.dialog_with_image, null);
        builder.setView(dialogView);
        TextView titleTextView = dialogView.findViewById(R.id.dialogImageTitleTextView);
        TextView messageTextView = dialogView.findViewById(R.id.dialogImageDescriptionTextView);
        final TextView okTextView = dialogView.findViewById(R.id.dialogImagePositiveText);
        okTextView.setText(positiveActionTitle);
        okTextView.setOnClickListener(positiveClickListener);
        final TextView cancelTextView = dialogView.findViewById(R.id.dialogImageNegativeText);
        // A null title hides the button, and its listener is never attached.
        if (negativeActionTitle == null) {
            cancelTextView.setVisibility(View.GONE);
        } else {
            cancelTextView.setText(negativeActionTitle);
            cancelTextView.setOnClickListener(doesNotMyFingerListener);
        }

        final TextView neutralTextView = dialogView.findViewById(R.id.dialogImageNeutralText);
        if (neutralActionTitle == null) {
            neutralTextView.setVisibility(View.GONE);
        } else {
            neutralTextView.setText(neutralActionTitle);
            neutralTextView.setOnClickListener(neutralClickListener);
        }
        final ImageView imageView = dialogView.findViewById(R.id.dialog_image_view);
        // 0 means no image; Picasso loads the resource into the view asynchronously.
        if (drawable != 0) {
            Picasso.get().load(drawable).into(imageView);
        }
        // Unlike the other methods, title and message get no default text here and are parsed as
        // HTML.
        titleTextView.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_COMPACT));
        messageTextView.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT));

        alertDialog = builder.create();
        alertDialog.show();
        releaseOnDetach(alertDialog);
    }

    public static void showActionRequiredWithNeutral(final Activity activity, final ShowActionRequiredParams params) {
        if (invalidState(activity)) {
            return;
        }

        // A null title, message, or positive or neutral button title throws NullPointerException,
        // which is logged instead of propagating. If it happens before show(), nothing is
        // displayed.
        try {
            alertDialog = new AlertDialog.Builder(activity).create();
            alertDialog.setTitle(params.getTitle().getText(activity).toString());
            alertDialog.setMessage(params.getMessage().getText(activity).toString());
            // Only the negative title may be null; it falls back to the system Cancel label.
            final String negativeButtonTitle = params.getNegativeButtonTitle() == null ? activity.getString(android.R.string.cancel) : params.getNegativeButtonTitle().getText(activity).toString();
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, params.getPositiveButtonTitle().getText(activity).toString(), params.getPositiveButtonClickListener());
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonTitle, params.getNegativeButtonClickListener());
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, params.getNeutralButtonTitle().getText(activity).toString(), params.getNeutralButtonClickListener());
            alertDialog.setCancelable(false);
            alertDialog.show();
            releaseOnDetach(alertDialog);
            // Button colours are set after show() because getButton() only returns the buttons
            // once the dialog has been shown.
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getColor(R.color.button_color));
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getColor(R.color.button_color));
            alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(activity.getColor(R.color.button_color));
        } catch (NullPointerException e) {
            Logger.e(e);
        }
    }

    /**
     * Shows an action required dialog with optional positive, negative and neutral buttons
     *
     * @param activity Activity with dialog
     * @param params   Parameter to build dialog
     */
    public static void showActionRequiredWithParams(final Activity activity, final ShowActionRequiredParams params) {
        // Dismisses first so this dialog replaces any current one instead of being dropped by
        // invalidState.
        dismissDialog();

        if (invalidState(activity)) {
            return;
        }

        // Title and message are required; only the buttons are optional.
        final String title = params.getTitle().getText(activity).toString();
        final String message = params.getMessage().getText(activity).toString();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title).setMessage(message);

        final Text positiveButtonTitle = params.getPositiveButtonTitle();
        final DialogInterface.OnClickListener positiveButtonClickListener = params.getPositiveButtonClickListener();

        // Each button is added only when both its title and its listener are non-null, otherwise
        // it is left out.
        if (positiveButtonTitle != null && positiveButtonClickListener != null) {
            builder.setPositiveButton(positiveButtonTitle.getText(activity).toString(), positiveButtonClickListener);
        }

        final Text negativeButtonTitle = params.getNegativeButtonTitle();
        final DialogInterface.OnClickListener negativeButtonClickListener = params.getNegativeButtonClickListener();

        if (negativeButtonTitle != null && negativeButtonClickListener != null) {
            builder.setNegativeButton(negativeButtonTitle.getText(activity).toString(), negativeButtonClickListener);
        }

        final Text neutralButtonTitle = params.getNeutralButtonTitle();
        final DialogInterface.OnClickListener neutralButtonClickListener = params.getNeutralButtonClickListener();

        if (neutralButtonTitle != null && neutralButtonClickListener != null) {
            builder.setNeutralButton(neutralButtonTitle.getText(activity).toString(), neutralButtonClickListener);
        }

        //Build and set cancellable
        alertDialog = builder
                .setCancelable(params.getCancellable())
                .create();
        // Unlike the other variants, cancelability comes from params.
        alertDialog.show();
        releaseOnDetach(alertDialog);
    }

    /**
     * Displays a Date picker Dialog for user-input
     *
     * @param context  Activity with dialog
     * @param dateTime DateTime to display
     * @param callback Call back to handle
     */
    public static void showDatePickerDialog(final Activity context, final LocalDateTime dateTime, final DatePickerDialog.OnDateSetListener callback) {
        if (invalidState(context)) {
            return;
        }


        // DatePickerDialog months are zero-based while getMonthValue() is 1 to 12; for example,
        // March is 3, which is passed as 2. This picker is not stored in alertDialog, so
        // isShowing() and dismissDialog() do not see it.
        final DatePickerDialog datePickerDialog = new DatePickerDialog(
                context,
                callback,
                dateTime.getYear(),
                dateTime.getMonthValue() - 1,
                dateTime.getDayOfMonth()
        );

        datePickerDialog.show();
    }

    public static void showError(final Activity activity, final String title, final String message) {
        // Dismisses before checking, so an error replaces any showing dialog. The defaults applied
        // here are generic_error and unknown_error, which then stop the generic_success and
        // unknown_message fallbacks from applying.
        dismissDialog();
        if (!activeState(activity)) {
            return;
        }

        showActionRequired(
                activity,
                getDefaultTitle(activity, title, R.string.generic_error),
                getDefaultMessage(activity, message, R.string.unknown_error),
                (dialogInterface, integer) -> dialogInterface.dismiss()
        );
    }

    public static void showError(final Activity activity, final String title, final String message,
                                 final DialogInterface.OnClickListener clickListener) {

        // No dismiss first, so this error is dropped while another dialog is showing.
        if (invalidState(activity)) {
            return;
        }

        showActionRequired(
                activity,
                getDefaultTitle(activity, title, R.string.generic_error),
                getDefaultMessage(activity, message, R.string.unknown_error),
                clickListener
        );
    }

    /**
     * Information dialog that displays a title and a message and asks the user to click ok.
     *
     * @param activity Activity to show the dialog on
     * @param title    Title of the dialog
     * @param message  Message to show on the dialog
     **/
    public static void showInformation(final Activity activity, final String title, final String message) {
        showInformation(activity, title, message, (dialog, binary) -> dialog.dismiss());
    }

    /**
     * Information dialog that displays a title and a message and asks the user to click ok.
     *
     * @param activity Activity to show the dialog on
     * @param title    Title of the dialog
     * @param message  Message to show on the dialog
     **/
    public static void showInformation(final Activity activity, final String title, final String message,
                                       final DialogInterface.OnClickListener clickListener) {
        // Blank titles end up as generic_success, not an error title. The call is dropped while
        // another dialog is showing.
        showActionRequired(
                activity,
                title,
                message,
                clickListener
        );
    }

    /**
     * Shows an action required dialog with a single neutral button
     *
     * @param activity             Activity with dialog
     * @param title                Title of the dialog
     * @param message              Message of the dialog
     * @param neutralButtonTitle Neutral button title
     * @param clickListener        button handler
     */
    public static void showNeutralActionRequired(final Activity activity, final String title, final String message,
                                                 final String neutralButtonTitle,
                                                 final DialogInterface.OnClickListener clickListener) {
        // Dismisses first so this dialog replaces any current one.
        dismissDialog();
        if (invalidState(activity)) {
            return;
        }

        final String title_to_use = getDefaultTitle(activity, title, R.string.generic_success);
        final String description_to_use = getDefaultMessage(activity, message, R.string.unknown_message);

        alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setTitle(title_to_use);
        alertDialog.setMessage(description_to_use);
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralButtonTitle, clickListener);
        alertDialog.setCancelable(false);
        alertDialog.show();
        releaseOnDetach(alertDialog);
    }

    /**
     * Displays a Time picker Dialog for user-input
     *
     * @param context Activity with dialog
     * @param dateTime DateTime to display
     * @param callback Call back to handle
     */
    public static void showTimePickerDialog(final Activity context, final LocalDateTime dateTime, final TimePickerDialog.OnTimeSetListener callback) {

        if (invalidState(context)){
            return;
        }

        // The 12- or 24-hour layout follows the device setting.
        final TimePickerDialog timePickerDialog = new TimePickerDialog(context,
                callback
                , dateTime.getHour(), dateTime.getMinute(), DateFormat.is24HourFormat(context));

        timePickerDialog.show();
    }
}
