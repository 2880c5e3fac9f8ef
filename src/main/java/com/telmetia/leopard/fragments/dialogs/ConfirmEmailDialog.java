/*
 * Asks the user for a verification code sent to a destination and lets them request a new one. The
 * caller creates it with newInstance, then sets the destination and a CompletionListener before
 * showing it. onCreateDialog builds the label from the destination once. The confirm and resend
 * buttons get their click handlers in the show listener, so confirm can reject an empty code
 * without closing the dialog. Resend calls AuthenticationService and disables confirm and cancel
 * while the request runs; its subscription is held in resendDisposables and cleared when the view
 * is destroyed. A non-empty code ends in the listener's onFinish, and the cancel paths end in
 * onCancel.
 */
package com.telmetia.leopard.fragments.dialogs;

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
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.api.login.AuthException;
import com.telmetia.leopard.api.login.AuthenticationService;
import com.telmetia.leopard.api.login.CognitoExceptionMapping;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class ConfirmEmailDialog extends DialogFragment
            implements TextView.OnEditorActionListener {

    public interface CompletionListener {
        void onFinish(final String verifyCode);
        void onCancel();
    }

    public CompletionListener listener;

    public EditText codeView;

    /**
     * Collects resend subscriptions so onDestroyView can drop them together, and a result that
     * arrives late then does not touch the buttons of a view that is gone.
     */
    private final CompositeDisposable resendDisposables = new CompositeDisposable();
    /**
     * Must be set before onCreateDialog runs, since the label text is built from it only there.
     */
    public String destination = "";


    public static ConfirmEmailDialog newInstance() {
        ConfirmEmailDialog frag = new ConfirmEmailDialog();
        return frag;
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
        if(listener != null) {
            // Covers cancels made by the back key. The Cancel button does not pass through here
            // and reports on its own.
            listener.onCancel();
        }

        super.onCancel(dialog);
    }

    @Override
    public void onDestroyView() {
        // clear disposes the subscriptions but, unlike dispose, leaves the container usable, so a
        // later view can add requests to it again.
        resendDisposables.clear();
        super.onDestroyView();
    }

    /* Dialog creation and callbacks, essentially linking up the dialog action, GUI and the
     * CompletionListener */
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final LayoutInflater inflater = getActivity().getLayoutInflater();
        // The parent is null because AlertDialog supplies its own container through setView.
        final View dialogView = inflater.inflate(R.layout.fragment_enter_mfa_code, null);
        final TextView destLabelView = dialogView.findViewById(R.id.label_mfa_code);
        destLabelView.setText(getString( R.string.label_signup_mfa_code, destination));
        codeView = dialogView.findViewById(R.id.edit_text_mfa_code);

        final AlertDialog dialog =  new AlertDialog.Builder(getActivity())
                .setIcon(R.drawable.schlage_leopard_logo)
                .setTitle(getString(R.string.dialog_mfa_code_title))
                .setView(dialogView)
                .setPositiveButton(getString(R.string.confirm_MFA_code_dialog_positive_button), null)
                .setNegativeButton(android.R.string.cancel, (dialog1, which) -> {
                    // dismiss does not invoke onCancel(DialogInterface), so the listener is told
                    // here; otherwise a Cancel tap would go unreported.
                    dialog1.dismiss();
                    if(listener != null) {
                        listener.onCancel();
                    }
                })
                .setNeutralButton(R.string.resend, null)// click handling is set in the show listener
                .create();

        // With outside touches disabled, only the Cancel button or the back key closes the dialog
        // without a code.
        dialog.setCanceledOnTouchOutside(false);
        // AlertDialog buttons exist only once the dialog is shown. Listeners set on them directly,
        // unlike those set through the builder, do not dismiss on their own, which lets an empty
        // code keep the dialog open.
        dialog.setOnShowListener(dialogInt -> {

            final AlertDialog alertDialog = (AlertDialog)dialogInt;
            final Button mfaCodeCompleteButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            mfaCodeCompleteButton.setOnClickListener(view ->{

                final String verifyCode = codeView.getText().toString();
                // Example: an empty field shows the not-blank toast and the dialog stays open,
                // while "123456" dismisses it and passes that text to onFinish.
                if (!TextUtils.isEmpty(verifyCode)) {
                    dialogInt.dismiss();
                    if (listener != null) {
                        listener.onFinish(verifyCode);
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.verification_code_not_blank, Toast.LENGTH_LONG).show();
                }

            });

            final Button mfaResendButton = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
            mfaResendButton.setOnClickListener(view ->{

                // Confirm and cancel stay disabled until the request succeeds or fails, and both
                // handlers below re-enable them.
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(false);
                // Results are observed on the main thread because the handlers change button state
                // and show toasts.
                resendDisposables.add(AuthenticationService.getInstance(getActivity()).resendConfirmationCode(destination)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(e -> MainApp.getAnalyticsInstance().trackAppError(getString(R.string.category_schlage_account_management),
                                getString(R.string.action_resend_confirmation_code),
                                0L,
                                properties -> {

                                    // Maps the raw error to an AuthException so its error code can
                                    // be added to the analytics properties.
                                    final AuthException parsedException = CognitoExceptionMapping.parse(getActivity(), "Signup", e);

                                    return MainApp.getAnalyticsInstance()
                                            .getErrorProperties(
                                                    properties,
                                                    "attachNoDismissalListeners",
                                                    parsedException,
                                                    parsedException.getErrorCode(),
                                                    null);
                                },
                                null))
                        .subscribe(nextData -> {
                            // Runs for each value the request emits, and the toast formats the
                            // destination into the resend message.
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(true);
                            Toast.makeText(getActivity(), String.format(getString(R.string.resend_toast_msg), destination), Toast.LENGTH_SHORT).show();
                        }, e -> {
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(true);
                            // The toast shows the message of the mapped AuthException.
                            final AuthException exception = CognitoExceptionMapping.parse(getActivity(), "Signup", e);
                            Toast.makeText(getActivity(), exception.getMessage(), Toast.LENGTH_SHORT).show();
                        }));
            });

        });

        return dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Return input text back to activity through the implemented listener
        if (EditorInfo.IME_ACTION_DONE == actionId) {

            if(listener != null) {
                // Reads the field from the dialog's view. The text is forwarded as it is, even
                // when empty.
                final EditText mfaCodeView =  getDialog().findViewById(R.id.edit_text_mfa_code);
                listener.onFinish(mfaCodeView.getText().toString());
            }

            // Close the dialog and return back to the parent activity
            dismiss();

            // Returning true marks the Done action as consumed. Other actions return false so the
            // editor's default handling runs.
            return true;
        }

        return false;
    }

    public void setDestination(String dest) {
        destination = dest;

    }

    public void setDeliveryMedium(String deliveryMedium) {
        // The delivery medium is not displayed.
    }

    public void setListener(CompletionListener listener) {
        this.listener = listener;
    }

    /**
     * codeView is assigned in onCreateDialog, so this must be called only after the dialog is
     * created.
     */
    public void setVerificationCode(String verificationCode) {
        // Null or empty input leaves the field unchanged.
        if(!TextUtils.isEmpty(verificationCode)) {
            codeView.setText(verificationCode);
        }
    }

}
