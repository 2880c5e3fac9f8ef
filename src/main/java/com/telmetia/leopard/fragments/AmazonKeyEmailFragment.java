/*
 * Collects an email address, validates it and, when it is valid, pushes
 * AmazonKeyAccountVerificationFragment with that address onto the stack held by the injected
 * FragmentHandler. A click on the continue button runs the check through the matching binding
 * class. The check first stops with a snackbar when no network is available, then puts either a
 * required-field or an invalid-email error on the input layout. A text watcher strips spaces as
 * the user types, onResume raises the soft keyboard, and onPause clears the field so a returning
 * user starts with it empty.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmetia.leopard.R;
import com.telmetia.leopard.ui.fragments.login_signup.CognitoFragment;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.ui.fragments.manager.FragmentTransition;
import com.telmetia.leopard.utilities.KeyboardUtility;
import com.telmetia.leopard.utilities.LayoutUtility;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.custom_views.SnackBarUtility;
import com.telmetia.leopard.utilities.ValidationUtil;
import com.google.android.material.textfield.TextInputLayout;

public class AmazonKeyEmailFragment extends CognitoFragment{


    @BindView(R.id.amazon_key_email_address_layout)
    public TextInputLayout mEmailLayoutView;


    @BindView(R.id.amazon_key_email_address)
    public EditText mEmailView;

    @BindView(R.id.amazon_key_email_continue_button)
    public Button continueButton;

    /**
     * Callers should use this factory rather than the constructor so the fragment carries the
     * handler that the later push relies on; the result of withFragmentHandler is cast back to
     * this class.
     */
    public static AmazonKeyEmailFragment newInstance(FragmentHandler fragmentHandler) {
        return (AmazonKeyEmailFragment) new AmazonKeyEmailFragment().withFragmentHandler(fragmentHandler);

    }

    @OnClick(R.id.amazon_key_email_continue_button)
    public void attemptPasswordReset() {
        // Clears any snackbar left from an earlier attempt before a new one can be shown.
        SnackBarUtility.dismiss();
        if (!NetworkUtility.isNetworkAvailable(getContext())) {
            SnackBarUtility.showInformation(getActivity(), getStringSafely(R.string.snackbar_message_no_network), 0);
            return;
        }

        // Only the final else branch sets this, so the push below runs only for a non-blank
        // address that passes ValidationUtil.isEmailValid.
        boolean fieldsValid = false;

        // Reset errors.
        LayoutUtility.setInputLayoutError(mEmailLayoutView, null);

        // Store values at the time of the attempt.
        String email = mEmailView.getText().toString();

        // A whitespace-only entry has a trimmed length of 0 and gets the required-field error
        // rather than the invalid-email one; the watcher removes plain spaces only, so other
        // whitespace such as tabs can still reach this check.
        if (TextUtils.isEmpty(email) || TextUtils.getTrimmedLength(email) == 0) {
            LayoutUtility.setInputLayoutError(mEmailLayoutView, getString(R.string.error_field_required));
        } else if (!ValidationUtil.isEmailValid(email)) {
            LayoutUtility.setInputLayoutError(mEmailLayoutView, getString(R.string.error_invalid_email));
        } else {
            LayoutUtility.setInputLayoutError(mEmailLayoutView, null);
            fieldsValid = true;
        }

        if(fieldsValid){
            fragmentHandler().push(getActivity(), AmazonKeyAccountVerificationFragment.newInstance(fragmentHandler(),mEmailView.getText().toString()), FragmentTransition.sliding());
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_email_amazon_key, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Empties the field whenever the fragment leaves the foreground, so the address is not
        // kept across a pause.
        mEmailView.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        KeyboardUtility.showSoftKeyboard(mEmailView, getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Strip spaces from the email as it is typed.
        mEmailView.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

                String newString = mEmailView.getText().toString().replaceAll(" ", "");


                // Calling setText fires afterTextChanged again, and this equality check ends that
                // loop once no spaces are left; afterwards the cursor is placed at the end of the
                // cleaned text.
                if (!mEmailView.getText().toString().equals(newString)) {
                    mEmailView.setText(newString);
                    mEmailView.setSelection(newString.length());
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
        });
    }
}
