/*
 * Shows and edits the account name and email as the view half of a presenter pair. The fragment
 * owns the binding and widgets, while an AccountInfoPresenter, attached in newInstance or rebuilt
 * through presenterFrom, decides validation and actions. Lifecycle callbacks and button clicks go
 * straight to the presenter. The presenter reads field text back through getTextOfField and
 * reports problems through setInputLayoutError and resetOnError. The binding is assigned in
 * onCreateView, so no method touching it may run before then.
 */
package com.telmetia.leopard.ui.fragments.settings;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.reflect.AccountInfoInflater;
import app.reflect.InputLayoutErrorSetter;

import com.telmetia.leopard.R;
import com.telmetia.leopard.databinding.FragmentAccountInfoRefreshedBinding;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.view_presenters.account_info.presenter.AccountInfoPresenter;
import com.telmetia.leopard.view_presenters.account_info.view.AccountInfoView;
import com.google.android.material.textfield.TextInputLayout;

public class AccountInfoFragment extends Hilt_AccountInfoFragment<AccountInfoPresenter> implements AccountInfoView {
    /**
     * Null until onCreateView and replaced each time the view is inflated again.
     */
    FragmentAccountInfoRefreshedBinding binding;

    public static AccountInfoFragment newInstance(FragmentHandler fragmentHandler) {
        // The cast assumes withFragmentHandler returns this same fragment; a fresh presenter is
        // attached right after.
        AccountInfoFragment fragment = (AccountInfoFragment) new AccountInfoFragment().withFragmentHandler(fragmentHandler);
        fragment.setPresenter(AccountInfoPresenter.presenter());
        return fragment;
    }

    private void setError(TextInputLayout textInputLayout, String str) {
        InputLayoutErrorSetter.setInputLayoutError(textInputLayout, str);
    }

    /**
     * One watcher is shared by both fields and picks what to check by the focused view, not by
     * which field changed. It only re-validates a field whose layout already shows an error, so
     * typing never raises an error before the presenter first reports one, but lets the presenter
     * refresh it once shown.
     */
    private void setupTextWatcher() {
        // Re-validates the focused field while it is showing an error
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // With no activity or no focused view, such as when text is set while nothing has
                // focus, no validation runs.
                if (AccountInfoFragment.this.getActivity() != null && AccountInfoFragment.this.getActivity().getCurrentFocus() != null) {
                    View currentFocus = AccountInfoFragment.this.getActivity().getCurrentFocus();
                    if (currentFocus.getId() == R.id.name) {
                        if (AccountInfoFragment.this.binding.layoutName.isErrorEnabled()) {
                            AccountInfoFragment.this.presenter().validateName();
                        }
                    } else if (currentFocus.getId() == R.id.email && AccountInfoFragment.this.binding.layoutEmailAddress.isErrorEnabled()) {
                        AccountInfoFragment.this.presenter().validateEmail();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        };
        this.binding.name.addTextChangedListener(watcher);
        this.binding.email.addTextChangedListener(watcher);
    }

    @Override
    public String getTextOfField(int viewId) {
        // Expects the EditText ids, not the layout ids. The text is trimmed, so "  Ann " comes
        // back as "Ann", and null is returned for any other id.
        if (viewId == R.id.name) {
            return this.binding.name.getText().toString().trim();
        }
        if (viewId == R.id.email) {
            return this.binding.email.getText().toString().trim();
        }
        return null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The presenter gets the saved state and this view before any widgets exist; onViewCreated
        // later tells it the widgets are ready.
        presenter().onCreate(bundle, this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = AccountInfoInflater.inflateAccountInfo(layoutInflater, viewGroup, false);
        return this.binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter().onViewPaused();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter().onViewResumed();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The presenter is told first and the watchers are attached last, so text it fills in
        // through updateTextViews at this point triggers no validation.
        presenter().onViewCreated();
        this.binding.updateButton.setOnClickListener(view1 -> presenter().attemptUpdate());
        this.binding.changePasswordButton.setOnClickListener(view1 -> presenter().changePassword());
        this.binding.deleteAccountButton.setOnClickListener(view1 -> presenter().deleteAccount());
        setupTextWatcher();
    }

    @Override
    public AccountInfoPresenter presenterFrom(Bundle bundle) {
        return AccountInfoPresenter.presenter();
    }

    @Override
    public void resetOnError() {
        InputLayoutErrorSetter.setInputLayoutError(this.binding.layoutName, null);
        InputLayoutErrorSetter.setInputLayoutError(this.binding.layoutEmailAddress, null);
    }

    @Override
    public void setInputLayoutError(int viewId, String str) {
        // Takes the TextInputLayout ids, unlike getTextOfField which takes field ids; any other id
        // is ignored.
        if (viewId == R.id.layout_name) {
            setError(this.binding.layoutName, str);
        } else if (viewId == R.id.layout_email_address) {
            setError(this.binding.layoutEmailAddress, str);
        }
    }

    @Override
    public void updateTextViews(String userName, String userEmail) {
        this.binding.name.setText(userName);
        this.binding.email.setText(userEmail);
    }
}
