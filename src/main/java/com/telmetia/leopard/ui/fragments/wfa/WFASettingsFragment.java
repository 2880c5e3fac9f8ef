package com.telmetia.leopard.ui.fragments.wfa;

import android.os.Bundle;
import android.view.View;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.telmetia.leopard.R;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.view_presenters.commissioning.presenter.wifi_adapter.WifiAdapterSettingsPresenter;
import com.telmetia.leopard.view_presenters.manage_wifi_adapter.view.WifiAdapterSettingsView;

/**
 * Settings screen for a wifi adapter bridge. The presenter drives what is shown through the
 * WifiAdapterSettingsView callbacks, such as setAdapterName.
 */
public class WFASettingsFragment extends Hilt_WFASettingsFragment<WifiAdapterSettingsPresenter> implements WifiAdapterSettingsView {

    /**
     * <p>
     *     Create a new instance of WFASettingsFragment with the supplied fragmentHandler and
     *     bridge
     * </p>
     *
     * @param fragmentHandler New {@link FragmentHandler} object
     * @param bridge New {@link WebBridge} object
     * @return Returns the new WFASettingsFragment
     */
    public static WFASettingsFragment newInstance(FragmentHandler fragmentHandler, WebBridge bridge) {
        // The cast is needed because withFragmentHandler returns the base type. The presenter is
        // set before the handler is attached.
        return (WFASettingsFragment) new WFASettingsFragment()
                .withBridgeDevice(bridge)
                .withFragmentHandler(fragmentHandler);
    }

    /**
     * <p>
     *     Takes in a preference and an object that will determine how the view will present
     * </p>
     *
     * @param preference {@link Preference} object that changed
     * @param value New {@link Object} that we want to change
     * @return Always false
     */
    private boolean onPreferenceChange(Preference preference, Object value) {
        if (equalsPreference(preference, R.string.key_wfa_name)) {
            // The name is trimmed before it reaches the presenter, so leading and trailing spaces
            // are never sent on.
            presenter().onUpdateName(value.toString().trim());
        }
        // Returning false tells the preference framework not to store the typed value itself. The
        // shown name only changes when the presenter calls setAdapterName.
        return false;
    }

    /**
     * <p>
     *     Takes in a preference and calls employed methods based on what the clicked preference is
     * </p>
     *
     * @param preference {@link Preference} object that will be evaluated
     * @return Returns the value from employed method calls
     */
    private boolean onPreferenceClick(Preference preference) {
        if (equalsPreference(preference, R.string.key_wfa_info)) {
            return presenter().goToBridgeInfo();
        }
        else if (equalsPreference(preference, R.string.key_wfa_change_wifi)) {
            return presenter().goToChangeWifi();
        }
        // Clicks on any other key are reported as not handled.
        return false;
    }

    /**
     * <p>
     *     Employs methods to set preference listeners and clicks
     * </p>
     */
    private void setupViews() {
        setOnPreferenceChangeListener(this::onPreferenceChange, R.string.key_wfa_name);
        setOnPreferenceClickListener(this::onPreferenceClick, R.string.key_wfa_info);
        setOnPreferenceClickListener(this::onPreferenceClick, R.string.key_wfa_change_wifi);
    }

    /**
     * <p>
     *     Sets a new WifiAdapterSettingsPresenter for the supplied webBridge as this fragment's presenter
     * </p>
     *
     * @param webBridge {@link WebBridge} that is employed to the WifiAdapterSettingsPresenter
     * @return Returns this fragment
     */
    private WFASettingsFragment withBridgeDevice(WebBridge webBridge) {
        setPresenter(WifiAdapterSettingsPresenter.with(webBridge));
        return this;
    }

    /**
     * <p>
     *     Preference call that creates the preference with the supplied bundle and rootKey
     * </p>
     *
     * @param bundle New {@link Bundle}
     * @param rootKey New {@link String} that might contain the settings coming from XML
     */
    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        // This runs during fragment creation, so the presenter has this view before onViewCreated
        // calls into it.
        presenter().onCreate(bundle, this);
    }

    /**
     * <p>
     *     Method that is called immediately upon return of onCreateView
     * </p>
     *
     * @param view New {@link View} coming from onCreateView
     * @param savedInstanceState New {@link Bundle} that is saved within onCreateView
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners are attached before the presenter's onViewCreated, which may push values into
        // these same preferences.
        setupViews();

        presenter().onViewCreated();

        binding.btnDelete.setOnClickListener(v -> presenter().deleteBridge());
    }

    /**
     * <p>
     *     Restores the presenter from the supplied bundle
     * </p>
     *
     * @param savedInstanceState New {@link Bundle} that maintains changes
     * @return {@link WifiAdapterSettingsPresenter} that is updated from the above bundle
     */
    @Override
    public WifiAdapterSettingsPresenter presenterFrom(Bundle savedInstanceState) {
        // After a restore the presenter is rebuilt from the bundle, not from the bridge given to
        // newInstance.
        return WifiAdapterSettingsPresenter.from(savedInstanceState);
    }

    /**
     * <p>
     *     Sets the adapter name into the preference and set the summary for the preference based on a string resource
     * </p>
     *
     * @param name New {@link String} containing the adapter name
     */
    @Override
    public void setAdapterName(String name) {
        ((EditTextPreference) findPreference(R.string.key_wfa_name)).setText(name);
        // Text and summary are both set, so the edit dialog and the list row show the same name.
        // The cast requires the key_wfa_name preference to be an EditTextPreference.
        setPreferenceSummary(R.string.key_wfa_name, name);
    }
}
