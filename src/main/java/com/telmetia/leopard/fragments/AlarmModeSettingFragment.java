/*
 * Preference screen for a lock device's alarm settings, backed by an AlarmModeSettingsPresenter
 * built from the device in newInstance. onCreatePreferences hands setup to the presenter.
 * onViewCreated then looks up the alarm-mode switches, the sensitivity slider and their categories
 * by string keys, wires the three switches to onPreferenceClick, and tells the presenter the view
 * is ready. The view methods let the presenter remove modes, show or hide the sensitivity
 * category, and set the slider. On back press the presenter receives the current switch states and
 * slider value.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreference;

import com.telmetia.leopard.R;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.ui.fragments.generic.MVPBasePreferenceFragment;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.SeekBarPreference;
import com.telmetia.leopard.view_presenters.settings.presenter.AlarmModeSettingsPresenter;
import com.telmetia.leopard.view_presenters.settings.view.AlarmModeSettingsView;

public class AlarmModeSettingFragment extends MVPBasePreferenceFragment<AlarmModeSettingsPresenter> implements AlarmModeSettingsView {

    /**
     * These preference fields stay null until onViewCreated looks them up.
     */
    public PreferenceCategory mAlarmModeCategory;
    public SwitchPreference mDisableAlarm;
    public SwitchPreference mBeepMode;
    public SwitchPreference mForcedEntryMode;
    public SeekBarPreference mAlarmSensitivity;
    public PreferenceCategory mAlarmSensitivityCategory;

    public static AlarmModeSettingFragment newInstance(FragmentHandler handler, SenseDevice device) {
        final AlarmModeSettingFragment fragment = (AlarmModeSettingFragment) new AlarmModeSettingFragment()
                .withFragmentHandler(handler);
        fragment.withSenseDevice(device);
        return fragment;
    }

    /**
     * Replaces any current presenter with one for this device; newInstance calls it after
     * attaching the handler.
     */
    public final AlarmModeSettingFragment withSenseDevice(SenseDevice senseDevice) {
        setPresenter(AlarmModeSettingsPresenter.with(senseDevice));
        return this;
    }

    @Override
    public void hideAlarmSensitivityPreference() {
        // Removes the whole category from the screen while the field keeps its reference, so
        // showAlarmSensitivityPreference can add the same category back.
        getPreferenceScreen().removePreference(mAlarmSensitivityCategory);
    }

    @Override
    public boolean onBackPressed() {
        return presenter().handleBackPress(
                mDisableAlarm.isChecked(),
                mBeepMode.isChecked(),
                mForcedEntryMode.isChecked(),
                mAlarmSensitivity.getValue()
        );
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        presenter().onCreate(savedInstanceState, this);
    }

    /**
     * The returned boolean tells the preference framework whether the click was handled; only the
     * three switches use this listener, and the slider does not.
     */
    public boolean onPreferenceClick(Preference preference) {
        return presenter().handlePreferenceClicked(preference.getKey());

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAlarmModeCategory = (PreferenceCategory) findPreference(getStringSafely(R.string.key_alarm_mode_category));
        mAlarmSensitivityCategory = (PreferenceCategory) findPreference(getStringSafely(R.string.key_alarm_sensitivity_category));
        mDisableAlarm = (SwitchPreference) findPreference(getStringSafely(R.string.key_disable_alarm_mode));
        mBeepMode = (SwitchPreference) findPreference(getStringSafely(R.string.key_beep_mode));
        mForcedEntryMode = (SwitchPreference) findPreference(getStringSafely(R.string.key_forced_entry_mode));
        mAlarmSensitivity = (SeekBarPreference) findPreference(getStringSafely(R.string.key_alarm_sensitivity));

        mDisableAlarm.setOnPreferenceClickListener(this::onPreferenceClick);
        mBeepMode.setOnPreferenceClickListener(this::onPreferenceClick);
        mForcedEntryMode.setOnPreferenceClickListener(this::onPreferenceClick);
        presenter().onViewCreated();
    }

    @Override
    public void removeAlarmMode(@StringRes int resId) {
        // Searches only inside the alarm-mode category, and a key that is not found, for example a
        // mode already removed, is ignored.
        Preference preference = mAlarmModeCategory.findPreference(getStringSafely(resId));
        if (preference != null) mAlarmModeCategory.removePreference(preference);
    }

    @Override
    public void setAlarmSensitivity(int progress) {
        // Guards against calls that arrive before onViewCreated has found the slider.
        if (mAlarmSensitivity != null)
            mAlarmSensitivity.setValue(progress);
    }


    @Override
    public void showAlarmSensitivityPreference() {
        getPreferenceScreen().addPreference(mAlarmSensitivityCategory);
    }

    @Override
    public AlarmModeSettingsPresenter presenterFrom(Bundle savedInstanceState) {
        // Rebuilds the presenter from saved state, independent of the device passed to
        // newInstance.
        return AlarmModeSettingsPresenter.from(savedInstanceState);

    }
}
