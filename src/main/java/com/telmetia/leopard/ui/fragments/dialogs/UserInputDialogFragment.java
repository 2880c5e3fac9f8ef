package com.telmetia.leopard.ui.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telmetia.leopard.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.logging.core.Logger;
import dagger.hilt.android.AndroidEntryPoint;

/**
 * A dialog that allows the application to ask the user for some
 * textual input for a specific task.
 * <p>
 * The dialog is designed to be shown inside your {@link Activity} and the implementation of this and the
 * {@link Builder} class will show the dialog for you once instantiated by the {@link Builder}
 * <p>
 * For each text, you can specify -
 * <ol>
 * <li>the text for the first button - leave it empty to disable the first button</li>
 * <li>the text for the second button - leave it empty to disable the second button</li>
 * <li> a {@link UserInputDialogClickListener} to handle click events - can be an <code>anonymous inner class</code></li>
 * <li>the first default text value you want the view to be filled with in case the user has supplied
 * a value earlier and wants this fragment to be re-drawn</li>
 * <li> if you want the user to enter a password, you can choose to mask the value they are entering.</li>
 * </ol>
 */
@AndroidEntryPoint
public class UserInputDialogFragment extends DialogFragment {
    /**
     * Only title and message are stored in the arguments bundle. Every other option lives in
     * fields set by the Builder, so a fragment the system recreates is closed in onCreate.
     */
    private static final String EXTRA_MESSAGE = "com.telmetia.leopard.EXTRA_USER_INPUT_DIALOG_MESSAGE";

    private static final String EXTRA_TITLE = "com.telmetia.leopard.EXTRA_USER_INPUT_DIALOG_TITLE";

    private DialogInterface.OnCancelListener mCancelListener;

    private DialogInterface.OnDismissListener mDismissListener;

    private boolean mIsNumericKeypad;

    private boolean mIsPasswordProtected;

    private boolean mShowIcon;

    private String mEditTextHint;

    private String mEditTextString;

    private int mMaxTextLength;

    private String mMessage;

    private String mNegativeButtonTitle;

    private UserInputDialogClickListener mNegativeListener;

    private String mPositiveButtonTitle;

    private UserInputDialogClickListener mPositiveListener;

    private DialogInterface.OnShowListener mShowListener;

    private String mTitle;

    private UserInputValidationListener mValidationListener;

    private TextInputLayout mTextInputLayout;

    private EditText mUserInputView;

    /**
     * A public no-argument constructor is required so the framework can recreate the fragment.
     */
    public UserInputDialogFragment() {}

    @Override
    public void onCancel(DialogInterface dialog) {
        if (mCancelListener != null) {
            mCancelListener.onCancel(dialog);
        }

        super.onCancel(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set by newInstance; a fragment constructed directly has none here.
        mTitle = getArguments().getString(EXTRA_TITLE);
        mMessage = getArguments().getString(EXTRA_MESSAGE);
        // A recreated instance (after a rotation, say) lacks the Builder's options and listeners.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // inflate your layout
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_dialog_user_input, null);

        TextView labelMessage = view.findViewById(R.id.label_message);
        labelMessage.setText(mMessage);

        mTextInputLayout = view.findViewById(R.id.layout_user_input);
        // The hint is applied only when non-empty, so the layout's own hint is kept otherwise.
        if (!TextUtils.isEmpty(mEditTextHint)) {
            mTextInputLayout.setHint(mEditTextHint);
        }

        mUserInputView = (TextInputEditText) view.findViewById(R.id.edit_text_user_input);
        mUserInputView.setText(mEditTextString);
        // Zero or a negative value leaves the length unlimited.
        if (mMaxTextLength > 0) {
            mUserInputView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(mMaxTextLength) });
        }

        if (mIsNumericKeypad) {
            // The numeric keypad takes precedence over isPasswordProtected for the input type. The
            // numeric password variation masks the digits, and setRawInputType then switches the
            // keyboard to a phone pad without changing that masking.
            mUserInputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            mUserInputView.setRawInputType(InputType.TYPE_CLASS_PHONE);
        } else if (mIsPasswordProtected) {
            mUserInputView.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                    | InputType.TYPE_CLASS_TEXT);
            PasswordTransformationMethod passwordTransformationMethod = PasswordTransformationMethod
                    .getInstance();
            mUserInputView.setTransformationMethod(passwordTransformationMethod);
        }

        mUserInputView.addTextChangedListener(new UserInputTextWatcher());

        // Null listeners still create the buttons; the real handlers are attached in the show
        // listener. An empty title hides that button.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(mTitle).setView(
                view).setPositiveButton(mPositiveButtonTitle, null)
                .setNegativeButton(mNegativeButtonTitle, null).create();

        // Touching outside does not cancel, but the back key still does and reaches onCancel.
        dialog.setCanceledOnTouchOutside(false);

        // the default behavior of a dialog when you create an {@see AlertDialog.Builder} is that the dialog will
        // be dismissed when a button is clicked. We don't want this behavior in this case since
        // we should also validate the user input. This is why we set the listeners here explicitly 
        // instead of using the setPositiveButton method.
        dialog.setOnShowListener(dialogInterface -> {
            Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            button.setOnClickListener(view1 -> {
                if (validateUserInput()) {
                    // call onClick here
                    String userInput = mUserInputView.getText().toString();
                    if (mPositiveListener != null) {
                        mPositiveListener.onClick(userInput);
                    }
                    dialog.dismiss();
                }
            });

            Button negativeBtn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            if (negativeBtn != null) {
                negativeBtn.setOnClickListener(view12 -> {
                    if (mNegativeListener != null) {
                        // The negative listener also receives the current field text.
                        String errorMessage = mUserInputView.getText().toString();
                        mNegativeListener.onClick(errorMessage);
                    }
                    dialog.dismiss();
                });
            }
            // The caller's show listener runs after the buttons are wired, so it can replace these
            // handlers.
            if (mShowListener != null) {
                mShowListener.onShow(dialogInterface);
            }
        });

        if (mShowIcon) {
            dialog.setIcon(R.drawable.schlage_home_logo);
        }

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // Opens the keyboard as soon as the dialog appears.
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mDismissListener != null) {
            mDismissListener.onDismiss(dialog);
        }

        super.onDismiss(dialog);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * With no validator, any input is accepted, including empty input. A null or empty result from
     * validate counts as valid; any other text is shown as the error and keeps the dialog open.
     */
    private boolean validateUserInput() {
        if (mValidationListener != null) {
            String userInput = mUserInputView.getText().toString();

            String userInputValidationErrorString = mValidationListener.validate(userInput);
            if (TextUtils.isEmpty(userInputValidationErrorString)) {
                mTextInputLayout.setErrorEnabled(false);
                mTextInputLayout.setError("");
                return true;
            } else {
                mTextInputLayout.setErrorEnabled(true);
                mTextInputLayout.setError(userInputValidationErrorString);
                return false;
            }
        }

        return true;
    }

    /**
     * Copies every Builder option and then shows the dialog at once. It must run before
     * onCreateDialog, which reads these fields.
     */
    private void setParameters(Builder builderToParseFrom) {
        mPositiveButtonTitle = builderToParseFrom.mPositiveButtonTitle;
        mPositiveListener = builderToParseFrom.mPositiveButtonListener;

        mNegativeButtonTitle = builderToParseFrom.mNegativeButtonTitle;
        mNegativeListener = builderToParseFrom.mNegativeListener;

        mValidationListener = builderToParseFrom.mUserInputValidationListener;

        mEditTextString = builderToParseFrom.mEditTextString;
        mEditTextHint = builderToParseFrom.mEditTextHint;
        mIsNumericKeypad = builderToParseFrom.mIsNumericKeypad;
        mMaxTextLength = builderToParseFrom.mMaxTextLength;
        mIsPasswordProtected = builderToParseFrom.mIsPasswordProtected;
        mShowIcon = builderToParseFrom.mShowIcon;

        mShowListener = builderToParseFrom.mShowListener;
        mDismissListener = builderToParseFrom.mDismissListener;
        mCancelListener = builderToParseFrom.mCancelListener;

        show(builderToParseFrom.mFragmentManager, "UserInputDialogFragment");
    }

    /*
     * static methods 
     * 
     */

    /**
     * Creates a new instance of {@link UserInputDialogFragment}.
     * The method will throw {@link IllegalArgumentException} if either of the parameters is empty.
     */
    public static UserInputDialogFragment newInstance(final String title, final String message) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(message)) {
            throw new IllegalArgumentException();
        }

        UserInputDialogFragment instance = new UserInputDialogFragment();

        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        args.putString(EXTRA_MESSAGE, message);

        instance.setArguments(args);

        return instance;
    }

    public interface UserInputDialogClickListener {
        void onClick(final String userInput);
    }

    /**
     * An interface which one can implement to let the dialog know
     * if the user input is valid or not.
     */
    public interface UserInputValidationListener {
        /**
         * Return <code>null</code> from the method to indicate a valid input. Please return a valid error text
         * in case there is one.
         */
        String validate(final String userInput);
    }

    /**
     * Any edit clears a validation error left by validateUserInput.
     */
    private class UserInputTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            if (mTextInputLayout.isErrorEnabled()) {
                mTextInputLayout.setErrorEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Runs before the change, so the length seen is the old text's. Typing into an empty
            // field removes the icon on the first character and shows the toggle from the second.
            // Deleting back to empty keeps the toggle until the next edit.
            if (mIsPasswordProtected) {
                if (mUserInputView.getText().length() > 0) {
                    mTextInputLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
                    mTextInputLayout.setEndIconDrawable(R.drawable.ic_password_selector);
                } else {
                    mTextInputLayout.setEndIconMode(TextInputLayout.END_ICON_NONE);
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

    }

    /**
     * Only the title and message reach the fragment's arguments. build shows the dialog instead of
     * returning it.
     */
    public static class Builder {

        private final FragmentManager mFragmentManager;
        private final String mMessage;

        private final String mTitle;
        private DialogInterface.OnCancelListener mCancelListener;
        private DialogInterface.OnDismissListener mDismissListener;
        private String mEditTextHint;
        private String mEditTextString;
        private boolean mIsNumericKeypad;
        private boolean mIsPasswordProtected;
        private boolean mShowIcon;
        private int mMaxTextLength;
        private String mNegativeButtonTitle;
        private UserInputDialogClickListener mNegativeListener;
        private String mPositiveButtonTitle;
        private UserInputDialogClickListener mPositiveButtonListener;
        private DialogInterface.OnShowListener mShowListener;
        private UserInputValidationListener mUserInputValidationListener;

        public Builder(FragmentManager fragmentManager, final String title, final String message) {
            mFragmentManager = fragmentManager;
            mTitle = title;
            mMessage = message;
        }

        /**
         * Build and show the dialog.
         */
        public void build() {
            // A null manager is only logged and nothing is shown. An empty title or message throws
            // from newInstance instead.
            if (mFragmentManager == null) {
                Logger.e("UserInputDialogFragment without a valid fragment manager");
                return;
            }

            UserInputDialogFragment.newInstance(mTitle, mMessage).setParameters(this);
        }

        public Builder editTextHint(final String editTextHint) {
            mEditTextHint = editTextHint;
            return this;
        }

        /**
         * Sets the maximum length of the string that a user can enter.
         */
        public Builder editTextMaxLength(int maxTextLength) {
            // Zero or less means no limit.
            mMaxTextLength = maxTextLength;
            return this;
        }

        /**
         * Useful in cases where the user has already entered a value that is stored in some
         * internal data structure and wants to display that value by default.
         */
        public Builder editTextString(String defaultTextValue) {
            mEditTextString = defaultTextValue;
            return this;
        }

        /**
         * When true, this overrides isPasswordProtected for the input type.
         */
        public Builder isNumericKeypad(boolean isNumericKeypad) {
            mIsNumericKeypad = isNumericKeypad;
            return this;
        }

        public Builder isPasswordProtected(boolean isPasswordProtected) {
            mIsPasswordProtected = isPasswordProtected;
            return this;
        }

        public Builder negativeButtonListener(UserInputDialogClickListener negativeButtonListener) {
            mNegativeListener = negativeButtonListener;
            return this;
        }

        public Builder negativeButtonTitle(String negativeButtonTitle) {
            mNegativeButtonTitle = negativeButtonTitle;
            return this;
        }

        public Builder onCancel(DialogInterface.OnCancelListener cancelListener) {
            mCancelListener = cancelListener;
            return this;
        }

        public Builder onDismiss(DialogInterface.OnDismissListener dismissListener) {
            mDismissListener = dismissListener;
            return this;
        }

        public Builder onShow(DialogInterface.OnShowListener showListener) {
            mShowListener = showListener;
            return this;
        }

        public Builder positiveButtonListener(UserInputDialogClickListener positiveButtonListener) {
            mPositiveButtonListener = positiveButtonListener;
            return this;
        }

        public Builder positiveButtonTitle(String positiveButtonTitle) {
            mPositiveButtonTitle = positiveButtonTitle;
            return this;
        }

        public Builder showIcon(boolean showIcon) {
            mShowIcon = showIcon;
            return this;
        }

        public Builder userInputValidationListener(UserInputValidationListener listener) {
            mUserInputValidationListener = listener;
            return this;
        }
    }
}
