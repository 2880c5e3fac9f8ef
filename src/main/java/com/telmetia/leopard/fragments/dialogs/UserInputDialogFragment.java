/*
 * Shows a modal AlertDialog with a message and one text field, and reports the entered text
 * through callbacks. Builder collects every option; build() creates the fragment through
 * newInstance, which stores only the title and message in the arguments, then setParameters copies
 * the remaining options into the public fields and commits the fragment. onCreateDialog reads
 * those fields to set up the hint, length limit, keyboard and masking. When the dialog shows, it
 * replaces the button handlers: a positive click runs the validator and accepts only when no error
 * comes back. The text watcher hides a shown error once the user edits.
 */
package com.telmetia.leopard.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telmetia.leopard.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import timber.log.Timber;

public class UserInputDialogFragment extends DialogFragment {
    /**
     * Filled from the arguments in onCreate, not by setParameters.
     */
    public String mTitle;
    public String mMessage;

    /**
     * Set only by setParameters before the transaction commits. They live only in this instance,
     * not in the arguments.
     */
    public UserInputDialogClickListener mPositiveListener;
    public UserInputDialogClickListener mNegativeListener;
    public UserInputValidationListener mValidationListener;

    public String mNegativeButtonTitle;
    public String mPositiveButtonTitle;

    public EditText mUserInputView;

    public String mEditTextString;
    public String mEditTextHint;
    /**
     * Zero, the default, or any negative value means no limit is applied.
     */
    public int mMaxTextLength;

    public TextInputLayout mTextInputLayout;

    /**
     * If both this and mIsPasswordProtected are true, the numeric branch in onCreateDialog wins
     * and no password toggle icon is added.
     */
    public boolean mIsNumericKeypad;
    public boolean mIsPasswordProtected;
    public boolean mShowIcon;
    public DialogInterface.OnShowListener mShowListener;
    public DialogInterface.OnCancelListener mCancelListener;
    public DialogInterface.OnDismissListener mDismissListener;

    public static UserInputDialogFragment newInstance(String title, String message) {

        // Rejects a null or empty title or message. Because Builder.build calls this, build throws
        // IllegalArgumentException instead of showing anything.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(message)) {
            throw new IllegalArgumentException();
        }

        UserInputDialogFragment fragment = new UserInputDialogFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones read back in onCreate.
        bundle.putString("com.telmetia.leopard.EXTRA_USER_INPUT_DIALOG_TITLE", title);
        bundle.putString("com.telmetia.leopard.EXTRA_USER_INPUT_DIALOG_MESSAGE", message);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Outside touches are disabled, so this follows a back press or an explicit cancel. The
        // caller's listener runs before the fragment's own handling.
        if (mCancelListener != null) mCancelListener.onCancel(dialog);
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments is non-null only for instances made by newInstance, so a directly
        // constructed fragment fails here.
        mTitle = getArguments().getString("com.telmetia.leopard.EXTRA_USER_INPUT_DIALOG_TITLE");
        mMessage = getArguments().getString("com.telmetia.leopard.EXTRA_USER_INPUT_DIALOG_MESSAGE");

        // The Builder's options and listeners live only in this instance's fields, so a dialog
        // the system recreates (after a rotation, say) would lack them: it is closed instead.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View promptView = getActivity().getLayoutInflater().inflate(
                R.layout.fragment_dialog_user_input, null);

        TextView messageTextView = promptView.findViewById(R.id.label_message);
        messageTextView.setText(mMessage);

        mTextInputLayout = promptView.findViewById(R.id.layout_user_input);

        // With no hint given, whatever hint the layout defines stays in place.
        if (!TextUtils.isEmpty(mEditTextHint)) {
            mTextInputLayout.setHint(mEditTextHint);
        }

        mUserInputView = (TextInputEditText) promptView.findViewById(R.id.edit_text_user_input);
        // Set before the watcher is attached, so the prefilled text does not reach
        // afterTextChanged.
        mUserInputView.setText(mEditTextString);

        // For example, a limit of 4 turns a paste of "12345" into "1234". setFilters replaces any
        // filters the layout declared.
        if (mMaxTextLength > 0) {
            mUserInputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxTextLength)});
        }

        // setInputType with the number-password variation also installs password masking.
        // setRawInputType then changes only the keyboard to the phone pad and keeps that masking.
        if (mIsNumericKeypad) {
            mUserInputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            mUserInputView.setRawInputType(InputType.TYPE_CLASS_PHONE);
        } else if (mIsPasswordProtected) {
            // Masks the text and adds an end icon that lets the user toggle visibility.
            mUserInputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mUserInputView.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mTextInputLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        }

        // Watch the input view for changes.
        UserInputTextWatcher userInputTextWatcher = new UserInputTextWatcher();
        // One watcher per created dialog; it only clears the validation error.
        mUserInputView.addTextChangedListener(userInputTextWatcher);

        // Buttons get null listeners here. getButton returns them only once the dialog is shown,
        // and a View.OnClickListener set on the button itself replaces the default
        // dismiss-on-click.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
            .setTitle(mTitle)
            .setView(promptView)
            .setPositiveButton(mPositiveButtonTitle, null)
            .setNegativeButton(mNegativeButtonTitle, null)
            .create();

        // Touching outside the dialog does nothing; back still cancels through onCancel.
        dialog.setCanceledOnTouchOutside(false);

        // overriding the handlers for the buttons here helps manage dismiss behavior
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(final DialogInterface dialogInterface) {
                Button b = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stays true when no validator is set, so every click is accepted.
                        boolean valid = true;

                        if (mValidationListener != null) {
                            String input = mUserInputView.getText().toString();
                            // An empty or null result accepts the input; any other string becomes
                            // the error text. For example, a validator returning "Too short" for
                            // "12" shows that message and leaves the dialog open.
                            String error = mValidationListener.validate(input);

                            if (TextUtils.isEmpty(error)) {
                                // Disabling the error also collapses the space the error line
                                // took.
                                mTextInputLayout.setErrorEnabled(false);
                                mTextInputLayout.setError("");
                            } else {
                                valid = false;
                                mTextInputLayout.setErrorEnabled(true);
                                mTextInputLayout.setError(error);
                            }
                        }

                        if (valid) {
                            String input = mUserInputView.getText().toString();
                            // The listener runs while the dialog is still showing. The dismiss
                            // that follows triggers onDismiss and so mDismissListener.
                            if (mPositiveListener != null) {
                                mPositiveListener.onClick(input);
                            }
                            dialog.dismiss();
                        }
                    }
                });

                // No validation here: the current text is handed over and the dialog always
                // closes.
                Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (negative != null) {
                    negative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mNegativeListener != null) {
                                String input = mUserInputView.getText().toString();
                                mNegativeListener.onClick(input);
                            }
                            dialog.dismiss();
                        }
                    });
                }

                // The caller's show listener runs last, after both buttons are wired. This
                // listener takes the dialog's only OnShowListener slot.
                if (mShowListener != null) mShowListener.onShow(dialogInterface);
            }
        });

        if (mShowIcon) dialog.setIcon(R.drawable.schlage_leopard_logo);

        Window window = dialog.getWindow();
        if (window != null) {
            // Opens the soft keyboard as soon as the dialog window gets focus.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Also reached after either button's dismiss, so the caller hears about every close.
        if (mDismissListener != null) mDismissListener.onDismiss(dialog);
        super.onDismiss(dialog);
    }

    public class UserInputTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            // Not Implemented
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Not Implemented
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Typing after a failed validation hides the error. The next positive click shows it
            // again if the text is still invalid.
            if (mTextInputLayout.isErrorEnabled()) {
                mTextInputLayout.setErrorEnabled(false);
            }
        }
    }

    /**
     * Must run before the dialog is created, because onCreateDialog reads these fields.
     * Builder.build calls it immediately after newInstance.
     */
    public final void setParameters(Builder builder) {
        mPositiveButtonTitle = builder.mPositiveButtonTitle;
        mPositiveListener = builder.mPositiveButtonListener;
        mNegativeButtonTitle = builder.mNegativeButtonTitle;
        mNegativeListener = builder.mNegativeListener;
        mValidationListener = builder.mUserInputValidationListener;

        mEditTextString = builder.mEditTextString;
        mEditTextHint = builder.mEditTextHint;
        mIsNumericKeypad = builder.mIsNumericKeypad;
        mMaxTextLength = builder.mMaxTextLength;
        mIsPasswordProtected = builder.mIsPasswordProtected;

        mShowIcon = builder.mShowIcon;
        mShowListener = builder.mShowListener;
        mDismissListener = builder.mDismissListener;

        // Every instance uses the same simple-name tag, so showing several at once gives them
        // identical tags.
        show(builder.mFragmentManager, UserInputDialogFragment.class.getSimpleName());
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // commitAllowingStateLoss lets the dialog be added even after the host has saved its
        // state, where a plain commit would throw.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public interface UserInputValidationListener {
        String validate(String input);
    }

    public interface UserInputDialogClickListener {
        void onClick(String input);
    }

    public static class Builder {
        public final FragmentManager mFragmentManager;
        public final String mTitle;
        public final String mMessage;
        public UserInputDialogClickListener mPositiveButtonListener;
        public UserInputDialogClickListener mNegativeListener;
        public UserInputValidationListener mUserInputValidationListener;

        public String mNegativeButtonTitle;
        public String mPositiveButtonTitle;

        public String mEditTextString;
        public String mEditTextHint;
        public int mMaxTextLength;

        public boolean mIsNumericKeypad;
        public boolean mIsPasswordProtected;
        public boolean mShowIcon;
        public DialogInterface.OnShowListener mShowListener;
        public DialogInterface.OnDismissListener mDismissListener;

        public Builder(@NonNull FragmentManager fragmentManager,
                       String title,
                       String message) {
            mFragmentManager = fragmentManager;
            mTitle = title;
            mMessage = message;
        }

        public Builder positiveButtonListener(UserInputDialogClickListener listener) {
            mPositiveButtonListener = listener;
            return this;
        }

        public Builder negativeButtonListener(UserInputDialogClickListener listener) {
            mNegativeListener = listener;
            return this;
        }

        public Builder positiveButtonTitle(String positiveButtonTitle) {
            mPositiveButtonTitle = positiveButtonTitle;
            return this;
        }

        public Builder negativeButtonTitle(String negativeButtonTitle) {
            mNegativeButtonTitle = negativeButtonTitle;
            return this;
        }

        public Builder userInputValidationListener(UserInputValidationListener listener) {
            mUserInputValidationListener = listener;
            return this;
        }

        public Builder editTextString(String editTextText) {
            mEditTextString = editTextText;
            return this;
        }

        public Builder editTextHint(String hint) {
            mEditTextHint = hint;
            return this;
        }

        public Builder isNumericKeypad(boolean numericKeypad) {
            mIsNumericKeypad = numericKeypad;
            return this;
        }

        public Builder isPasswordProtected(boolean passwordProtected) {
            mIsPasswordProtected = passwordProtected;
            return this;
        }

        public Builder editTextMaxLength(int maxLength) {
            mMaxTextLength = maxLength;
            return this;
        }

        public Builder showIcon(boolean isVisible) {
            mShowIcon = isVisible;
            return this;
        }

        public Builder onShow(DialogInterface.OnShowListener listener) {
            mShowListener = listener;
            return this;
        }

        public Builder onDismiss(DialogInterface.OnDismissListener listener) {
            mDismissListener = listener;
            return this;
        }

        public void build() {
            if (mFragmentManager == null) {
                Timber.e("UserInputDialogFragment without a valid fragment manager");
                return;
            }

            UserInputDialogFragment dialogFragment = UserInputDialogFragment.newInstance(mTitle, mMessage);
            dialogFragment.setParameters(this);
        }
    }
}
