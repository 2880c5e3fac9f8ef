/*
 * Shows a bridge's details as preference rows: manufacturer, model, serial number, BLE firmware
 * and main firmware. newInstance creates the fragment through BridgeInformationFragmentFactory,
 * stores the bridge via BridgeInformationFragmentBinder and attaches the fragment handler.
 * onCreatePreferences loads the preference XML. Each onResume calls BridgeInfoFormatter with this
 * fragment and sets the title. formatBridgeInformation ends by calling
 * BridgeInfoFirmwareFormatter, and formatFirmware passes its version to
 * BridgeInfoFirmwareTitleUpdater. The private methods read mDevice and substitute a default text
 * or version whenever a value is absent.
 */
package com.telmetia.leopard.ui.fragments.wfa;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.reflect.BridgeInfoFirmwareFormatter;
import app.reflect.BridgeInfoFirmwareTitleUpdater;
import app.reflect.BridgeInfoFormatter;
import app.reflect.BridgeInfoPreferenceAdder;
import app.reflect.BridgeInfoPreferenceSetter;
import app.reflect.BridgeInfoPreferenceTitleSetter;
import app.reflect.BridgeInfoStringAccessor;
import app.reflect.BridgeInfoStringReader;
import app.reflect.BridgeInfoTitleSetter;
import app.reflect.BridgeInformationFragmentBinder;
import app.reflect.BridgeInformationFragmentFactory;
import app.reflect.VersionTrimCaller;

import com.telmetia.leopard.R;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.model.lock.data.WebBridgeAttributeGroup;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.Strings;

import dagger.hilt.android.AndroidEntryPoint;

import org.jetbrains.annotations.NotNull;

@AndroidEntryPoint
public class BridgeInformationFragment extends Hilt_BridgeInformationFragment {

    /**
     * The bridge whose details are shown; set only by withBridgeDevice and read without a null
     * check by the formatting methods, so it must be set before they run.
     */
    private WebBridge mDevice;

    public BridgeInformationFragment() {
    }

    @NotNull
    public static BridgeInformationFragment newInstance(@Nullable FragmentHandler fragmentHandler, @NonNull WebBridge lock) throws Throwable {
        // The bridge is stored before the handler is attached, and the final result is cast back
        // to this class; any failure propagates as Throwable.
        return (BridgeInformationFragment) BridgeInformationFragmentBinder.withBridgeDevice(
                BridgeInformationFragmentFactory.newBridgeInformationFragment(), lock)
                .withFragmentHandler(fragmentHandler);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Only loads the preference rows; their summaries stay empty until onResume formats them.
        BridgeInfoPreferenceAdder.addPreferencesFromResource(this, R.xml.bridge_information_prefrence_refreshed);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Formatting runs on every resume, so the rows are refilled from the stored bridge each
        // time the screen returns.
        BridgeInfoFormatter.formatBridgeInformation(this);
        BridgeInfoTitleSetter.setTitleSilently(this, BridgeInfoStringAccessor.getString(this, R.string.bridge_information_refreshed));
    }

    @NonNull
    private BridgeInformationFragment withBridgeDevice(@NonNull final WebBridge device) {
        // Returns this so creation can chain the handler call straight after.
        this.mDevice = device;
        return this;
    }

    private void formatBridgeInformation() throws Throwable {
        // A bridge with no attributes gets an empty attribute group, so each attribute read below
        // falls back to its own default instead of failing.
        WebBridgeAttributeGroup attributeGroup = this.mDevice.attributes().or(WebBridgeAttributeGroup.builder().build()).get();

        // A missing manufacturer, model or serial number shows the generic unknown text; model and
        // serial come from the bridge itself, not from the attribute group.
        BridgeInfoPreferenceSetter.setPreferenceSummary(this, R.string.key_manufacturer_name,
                attributeGroup.manufacturerName().or(BridgeInfoStringReader.getSafeString(this, R.string.generic_unknown)).get());

        BridgeInfoPreferenceSetter.setPreferenceSummary(this, R.string.key_model_number,
                this.mDevice.modelName().or(BridgeInfoStringReader.getSafeString(this, R.string.generic_unknown)).get());

        BridgeInfoPreferenceSetter.setPreferenceSummary(this, R.string.key_serial_number,
                this.mDevice.serialNumber().or(BridgeInfoStringReader.getSafeString(this, R.string.generic_unknown)).get());

        // A missing BLE firmware version defaults to 0.0 before VersionTrimCaller trims it.
        BridgeInfoPreferenceSetter.setPreferenceSummary(this, R.string.key_ble_firmware_version,
                VersionTrimCaller.trimVersion(attributeGroup.bleFirmwareVersion().or("0.0").get()));

        BridgeInfoFirmwareFormatter.formatFirmware(this);
    }

    /**
     * Formats the Firmware version
     */
    private void formatFirmware() throws Throwable {
        // Same fallback chain as above: with no attributes, the empty group has no main firmware
        // version either, so the value becomes 0.0.
        String firmwareVersion = mDevice.attributes()
                                        .or(WebBridgeAttributeGroup.builder().build())
                                        .get()
                                        .mainFirmwareVersion()
                                        .or("0.0")
                                        .get();

        BridgeInfoFirmwareTitleUpdater.updateFirmwareTitle(this, firmwareVersion);
    }

    private void updateFirmwareTitleWith(String firmwareVersion) throws Throwable {
        // The main firmware row gets its title from a string resource before its summary is
        // filled.
        BridgeInfoPreferenceTitleSetter.setPreferenceTitle(this, R.string.key_main_firmware_version,
                BridgeInfoStringAccessor.getString(this, R.string.main_firmware_version));

        // Strings.defaultIfEmpty replaces an empty firmwareVersion with the unknown-error text;
        // any non-empty value is shown as passed.
        BridgeInfoPreferenceSetter.setPreferenceSummary(this, R.string.key_main_firmware_version,
                Strings.defaultIfEmpty(firmwareVersion, BridgeInfoStringReader.getSafeString(this, R.string.unknown_error)));
    }

}
