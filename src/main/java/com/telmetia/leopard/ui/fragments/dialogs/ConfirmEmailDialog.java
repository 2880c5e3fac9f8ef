/*
 * Shows a dialog where the user types a verification code sent to a destination, and optionally
 * asks for the code to be resent. Callers build it with newInstance, then call setDestination and
 * setListener before it is shown, because both values live only in fields. onCreateDialog builds
 * the view, and attachNoDismissalListeners then replaces the button handlers once the dialog is
 * shown. A non-empty code is passed to onFinish. Cancel, back and the negative button all reach
 * onCancel. Resend requests are held in a CompositeDisposable that is cleared when the view is
 * destroyed.
 */
package com.telmetia.leopard.ui.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.reflect.AuthExceptionMessageGetter;
import app.reflect.CognitoExceptionMappingBridge;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.login.AuthException;
import com.telmetia.leopard.rx.ResendConfirmationCode;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Dialog fragment that handles the verification of codes.
 */
public class ConfirmEmailDialog extends DialogFragment implements TextView.OnEditorActionListener {

    /**
     * Gets exactly one outcome per normal close: onFinish with the entered code, or onCancel.
     */
    public interface CompletionListener {
        void onCancel();
        void onFinish(String verificationCode);
    }

    /**
     * Starts as an empty string, so the label and the resend toast show nothing unless
     * setDestination runs before onCreateDialog.
     */
    private String destination = "";

    @Nullable
    private CompletionListener listener;

    /**
     * Assigned only in onCreateDialog, so any method that reads it needs the dialog to exist
     * first.
     */
    private EditText codeView;

    private final CompositeDisposable resendDisposables = new CompositeDisposable();

    /**
     * getButton only returns buttons once the dialog is shown, so the handlers are attached in the
     * show listener. Replacing the buttons' click listeners stops AlertDialog from dismissing on
     * every tap, which lets a blank code keep the dialog open.
     */
    private void attachNoDismissalListeners(final AlertDialog dialog) {
        dialog.setOnShowListener(dialogInterface -> {
            final AlertDialog dialog1 = (AlertDialog) dialogInterface;
            Button dialogConfirmButton = dialog1.getButton(AlertDialog.BUTTON_POSITIVE);
            dialogConfirmButton.setOnClickListener(view -> {
                String code = codeView.getText().toString();
                // An empty code keeps the dialog open and shows a toast. Any other text, even
                // whitespace, dismisses it and is passed on.
                if (!TextUtils.isEmpty(code)) {
                    dialogInterface.dismiss();
                    if (listener != null) {
                        listener.onFinish(code);
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.verification_code_not_blank, Toast.LENGTH_LONG).show();
                }
            });

            Button dialogResendButton = dialog1.getButton(AlertDialog.BUTTON_NEUTRAL);
            dialogResendButton.setOnClickListener(view -> {
                // Confirm and Cancel stay disabled while a resend is pending and are re-enabled in
                // both the success and the error callback.
                dialog1.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                dialog1.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(false);

                // The subscription is added to resendDisposables so that onDestroyView can drop it
                // before a callback touches a dialog that is gone.
                resendDisposables.add(new ResendConfirmationCode()
                        .invoke(getActivity(), destination)
                        .subscribe((details) -> {
                            dialog1.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                            dialog1.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(true);
                            Toast.makeText(getActivity(), String.format(getString(R.string.resend_toast_msg), destination), Toast.LENGTH_SHORT).show();

                        }, (ex) -> {
                            dialog1.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                            dialog1.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(true);
                            AuthException authException =
                                    CognitoExceptionMappingBridge.parseAuthException(getActivity(), "Signup", ex);
                            Toast.makeText(getActivity(), AuthExceptionMessageGetter.getMessage(authException),
                                    Toast.LENGTH_SHORT).show();
                        }));
            });
        });
    }

    /**
     * Takes no arguments. Destination and listener must be set through the setters afterwards.
     */
    public static ConfirmEmailDialog newInstance() {
        return new ConfirmEmailDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Destination and listener live only in this instance's fields, so a dialog the system
        // recreates (after a rotation, say) would lack them: it is closed instead.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null) {
            listener.onCancel();
        }
        super.onCancel(dialog);
    }

    @Override
    public void onDestroyView() {
        // A resend still in flight must not report to a dialog that is gone.
        resendDisposables.clear();
        super.onDestroyView();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Use the Builder class for convenient dialog construction
        View view = inflater.inflate(R.layout.fragment_enter_mfa_code, null);
        TextView textView = view.findViewById(R.id.label_mfa_code);
        // The label is formatted with destination at build time, so changing destination later
        // does not update the shown text.
        textView.setText(getString(R.string.label_signup_mfa_code, destination));

        codeView = view.findViewById(R.id.edit_text_mfa_code);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                                        .setIcon(R.drawable.schlage_home_logo)
                                        .setTitle(getString(R.string.dialog_mfa_code_title))
                                        .setView(view)
                                        .setPositiveButton(getString(R.string.confirm_MFA_code_dialog_positive_button), null)
                                        .setNegativeButton(android.R.string.cancel, (dialog1, id) -> {
                                            dialog1.dismiss();
                                            if (listener != null) {
                                                listener.onCancel();
                                            }
                                        })
                                            .setNeutralButton(R.string.resend, null /* overridden below */)
                                        .create();
        // With outside touches ignored, only the back key, Cancel or a valid Confirm closes the
        // dialog.
        dialog.setCanceledOnTouchOutside(false);
        attachNoDismissalListeners(dialog);

        return dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = true;
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            if (listener != null) {
                EditText editText = getDialog().findViewById(R.id.edit_text_mfa_code);
                listener.onFinish(editText.getText().toString());
            }
            dismiss();
        } else {
            handled = false;
        }
        return handled;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setListener(CompletionListener listener) {
        this.listener = listener;
    }

    /**
     * An empty or null code leaves the field as it is. Any other code fills the field, which works
     * only after onCreateDialog has set codeView.
     */
    public void setVerificationCode(String code) {
        if (!TextUtils.isEmpty(code)) {
            codeView.setText(code);
        }
    }
}
