/*
 * Shows the settings screen for a Wi-Fi adapter bridge as a preference list and forwards user
 * actions to a WifiAdapterSettingsPresenter, which drives the screen back through setAdapterName.
 * newInstance attaches a presenter built from the bridge. onCreatePreferences hands the presenter
 * this view. onViewCreated registers change and click listeners for the name, info and
 * change-Wi-Fi preferences, then tells the presenter the view exists. The delete button is bound
 * separately through a click annotation.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import butterknife.OnClick;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.lock.model.WebBridge;
import com.telmetia.leopard.fragments.generic.MVPBasePreferenceFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.view_presenters.wifi_adapter.commissioning.presenter.WifiAdapterSettingsPresenter;
import com.telmetia.leopard.view_presenters.wifi_adapter.view.WifiAdapterSettingsView;

public class WFASettingsFragment extends MVPBasePreferenceFragment<WifiAdapterSettingsPresenter>
        implements WifiAdapterSettingsView {

    @NonNull
    public static WFASettingsFragment newInstance(@NonNull FragmentHandler handler,
                                                  @NonNull WebBridge bridge) {

        final WFASettingsFragment settingsFragment = new WFASettingsFragment();
        final WifiAdapterSettingsPresenter presenter = WifiAdapterSettingsPresenter.with(bridge);

        settingsFragment.setPresenter(presenter);

        // The cast is needed because withFragmentHandler is not declared to return this subclass.
        return (WFASettingsFragment) settingsFragment.withFragmentHandler(handler);
    }

    @OnClick(R.id.btn_delete)
    public void onClick() {
        presenter().deleteBridge();
    }

    @Override
    public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
        presenter().onCreate(savedInstanceState, this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both click keys below share onPreferenceClick, which tells them apart by key.
        setOnPreferenceChangeListener(this::onPreferenceChange, R.string.key_wfa_name);
        setOnPreferenceClickListener(this::onPreferenceClick, R.string.key_wfa_info);
        setOnPreferenceClickListener(this::onPreferenceClick, R.string.key_wfa_change_wifi);
        presenter().onViewCreated();
    }

    @Override
    public WifiAdapterSettingsPresenter presenterFrom(final Bundle savedInstanceState) {
        return WifiAdapterSettingsPresenter.from(savedInstanceState);
    }

    @Override
    public void setAdapterName(final String name) {
        // The cast assumes the name preference is an EditTextPreference; setting its text makes
        // the edit dialog open with the current name, and the summary shows that name in the list.
        EditTextPreference editTextPreference = (EditTextPreference) findPreference(R.string.key_wfa_name);
        editTextPreference.setText(name);
        setPreferenceSummary(R.string.key_wfa_name, name);
    }

    public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
        if (equalsPreference(preference, R.string.key_wfa_name)) {
            // Surrounding whitespace is trimmed before the presenter sees the name, so "  Hall  "
            // is sent as "Hall".
            final String updatedName = newValue.toString().trim();
            presenter().onUpdateName(updatedName);
        }
        // Returning false tells the preference framework not to store the typed value itself, so
        // the shown name changes only when setAdapterName is called.
        return false;
    }

    public final boolean onPreferenceClick(final Preference preference) {
        if (equalsPreference(preference, R.string.key_wfa_info)) {
            // The presenter's boolean becomes the click result, telling the framework whether the
            // click was handled; any other key falls through to false.
            return presenter().goToBridgeInfo();
        }
        else if (equalsPreference(preference, R.string.key_wfa_change_wifi)) {
            return presenter().goToChangeWifi();
        }
        return false;
    }
}
