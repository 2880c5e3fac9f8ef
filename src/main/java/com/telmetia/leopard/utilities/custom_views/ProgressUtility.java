/*
 * Shows and hides one app-wide progress dialog held in a static field. setProgress inflates a
 * layout with a message, makes the dialog non-cancelable, and optionally adds a close button. It
 * does nothing if a dialog is already showing, so a second call never stacks a second dialog. When
 * the context is a LifecycleOwner, an observer dismisses the dialog on ON_DESTROY. dismissProgress
 * always clears the field, so the next setProgress builds a fresh dialog.
 */
package com.telmetia.leopard.utilities.custom_views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.telmetia.leopard.R;

import app.logging.core.Logger;

public final class ProgressUtility {

    /**
     * Only the most recent dialog is tracked; there is one per process, not one per screen.
     */
    private static AlertDialog mAlertDialog;

    private ProgressUtility() {
    }

    public static void dismissProgress() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            try {
                mAlertDialog.dismiss();
            } catch (Exception e) {
                //Do nothing
            }
        }
        // Cleared even when the dialog was not showing or dismiss threw, so a stale dialog is
        // never reused.
        mAlertDialog = null;
    }

    private static AlertDialog.Builder getBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }

    private static LayoutInflater getLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }

    public static boolean isProgressShown() {
        return mAlertDialog != null && mAlertDialog.isShowing();
    }

    public static void setProgress(Context context) {
        if (context == null) return;
        // Uses the default "please wait" text; a null context returns before getString could be
        // called on it.
        setProgress(context, context.getString(R.string.please_wait));
    }

    public static void setProgress(Context context, String message) {
        setProgress(context, message, false);
    }

    public static void setProgress(Context context, String message, boolean isCancellable) {
        // A dialog that exists but is no longer showing does not block a new one; it is simply
        // replaced.
        if (context == null || (mAlertDialog != null && mAlertDialog.isShowing())) return;
        AlertDialog.Builder builder = getBuilder(context);
        @SuppressLint("InflateParams") View view = getLayoutInflater(context).inflate(R.layout.layout_progress_bar, null);
        builder.setView(view);
        TextView tvProgressMessage = view.findViewById(R.id.message);
        tvProgressMessage.setText(message);
        // Back presses and outside taps never close it; the only way out is the optional close
        // button or dismissProgress.
        builder.setCancelable(false);
        if (isCancellable)
            builder.setPositiveButton(context.getString(R.string.generic_close), (dialog, which) -> dismissProgress());
        mAlertDialog = builder.create();
        // Captures this dialog so the observer can later tell whether a newer dialog has replaced
        // it.
        final AlertDialog createdDialog = mAlertDialog;
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    // Once the static field points to a different dialog, the observer unregisters
                    // itself rather than dismissing a dialog that belongs to another screen.
                    if (mAlertDialog != createdDialog) {
                        source.getLifecycle().removeObserver(this);
                    } else if (event == Lifecycle.Event.ON_DESTROY) {
                        dismissProgress();
                    }
                }
            });
        }
        try {
            mAlertDialog.show();
        } catch (Exception e) {
            // If show fails the dialog is dropped, so the next setProgress builds a new one.
            mAlertDialog = null;
            Logger.e(e.toString());
        }
    }
}
