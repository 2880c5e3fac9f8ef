/*
 * Screen for adding or editing one access code of a lock device, acting as the view for an
 * AccessCodeBasePresenter. newInstance chooses the add or edit presenter depending on whether an
 * existing code is given. onCreate and onViewCreated are forwarded to that presenter, and onCreate
 * passes this fragment in as its view. The view methods here let the presenter fill fields, show
 * or clear errors and toggle panels and buttons. User actions read the name field, the code field
 * and the notification switch and pass their current values to the presenter, which handles
 * saving, deleting, sharing and back navigation. A boolean in the saved state records which
 * presenter kind to rebuild.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.fragments.generic.MvpBaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.model.AccessCode;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.utilities.KeyboardUtility;
import com.telmetia.leopard.utilities.LayoutUtility;
import com.telmetia.leopard.view_presenters.access_code.presenter.AccessCodeBasePresenter;
import com.telmetia.leopard.view_presenters.access_code.presenter.AddAccessCodeUserPresenter;
import com.telmetia.leopard.view_presenters.access_code.presenter.EditAccessCodeUserPresenter;
import com.telmetia.leopard.view_presenters.access_code.view.AddAccessCodeUserView;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import timber.log.Timber;

public class AddAccessCodeUserFragment extends MvpBaseFragment<AccessCodeBasePresenter> implements AddAccessCodeUserView {

    /**
     * Assigned by the binding class when the layout is bound; these view fields are null before
     * binding and again after unbind.
     */
    @BindView(R.id.layout_access_code)
    public TextInputLayout mInputAccessCodeLayout;

    @BindView(R.id.layout_access_code_name)
    public TextInputLayout mInputAccessCodeNameLayout;

    @BindView(R.id.input_access_code_name)
    public EditText mInputAccessCodeName;

    @BindView(R.id.input_access_code)
    public EditText mInputAccessCode;

    @BindView(R.id.btn_panel)
    public ViewGroup mButtonPanel;

    @BindView(R.id.btn_disable_enable_access_code)
    public Button mBtnDisableEnableAccessCode;

    @BindView(R.id.view_group_notification)
    public ViewGroup mNotificationGroupView;

    @BindView(R.id.switch_notification)
    public Switch mSwitchNotification;

    @BindView(R.id.tv_selected_schedule)
    public TextView tvSelectedSchedule;

    /**
     * Exactly one presenter is set: the edit presenter when optAccessCode holds a code, the add
     * presenter otherwise. Both receive the device, position and list. The cast is needed because
     * withFragmentHandler returns the base fragment type.
     */
    public static AddAccessCodeUserFragment newInstance(FragmentHandler handler, SenseDevice device, int position, List<AccessCode> accessCodeList, RxOptional<AccessCode> optAccessCode) {
        final AddAccessCodeUserFragment fragment = new AddAccessCodeUserFragment();
        optAccessCode.ifPresent(accessCode ->
                fragment.setPresenter(EditAccessCodeUserPresenter.with(accessCode, device, position, accessCodeList))
        ).ifNotPresent(() ->
                fragment.setPresenter(AddAccessCodeUserPresenter.with(device, position, accessCodeList))
        );
        return (AddAccessCodeUserFragment) fragment.withFragmentHandler(handler);
    }

    /**
     * Both text fields share this callback, so the currently focused view decides which field is
     * validated. It returns early when the fragment is detached or no view has focus, and does
     * nothing when focus is on some other view. The presenter gets whether that layout already
     * shows an error, plus the trimmed text, so "  1234 " is checked as "1234".
     */
    @OnTextChanged(value = {R.id.input_access_code_name, R.id.input_access_code}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable editable) {
        if (getActivity() == null || getActivity().getCurrentFocus() == null) return;
        switch (getActivity().getCurrentFocus().getId()) {
            case R.id.input_access_code_name:
                presenter().validateIfErrorEnabledForAccessCodeNameLayout(mInputAccessCodeNameLayout.isErrorEnabled(),
                        mInputAccessCodeName.getText().toString().trim());
                break;
            case R.id.input_access_code:
                presenter().validateIfErrorEnabledForAccessCodeLayout(mInputAccessCodeLayout.isErrorEnabled(),
                        mInputAccessCode.getText().toString().trim());
                break;
        }
    }

    @Override
    public void hideAccessCodeValidationError() {
        LayoutUtility.setInputLayoutError(mInputAccessCodeLayout, null);
    }

    @Override
    public void hideNameValidationError() {
        LayoutUtility.setInputLayoutError(mInputAccessCodeNameLayout, null);
    }

    @Override
    public void hideNotificationUI() {
        mNotificationGroupView.setVisibility(View.GONE);
    }

    @Override
    public void onAddNewAccessCodeUI() {
        mButtonPanel.setVisibility(View.GONE);
    }

    /**
     * Hands the current, unsaved field values to the presenter before asking it to handle back, so
     * its decision sees the latest edits; the returned boolean comes straight from the presenter.
     */
    @Override
    public boolean onBackPressed() {
        presenter().getUpdatedValues(
                mInputAccessCodeName.getText().toString(),
                mInputAccessCode.getText().toString(),
                mSwitchNotification.isChecked()
        );
        return presenter().onBackPressed();
    }

    /**
     * The final argument to save and deleteAccessCode is true only for the share button. For the
     * enable/disable button, enableDisableAccessCode runs before save, so that save carries
     * whatever name and code are currently in the fields.
     */
    @OnClick({R.id.btn_delete_access_code, R.id.btn_disable_enable_access_code, R.id.btn_share_access_code, R.id.ll_edit_schedule})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_edit_schedule:
                presenter().editSchedule();
                break;
            case R.id.btn_disable_enable_access_code:
                presenter().enableDisableAccessCode();
                presenter().save(
                        mInputAccessCodeName.getText().toString(),
                        mInputAccessCode.getText().toString(),
                        mSwitchNotification.isChecked(),
                        false
                );
                break;
            case R.id.btn_share_access_code:
                presenter().save(
                        mInputAccessCodeName.getText().toString(),
                        mInputAccessCode.getText().toString(),
                        mSwitchNotification.isChecked(),
                        true
                );
                break;
            case R.id.btn_delete_access_code:
                presenter().deleteAccessCode(
                        mInputAccessCodeName.getText().toString(),
                        mInputAccessCode.getText().toString(),
                        mSwitchNotification.isChecked(),
                        false
                );
        }
    }

    /**
     * Runs after the base onCreate and attaches this fragment to the presenter along with any
     * saved state.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter().onCreate(savedInstanceState, this);
    }

    /**
     * Clearing first drops items already in the menu, so only this screen's save menu is shown.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (menu == null || inflater == null) return;
        menu.clear();
        inflater.inflate(R.menu.menu_fragment_add_edit_access_code, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_add_access_code_user, container, false);
        // Without this flag the fragment never receives onCreateOptionsMenu or
        // onOptionsItemSelected, and the save item would not appear.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onDismissProgress() {
        dismissProgress();
    }

    /**
     * Fills both fields for an existing code and shows the button panel that onAddNewAccessCodeUI
     * hides. The setText calls also fire afterTextChanged, which validates only if one of these
     * fields has focus.
     */
    @Override
    public void onEditAccessCodeUI(String name, String accessCode) {
        mInputAccessCodeName.setText(name);
        mInputAccessCode.setText(accessCode);
        mButtonPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNotificationDisabled() {
        mSwitchNotification.setChecked(false);
    }

    @Override
    public void onNotificationEnabled() {
        mSwitchNotification.setChecked(true);
    }

    /**
     * Performs the same save as onSaveAccessCode, consuming the event; any other item falls
     * through to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save_access_code) {
            presenter().save(
                    mInputAccessCodeName.getText().toString(),
                    mInputAccessCode.getText().toString(),
                    mSwitchNotification.isChecked(),
                    false
            );
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveAccessCode() {
        presenter().save(
                mInputAccessCodeName.getText().toString(),
                mInputAccessCode.getText().toString(),
                mSwitchNotification.isChecked(),
                false
        );
        Timber.w("ON SAVE ACCESS CODE SUCCESS");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores true only for the add presenter; presenterFrom reads this key to choose which
        // presenter to rebuild.
        outState.putBoolean("presenter_type", (presenter() instanceof AddAccessCodeUserPresenter));
    }

    @Override
    public void onScheduleUpdate(String schedule) {
        tvSelectedSchedule.setText(schedule);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter().onViewCreated();
    }

    @Override
    public void setDisableAccessCodeButton() {
        mBtnDisableEnableAccessCode.setText(getStringSafely(R.string.label_disable_access_code));
        mBtnDisableEnableAccessCode.setBackgroundResource(R.color.md_grey_500);
    }

    @Override
    public void setEnableAccessCodeButton() {
        mBtnDisableEnableAccessCode.setText(getStringSafely(R.string.label_enable_access_code));
        mBtnDisableEnableAccessCode.setBackgroundResource(R.color.md_green_500);
    }

    @Override
    public void setErrorLayout() {
        // Passes null for both layouts, the same call the two hide methods make individually.
        LayoutUtility.setInputLayoutError(mInputAccessCodeNameLayout, null);
        LayoutUtility.setInputLayoutError(mInputAccessCodeLayout, null);
    }

    /**
     * Replaces any existing filters on the code field with a single length limit. For example,
     * with maxCharacterCount 6, text that would make the field longer than 6 characters is cut
     * off.
     */
    @Override
    public void setInputFilterAndHint(int maxCharacterCount, String accessCodeHint) {
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(maxCharacterCount);
        mInputAccessCode.setFilters(filterArray);
        mInputAccessCodeLayout.setHint(accessCodeHint);
    }

    /**
     * Also opens the soft keyboard on the code field so the user can correct it straight away.
     */
    @Override
    public void showAccessCodeValidationError(String errorMessage) {
        LayoutUtility.setInputLayoutError(mInputAccessCodeLayout, errorMessage);
        KeyboardUtility.showSoftKeyboard(mInputAccessCode, getActivity());
    }

    @Override
    public void showButtonPanelUI() {
        mButtonPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEnableDisableButton(boolean state) {
        mBtnDisableEnableAccessCode.setVisibility(state ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNameValidationError(String errorMessage) {
        LayoutUtility.setInputLayoutError(mInputAccessCodeNameLayout, errorMessage);
        KeyboardUtility.showSoftKeyboard(mInputAccessCodeName, getActivity());
    }

    @Override
    public void showNotificationUI() {
        mNotificationGroupView.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps in an edit presenter for the given code and immediately attaches it with no saved
     * state, since the lifecycle onCreate has already run.
     */
    @Override
    public void updatePresenter(SenseDevice senseDevice, int position, List<AccessCode> accessCodeList, AccessCode accessCode) {
        setPresenter(EditAccessCodeUserPresenter.with(accessCode, senseDevice, position, accessCodeList));
        presenter().onCreate(null, this);
    }

    @Override
    public AccessCodeBasePresenter presenterFrom(Bundle savedInstanceState) {
        // A missing key reads as false, which selects the edit presenter.
        if (savedInstanceState.getBoolean("presenter_type", false)) {
            return AddAccessCodeUserPresenter.from(savedInstanceState);
        } else {
            return EditAccessCodeUserPresenter.from(savedInstanceState);
        }
    }
}
