/*
 * Integration rule that passes when the lock's main firmware version is at or above a minimum that
 * depends on the device type. Its confirmation flow asks the firmware update manager for the
 * latest firmware for the lock and pushes an update dialog built from the emitted result.
 */
package com.telmetia.leopard.utilities;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.telmetia.leopard.R;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes;
import com.telmetia.leopard.ui.fragments.lock_settings.FirmwareUpdateDialogFragment;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.ui.fragments.manager.FragmentTransition;
import com.telmetia.leopard.utilities.cache_manager.SenseFirmwareUpdateManager;

import timber.log.Timber;

public class SupportedFirmwareVersionRule extends IntegrationRule {

    public static SupportedFirmwareVersionRule isSupportedFirmwareVersion() {
        return new SupportedFirmwareVersionRule();
    }

    @Override
    @StringRes
    public int name(SenseDevice lock) {
        return R.string.integration_req_compatible_firmware;
    }

    @Override
    @DrawableRes
    public int image(SenseDevice lock) {
        return R.drawable.integration_req_progress_1;
    }

    @Override
    public boolean fulfilled(SenseDevice lock) {
        // A missing attributes object or firmware version becomes an empty string and then "0.0".
        // That value is below both minimums, since its second part, 0, is less than 7 and its
        // first part, 0, is less than 4, so the rule fails.
        String version = Strings.defaultIfEmpty(lock.attributes().or(new SenseDeviceAttributes()).get().mainFirmwareVersion().or("").get(), "0.0");
        String supportedFirmware;
        // DENALI locks must reach 0.7.50920, and every other device type must reach 4.29.000.
        if (lock.deviceType().is(SenseDevice.DeviceType.DENALI)) {
            supportedFirmware = "0.7.50920";
            return VersionUtility.compare(VersionUtility.trim(version), VersionUtility.trim(supportedFirmware)) >= 0;
        }
        supportedFirmware = "4.29.000";
        // Both sides are trimmed and then compared. Because the test is ">= 0", an equal version
        // passes. For example, 4.30.1 against 4.29 gives equal first parts and then 30 > 29, which
        // returns 1 and fulfils the rule.
        return VersionUtility.compare(VersionUtility.trim(version), VersionUtility.trim(supportedFirmware)) >= 0;

    }

    @Override
    public void startConfirmationFlow(@NonNull SenseDevice lock, Fragment fragment, FragmentHandler handler) {
        // An error from the lookup is only logged, so the user gets no dialog and no message.
        SenseFirmwareUpdateManager.firmwareUpdateManager()
                .latestFirmwareFor(lock, true)
                .subscribe(d -> {
                    handler.push(fragment.getActivity(), FirmwareUpdateDialogFragment.newInstance(handler, lock, d),
                            FragmentTransition.sliding());
                }, Timber::e);
    }
}
