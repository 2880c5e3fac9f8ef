/*
 * Shows a lock's settings as a preference screen and hands every user action to a
 * LockSettingsPresenter, which writes results back through the LockSettingsView setters. The
 * presenter is either built from a device in newInstance or rebuilt from saved state in
 * presenterFrom. onCreatePreferences passes this fragment to the presenter first. onViewCreated
 * then resolves the preference fields and attaches listeners before calling
 * presenter().onViewCreated(). Clicks and value changes are matched against those fields and
 * turned into presenter calls, with switch states sent as 1 or 0.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.ArrayRes;
import androidx.annotation.Nullable;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import butterknife.OnClick;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.custom_preferences.PreferenceWithBadge;
import com.telmetia.leopard.fragments.generic.MVPBasePreferenceFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.view_presenters.settings.presenter.LockSettingsPresenter;
import com.telmetia.leopard.view_presenters.settings.view.LockSettingsView;

public class LockSettingsFragment
        extends MVPBasePreferenceFragment<LockSettingsPresenter>
        implements LockSettingsView {
    /**
     * All of these stay null until hookUpView runs. The casts there throw ClassCastException if
     * the preference under a key has a different type.
     */
    public ListPreference            mAutoLock;
    public SwitchPreference          mLockLeaveLocking;
    public SwitchPreference          mKeyPressBeep;
    public Preference                mAlarmMode;
    public PreferenceWithBadge       mWifiConfig;
    public EditTextPreference        mLockName;
    public Preference                mLockInformationPreference;
    public Preference                mPushNotifications;
    public PreferenceWithBadge       mFirmwareSettings;

    public static LockSettingsFragment newInstance(final FragmentHandler fragmentHandler,
                                                   final SenseDevice device) {
        final LockSettingsFragment fragment = new LockSettingsFragment();
        // The presenter holds the device for this screen, so it is set before the fragment handler
        // is attached and returned.
        fragment.setPresenter(LockSettingsPresenter.with(device));
        return (LockSettingsFragment) fragment.withFragmentHandler(fragmentHandler);
    }

    public final void hookUpView() {
        mAlarmMode = findPreference(getStringSafely(R.string.key_alarm_mode));
        mAutoLock = (ListPreference) findPreference(getStringSafely(R.string.key_auto_lock));
        mLockLeaveLocking = (SwitchPreference) findPreference(getStringSafely(R.string.key_one_touch_locking));
        mKeyPressBeep = (SwitchPreference) findPreference(getStringSafely(
                R.string.key_keypress_beep));
        mWifiConfig = (PreferenceWithBadge) findPreference(getStringSafely(R.string.key_wifi_config));
        mLockInformationPreference = findPreference(getStringSafely(R.string.key_lock_information));
        mLockName = (EditTextPreference) findPreference(getStringSafely(R.string.key_lock_name));
        mPushNotifications = findPreference(getStringSafely(
                R.string.key_push_notifications));
        mFirmwareSettings = (PreferenceWithBadge) findPreference(getStringSafely(R.string.key_firmware_settings));

        // Every listed key shares one click handler. The registration preference has no field, so
        // onPreferenceClick matches it by key instead.
        setOnPreferenceClickListener(this::onPreferenceClick,
                R.string.key_alarm_mode,
                R.string.key_auto_lock,
                R.string.key_one_touch_locking,
                R.string.key_keypress_beep,
                R.string.key_wifi_config,
                R.string.key_lock_information,
                R.string.key_lock_name,
                R.string.key_push_notifications,
                R.string.key_firmware_settings,
                R.string.key_registration_settings);

        // Only these two preferences take a change listener, so only their new values pass through
        // onPreferenceChange before being stored.
        mAutoLock.setOnPreferenceChangeListener(this::onPreferenceChange);
        mLockName.setOnPreferenceChangeListener(this::onPreferenceChange);
    }

    @OnClick(R.id.btn_delete)
    public void onClick(final View view) {
        // Only the delete button is bound to this method; any other id is ignored.
        switch (view.getId()) {
            case R.id.btn_delete:
                presenter().deleteDevice();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
        // The presenter receives the saved state and this view before the view exists; setters
        // that use the preference fields need hookUpView to have run first.
        presenter().onCreate(savedInstanceState, this);
    }

    /**
     * The result goes back to the preference framework: true lets the preference store the new
     * value, false keeps the old one. That happens when the presenter rejects the update or the
     * preference is not one of the two handled here.
     */
    public final boolean onPreferenceChange(final Preference preference, final Object o) {
        if (preference.equals(mAutoLock)) {
            // The list stores entry values as strings, so "30" becomes 30 before reaching the
            // presenter. A value that is not an integer string throws NumberFormatException here.
            return presenter().updateAutoLock(Integer.valueOf(o.toString()));
        }
        else if (preference.equals(mLockName)) {
            // Surrounding spaces are dropped, so "  Front Door " is sent as "Front Door".
            return presenter().updateDeviceName(o.toString().trim());
        }
        return false;
    }

    public final boolean onPreferenceClick(final Preference preference) {
        if (preference.equals(mAlarmMode)) {
            return presenter().showAlarmModeSetting();
        }
        else if (preference.equals(mLockLeaveLocking)) {
            // Preference.performClick toggles a switch before calling the click listener, so
            // isChecked is already the new state, sent as 1 for on and 0 for off.
            return presenter().updateOneTouchLocking(mLockLeaveLocking.isChecked() ? 1 : 0);
        }
        else if (preference.equals(mKeyPressBeep)) {
            return presenter().updateKeyPressBeep(mKeyPressBeep.isChecked() ? 1 : 0);
        }
        else if (preference.equals(mLockInformationPreference)) {
            return presenter().showDeviceInformation();
        }
        else if (preference.equals(mPushNotifications)) {
            return presenter().showNotificationSettings();
        }
        else if (preference.equals(mWifiConfig)) {
            return presenter().showDeviceWifiConfiguration();
        }
        else if (preference.equals(mFirmwareSettings)) {
            return presenter().showFirmwareUpdate();
        }
        else if (Strings.equalsIgnoreCase(preference.getKey(), getStringSafely(R.string.key_registration_settings))) {
            return presenter().registerDevice();
        }
        return false;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fields are assigned before the presenter is told the view exists, so setter calls
        // that follow find them set.
        hookUpView();
        presenter().onViewCreated();
    }

    @Override
    public LockSettingsPresenter presenterFrom(final Bundle savedInstance) {
        return LockSettingsPresenter.from(savedInstance);
    }

    @Override
    public void setAlarmMode(final int alarmMode) {
        setPreferenceSummary(R.string.key_alarm_mode, alarmMode);
    }

    @Override
    public void setAutoLockEntries(@ArrayRes final int entries,
                                   @ArrayRes final int entryValues) {
        // Labels and values come from two array resources and pair up by index, so both arrays
        // need the same length.
        mAutoLock.setEntries(entries);
        mAutoLock.setEntryValues(entryValues);
    }

    @Override
    public void setAutoLockTime(final int autoLockTime) {
        // The value must equal one of the entry value strings, for example 30 as "30", for the
        // list to show a matching entry.
        mAutoLock.setValue(Integer.toString(autoLockTime));
    }

    @Override
    public void setBeeper(final boolean beep) {
        setPreferenceChecked(R.string.key_keypress_beep, beep);
    }

    @Override
    public void setFirmwareSettingsBadgeCount(final int count) {
        mFirmwareSettings.setUpdateCount(count);
    }

    @Override
    public void setLockAndLeave(final boolean lockAndLeave) {
        setPreferenceChecked(R.string.key_one_touch_locking, lockAndLeave);
    }

    @Override
    public void setLockName(final String lockNameFormatted) {
        mLockName.setText(lockNameFormatted);
        // The summary is read back from the stored text, so it shows the same formatted name the
        // edit dialog starts with.
        mLockName.setSummary(mLockName.getText());
    }

    @Override
    public void setWifiConfigSettingsBadgeCount(final int count) {
        mWifiConfig.setUpdateCount(count);
    }

    @Override
    public void showRegistration(final int count) {
        // Returns without change when the fragment is not attached, so no preference lookup runs
        // then.
        if (!isAdded()) {
            return;
        }
        final Preference preference = findPreference(R.string.key_registration_settings);
        // Only a badge preference is shown, with the count on it; otherwise the registration entry
        // is hidden.
        if (preference instanceof PreferenceWithBadge) {
            preference.setVisible(true);
            ((PreferenceWithBadge) preference).setUpdateCount(count);
        }
        else {
            preference.setVisible(false);
        }
    }

}
