/*
 * Read-only screen that shows a bridge's manufacturer, model, serial number and firmware versions
 * as preference summaries. newInstance stores the WebBridge and the navigation handler,
 * onCreatePreferences inflates the preference XML, and onResume fills every summary and the screen
 * title each time the screen comes back to the foreground. mDevice must be set by newInstance
 * before the first resume, because onResume dereferences it.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.lock.model.WebBridge;
import com.telmetia.leopard.api.lock.model.WebBridgeAttributeGroup;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.VersionUtility;

public class BridgeInformationFragment extends BasePreferenceFragment {

    //=========================================================================
    // Data

    public WebBridge mDevice;

    //=========================================================================
    // Factory methods

    public static BridgeInformationFragment newInstance(FragmentHandler fragmentHandler, WebBridge webBridge) {
        final BridgeInformationFragment bridgeInformationFragment = new BridgeInformationFragment();
        bridgeInformationFragment.mDevice = webBridge;
        return (BridgeInformationFragment) bridgeInformationFragment.withFragmentHandler(fragmentHandler);
    }

    //=========================================================================
    // Lifecycle methods

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        addPreferencesFromResource(R.xml.bridge_information_preferences);
    }

    //=========================================================================
    // Overridden methods

    @Override
    public void onResume() {
        super.onResume();

        // If the bridge has no attribute group, an empty one is built instead, so each attribute
        // is absent and falls back to its default; here the manufacturer falls back to the
        // generic_unknown string.
        final String manufacturerName = mDevice.attributes().or(WebBridgeAttributeGroup
                .builder().build()).get().manufacturerName().or(getStringSafely(R.string.generic_unknown)).get();

        final String modelName = mDevice.modelName().or(getStringSafely(R.string.generic_unknown)).get();

        final String serialNumber = mDevice.serialNumber().or(getStringSafely(R.string.generic_unknown)).get();

        // Firmware versions that are absent default to "0.0", in the same way as the manufacturer
        // lookup above.
        final String bleFirmwareVersion = mDevice.attributes().or(WebBridgeAttributeGroup
                .builder().build()).get().bleFirmwareVersion().or("0.0").get();
        final String mainFirmwareVersion = mDevice.attributes().or(WebBridgeAttributeGroup
                .builder().build()).get().mainFirmwareVersion().or("0.0").get();

        setPreferenceSummary(R.string.key_manufacturer_name, manufacturerName);
        setPreferenceSummary(R.string.key_model_number, modelName);
        setPreferenceSummary(R.string.key_serial_number, serialNumber);

        // The BLE firmware version goes through VersionUtility.trim before it is shown.
        setPreferenceSummary(R.string.key_ble_firmware_version, VersionUtility.trim(bleFirmwareVersion));

        // The title of the main firmware entry is replaced from a resource at runtime, next to its
        // summary.
        setPreferenceTitle(R.string.key_main_firmware_version, getString(R.string.firmware_version));
        setPreferenceSummary(R.string.key_main_firmware_version,
                Strings.defaultIfEmpty(mainFirmwareVersion, getStringSafely(R.string.unknown_error)));

        // The activity title is reset on each resume.
        setTitle(getString(R.string.bridge_information));
    }
}
