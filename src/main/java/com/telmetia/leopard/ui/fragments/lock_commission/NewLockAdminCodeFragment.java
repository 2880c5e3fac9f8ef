/*
 * Runs the screen where the user enters an access code and a name for it on a new lock. All the
 * logic sits in a NewLockAdminCodePresenter, and this fragment is a passive view that the
 * presenter drives by passing view resource ids. newInstance builds the presenter, onCreate hands
 * it this view, and the pause and resume callbacks are forwarded to it. A shared text watcher on
 * both inputs re-runs the presenter's emptiness check and validation after every edit, and that
 * check may enable the Next button, which starts disabled. The view accessors read binding, so
 * they work only after onCreateView, and each one ignores ids it does not handle.
 */
package com.telmetia.leopard.ui.fragments.lock_commission;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.reflect.InputLayoutErrorSetter;
import app.reflect.KeyboardUtilityBridge;
import app.reflect.LockAdminCodeInflater;
import app.reflect.LockAdminCodeRoot;
import app.reflect.SoftKeyboardShower;

import com.telmetia.leopard.R;
import com.telmetia.leopard.data_store.repository.home.IHomeRepository;
import com.telmetia.leopard.databinding.FragmentNewLockAdminCodeRefreshedBinding;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.ui.activities.MainActivity;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.EditTextInputFilters;
import com.telmetia.leopard.view_presenters.commissioning.presenter.NewLockAdminCodePresenter;
import com.telmetia.leopard.view_presenters.commissioning.view.NewLockAdminCodeView;

public class NewLockAdminCodeFragment extends Hilt_NewLockAdminCodeFragment<NewLockAdminCodePresenter> implements NewLockAdminCodeView {
    private FragmentNewLockAdminCodeRefreshedBinding binding;
    private SenseDevice device;

    /**
     * withSenseDevice sets the presenter and device before the handler is attached; the cast
     * narrows the chained call's return back to this fragment type.
     */
    public static NewLockAdminCodeFragment newInstance(FragmentHandler inFragmentHandler, SenseDevice inDevice, IHomeRepository inHomeRepository) {
        return (NewLockAdminCodeFragment) new NewLockAdminCodeFragment().withSenseDevice(inDevice, inHomeRepository).withFragmentHandler(inFragmentHandler);
    }

    /**
     * A null repository selects the one-argument presenter factory instead of the repository
     * overload.
     */
    private NewLockAdminCodeFragment withSenseDevice(SenseDevice inDevice, IHomeRepository inHomeRepository) {
        if (inHomeRepository != null) {
            setPresenter(NewLockAdminCodePresenter.with(inDevice, inHomeRepository));
        } else {
            setPresenter(NewLockAdminCodePresenter.with(inDevice));
        }
        device = inDevice;
        return this;
    }

    @Override
    public String getFieldText(int viewResId) {
        if (viewResId == R.id.input_access_code_name) {
            return binding.inputAccessCodeName.getText().toString();
        } else  if (viewResId == R.id.input_access_code) {
            return binding.inputAccessCode.getText().toString();
        }
        return "";
    }

    @Override
    public void hideFieldSoftKeyboard(int viewResId) {
        if (viewResId == R.id.input_access_code) {
            KeyboardUtilityBridge.hideSoftKeyboard(binding.inputAccessCode, getActivity());
        }
    }

    @Override
    public boolean isFieldErrorEnabled(int viewResId) {
        if (viewResId == R.id.layout_access_code) {
            return binding.layoutAccessCode.isErrorEnabled();
        }
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return presenter().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super so the fragment is created before the presenter receives this view and
        // any saved state.
        presenter().onCreate(savedInstanceState, this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because every view accessor below reads it.
        binding = LockAdminCodeInflater.inflate(inflater, container, false);
        return LockAdminCodeRoot.getRoot(binding);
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is notified before the watchers are attached, so any text it sets here
        // does not yet trigger validation.
        presenter().onViewCreated();
        binding.inputAccessCode.addTextChangedListener(new CodeTextWatcher(binding.inputAccessCode));
        // Filters run in order: non-ASCII input is rejected, then the name is capped at the length
        // held in the max_access_code_name integer resource.
        binding.inputAccessCodeName.setFilters(new InputFilter[]{new EditTextInputFilters.AsciiInputFilter(), new InputFilter.LengthFilter(getResources().getInteger(R.integer.max_access_code_name))});
        binding.inputAccessCodeName.addTextChangedListener(new CodeTextWatcher(binding.inputAccessCodeName));

        // The button stays disabled until the presenter's emptiness check, called from the
        // watchers, enables it.
        binding.btnNext.setEnabled(false);
        binding.btnNext.setOnClickListener(view1 -> presenter().submitForm());
    }

    @Override
    public NewLockAdminCodePresenter presenterFrom(Bundle bundle) {
        // The same repository that NewLockPairingSpinnerFragment hands to newInstance: the host's.
        return NewLockAdminCodePresenter.from(bundle, getActivity() instanceof MainActivity ? ((MainActivity) getActivity()).getHomeRepository() : null);
    }

    @Override
    public void requestFocus(int viewResId) {
        if (viewResId == R.id.input_access_code) {
            binding.inputAccessCode.requestFocus();
        }
    }

    @Override
    public void setFieldText(int viewResId, int stringResId) {
        if (viewResId == R.id.input_access_code) {
            binding.inputAccessCode.setText(stringResId);
        } else if (viewResId == R.id.input_access_code_name) {
            binding.inputAccessCodeName.setText(stringResId);
        } else if (viewResId == R.id.layout_access_code) {
            binding.layoutAccessCode.setHelperText(getString(stringResId));
        }
    }

    @Override
    public void setVisibility(int viewResId, int visibility) {

    }
    @Override
    public void setFieldText(int viewResId, String title) {
        if (viewResId == R.id.commissionAccessCodeTitle) {
            binding.commissionAccessCodeTitle.setText(title);
        }

    }
    @Override
    public void setInputLayoutFieldsError(int inputLayoutResId, String errorString) {
        if (inputLayoutResId == R.id.layout_access_code) {
            InputLayoutErrorSetter.setInputLayoutError(binding.layoutAccessCode, errorString);
        }
    }

    @Override
    public void showFieldSoftKeyboard(int viewResId) {
        if (viewResId == R.id.input_access_code) {
            SoftKeyboardShower.showSoftKeyboard(binding.inputAccessCode, getActivity());
        }
    }

    /**
     * One class serves both inputs, so an edit to either field re-checks the whole form.
     */
    private class CodeTextWatcher implements TextWatcher {
        private View view;

        private CodeTextWatcher(View view){
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Passing the Next button lets the presenter toggle it directly. This also fires when
            // the presenter itself sets field text after onViewCreated.
            presenter().checkIfFieldsAreEmpty(binding.btnNext);
            presenter().validateFields();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

    }
}
