/*
 * Drives a firmware-update dialog for a lock and, optionally, a Wi-Fi bridge. The presenter is
 * built with `with` or rebuilt by `from` from a Bundle that `saveState` wrote, and the flag
 * setters must run before `onViewCreated`, because `updateUI` reads them while filling the view.
 * When no firmware is offered the dialog only shows the lock's installed version. Otherwise
 * offered and installed versions are compared to pick the visible layouts and update controls, and
 * the firmware that needs no update may be nulled out. `checkNetworkAndStartUpdate` then checks
 * the network, may query the lock over BLE, and pushes the progress fragment with whatever
 * firmware fields remain.
 */
package com.telmetia.leopard.view_presenters.settings.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.reflect.AccountProvider;
import app.reflect.BooleanUtilBridge;
import app.reflect.BundleParcelableReader;
import app.reflect.BundleSerializableReader;
import app.reflect.FragmentTransitionFactory;
import app.reflect.SystemVersionCheck;
import app.reflect.UserIdBridge;
import app.reflect.VersionComparator;
import app.reflect.VersionTrimCaller;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.bluetooth.SenseBleDeviceService;
import com.telmetia.leopard.model.firmware.Firmware;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.model.lock.data.WebBridgeAttributeGroup;
import com.telmetia.leopard.ui.fragments.lock_settings.FirmwareUpdateProgressFragment;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceAttributesUtilityKt;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceTypeUtilityKt;
import com.telmetia.leopard.utilities.sense_device_utilities.SenseDeviceUtilityKt;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.settings.view.FirmwareUpdateDialogView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.logging.core.Logger;

public class FirmwareUpdateDialogPresenter extends BasePresenter<FirmwareUpdateDialogView> {

    /**
     * Bundle keys shared by `saveState` and `from`; the lock and bridge themselves are stored
     * under their class simple names instead.
     */
    private static final String CUSTOM_MESSAGE_TITLE = "custom_message";
    private static final String LOCK_FIRMWARE_TITLE = "lock_Firmware";
    private static final String BRIDGE_FIRMWARE_TITLE = "bridgeFirmware";
    private boolean isMandatoryFirmwareUpdate = false;
    private boolean isBleFirmwareSupported = false;
    /**
     * The lock being updated; it is never null when built through `with`, and most UI branches
     * read its type and attributes.
     */
    private SenseDevice mLock;
    /**
     * Offered firmware for the lock and the bridge; `updateUIExtended` may set one of them to
     * null, which changes what `saveState` and `startUpdate` later pass on.
     */
    private Firmware mLockFirmware;
    private Firmware mBridgeFirmware;
    private WebBridge mWebBridge;
    /**
     * Optional text that replaces the lock firmware description; a restored presenter holds an
     * empty string rather than null.
     */
    private String mCustomMessage;
    private boolean isMandatoryFirmwareUpdateForRemoteLock = false;


    public FirmwareUpdateDialogPresenter(@NonNull SenseDevice lock,
                                         @NonNull Firmware lockFirmware) {
        mLock = lock;
        mLockFirmware = lockFirmware;
    }

    @NonNull
    public static FirmwareUpdateDialogPresenter with(@NonNull SenseDevice lock,
                                                     @NonNull Firmware lockFirmware) {
        return new FirmwareUpdateDialogPresenter(lock, lockFirmware);
    }

    @NonNull
    public static FirmwareUpdateDialogPresenter from(@NonNull Bundle bundle) {
        // Reads back exactly the keys written by `saveState`, so a missing custom message becomes
        // an empty string, and `setLockFirmwareUpdateInfo` then falls back to the firmware
        // description.
        final SenseDevice senseDevice = BundleParcelableReader.readParcelableFromBundle(bundle, SenseDevice.class.getSimpleName(), SenseDevice.class);
        final WebBridge webBridge = BundleParcelableReader.readParcelableFromBundle(bundle, WebBridge.class.getSimpleName(), WebBridge.class);
        String customMessage = bundle.getString(CUSTOM_MESSAGE_TITLE, "");
        Firmware lockFirmware = BundleSerializableReader.readSerializableFromBundle(bundle, LOCK_FIRMWARE_TITLE, Firmware.class);
        Firmware webBridgeFirmware = BundleSerializableReader.readSerializableFromBundle(bundle, BRIDGE_FIRMWARE_TITLE, Firmware.class);
        return with(senseDevice, lockFirmware)
                .withBridgeFirmware(webBridgeFirmware, webBridge)
                .withCustomMessage(customMessage);
    }

    /*
     * Compares two firmware versions after trimming both of them.
     * */
    private int compareFirmwareVersions(String firmware1, String firmware2) {
        // Callers only test the result against zero, so only equality after trimming decides
        // whether an update is offered.
        return VersionComparator.compareVersions(VersionTrimCaller.trimVersion(firmware1), VersionTrimCaller.trimVersion(firmware2));
    }

    @Override
    public void saveState(@Nullable Bundle outState) {
        super.saveState(outState);
        // A null custom message is stored as an empty string; firmware fields already nulled by
        // `updateUIExtended` are saved as null, so a restored dialog shows only the remaining
        // firmware.
        outState.putString(CUSTOM_MESSAGE_TITLE, Strings.emptyIfNull(mCustomMessage));
        outState.putParcelable(SenseDevice.class.getSimpleName(), mLock);
        outState.putParcelable(WebBridge.class.getSimpleName(), mWebBridge);
        outState.putSerializable(LOCK_FIRMWARE_TITLE, mLockFirmware);
        outState.putSerializable(BRIDGE_FIRMWARE_TITLE, mBridgeFirmware);
    }

    private String getBridgeFirmwareVersion(WebBridge webBridge) {
        // A bridge without attributes, or without a main firmware version, reports "0.0", so it
        // always differs from any offered version other than "0.0".
        WebBridgeAttributeGroup ta = webBridge.attributes().or(WebBridgeAttributeGroup.builder().build()).get();
        return ta.mainFirmwareVersion().or("0.0").get();
    }

    /**
     * When true, the dialog only displays the lock's current version and hides the update button.
     */
    private boolean lockAndBridgeFirmwareAreNull() {
        return mLockFirmware == null && mBridgeFirmware == null;
    }

    /**
     * Unlike the chainable `withBridgeFirmware` and `withCustomMessage`, these three flag setters
     * return nothing, and they only take effect if they are called before `onViewCreated`.
     */
    public void withMandatoryFirmware(boolean isMandatoryFirmwareUpdate) {
        this.isMandatoryFirmwareUpdate = isMandatoryFirmwareUpdate;
    }

    public void withBleFirmwareSupported(boolean isBleFirmwareSupported) {
        this.isBleFirmwareSupported = isBleFirmwareSupported;
    }

    public FirmwareUpdateDialogPresenter withBridgeFirmware(Firmware firmware, WebBridge bridge) {
        mBridgeFirmware = firmware;
        mWebBridge = bridge;
        return this;
    }

    public FirmwareUpdateDialogPresenter withCustomMessage(String customMessage) {
        mCustomMessage = customMessage;
        return this;
    }

    public void withMandatoryBluetoothFirmwareUpdateForWifiLock(boolean isMandatory) {
        this.isMandatoryFirmwareUpdateForRemoteLock = isMandatory;
    }

    @Override
    public void onViewCreated() {
        // The permission request does not block rendering, since `updateUI` runs right after it
        // either way; note that this condition covers more lock kinds than the button check in
        // `updateUI`.
        if (SystemVersionCheck.isAboveOsVersion(31) && !MainApp.getSettingsInstance().getBlePermissionFlag() && (DeviceTypeUtilityKt.isSenseLock(mLock) || DeviceTypeUtilityKt.isEncodeFamilyBleLock(mLock) || SenseDeviceUtilityKt.isFirmwareUpdateOverBLEAvailable(mLock))) {
            view().ifPresent(FirmwareUpdateDialogView::requestBlePermission);
        }
        view().ifPresent(this::updateUI);
    }

    private void updateUI(FirmwareUpdateDialogView view) {
        setTitle(view);
        // Info-only case: the image, name and installed version (defaulting to "0.0") are shown,
        // with no update button.
        if (lockAndBridgeFirmwareAreNull()) {
            view.setVisibility(R.id.lock_layout, View.VISIBLE);
            view.setVisibility(R.id.wfa_layout, View.GONE);
            setImageResource(view);

            String lockName = SenseDeviceUtilityKt.getLockName(mLock, "");
            String version = DeviceAttributesUtilityKt.getCurrentFirmwareVersion(mLock, "0.0");

            view.setVisibility(R.id.btn_update_now, View.GONE);

            setLockName(view, lockName);
            view.setText(R.id.lock_version, getStringSafely(R.string.fw_version, VersionTrimCaller.trimVersion(version)));
        } else {
            // The button is disabled only when the OS check passes, the BLE permission flag is
            // unset and the lock is a Sense lock; for example, an Encode BLE lock without the
            // permission still gets an enabled button.
            if (!SystemVersionCheck.isAboveOsVersion(31) || MainApp.getSettingsInstance().getBlePermissionFlag() || !DeviceTypeUtilityKt.isSenseLock(mLock)) {
                view.enableUpdateButton(true);
            } else {
                view.enableUpdateButton(false);
            }

            if (DeviceTypeUtilityKt.isEncodeLeverFamilyLock(mLock)) {
                view.removePaddingForLockInfoLayout(true);
            }

            updateUIExtended(view);
        }
    }

    private void updateUIExtended(FirmwareUpdateDialogView view) {
        // Index 0 holds whether the bridge needs an update and index 1 whether the lock does. An
        // entry stays false when its firmware is null, and the bridge is evaluated first.
        boolean[] showUpdateButtonFor = new boolean[]{false, false}; // [bridge, lock]
        if (mBridgeFirmware != null) {
            boolean shouldShow = updateWebBridgeFirmwareUI(view);
            showUpdateButtonFor[0] = shouldShow;
        }
        if (mLockFirmware != null) {
            boolean shouldShow = updateLockFirmwareUI(view);
            showUpdateButtonFor[1] = shouldShow;
        }


        // Neither needs an update: a version the user postponed for this device id shows the
        // scheduled message, anything else shows up to date, and the update layout is hidden in
        // both cases.
        if (!showUpdateButtonFor[0] && !showUpdateButtonFor[1]) {
            if (MainApp.getSettingsInstance().isFirmwareUpdateIgnoredForNow(
                    mLock.deviceId().or("").get(),
                    mLockFirmware != null ? mLockFirmware.getVersion() : "0.0")) {
                view.setText(R.id.fw_upto_date_or_estimate_time, R.string.fw_update_scheduled);
                view.setVisibility(R.id.update_layout, View.GONE);
            } else {
                view.setText(R.id.fw_upto_date_or_estimate_time, R.string.fw_upto_date);
                view.setVisibility(R.id.update_layout, View.GONE);
            }
        } else {
            updateUIWhenFirmwareUpdateAvailable(view);
        }

        // with bridge firmware present, show both layouts when both or neither need an update;
        // otherwise show only the one that needs an update
        if (isWFAFirmwareUpdate(showUpdateButtonFor)) {
            view.setVisibility(R.id.lock_layout, View.VISIBLE);
            view.setVisibility(R.id.wfa_layout, View.VISIBLE);
        } else {
            // Exactly one side needs the update (or no bridge firmware was given): the other
            // firmware is dropped so that `startUpdate` and `saveState` carry only the one to
            // install. At least one firmware field always stays non-null here.
            if (showUpdateButtonFor[0]) {
                mLockFirmware = null;
                view.setVisibility(R.id.lock_layout, View.GONE);
                view.setVisibility(R.id.wfa_layout, View.VISIBLE);
            } else {
                mBridgeFirmware = null;
                view.setVisibility(R.id.lock_layout, View.VISIBLE);
                view.setVisibility(R.id.wfa_layout, View.GONE);
            }
        }
    }

    private boolean isWFAFirmwareUpdate(boolean[] showUpdateButtonFor) {
        // True only when bridge firmware was offered and both flags agree, either both true or
        // both false.
        return mBridgeFirmware != null && (((!showUpdateButtonFor[0]) && (!showUpdateButtonFor[1])) || (showUpdateButtonFor[0] && showUpdateButtonFor[1]));
    }

    private void updateUIWhenFirmwareUpdateAvailable(FirmwareUpdateDialogView view) {
        // Order matters, because `updateRemoteLockUI` runs last and can hide the Bluetooth views
        // that `updateBluetoothUpdateVisibility` just made visible.
        view.setText(R.id.fw_upto_date_or_estimate_time, getDescriptionText(view));
        view.setVisibility(R.id.update_layout, View.VISIBLE);

        boolean isUpdateFirmwareOverBluetooth = SenseDeviceUtilityKt.isFirmwareUpdateOverBLEAvailable(mLock);
        updateBluetoothUpdateVisibility(view, isUpdateFirmwareOverBluetooth);
        updateRemoteLockUI(view);
    }

    /**
     * Returns true only when the offered firmware has a device type, its version differs from the
     * installed one after trimming, and the user has not postponed that version for this device.
     * For example, an offered 2.1.0 against an installed 2.1.0 compares as 0 and returns false.
     */
    private boolean updateLockFirmwareUI(FirmwareUpdateDialogView view) {
        setImageResource(view);

        String lockName = SenseDeviceUtilityKt.getLockName(mLock, "");
        String senseDeviceId = mLock.deviceId().or("").get();
        String version = DeviceAttributesUtilityKt.getCurrentFirmwareVersion(mLock, "0.0");

        setLockName(view, lockName);
        setLockVersion(view, version);

        setLockFirmwareUpdateInfo(view);

        if (lockFirmwareDeviceTypeIsNull()) {
            // INVISIBLE keeps the button's space in the layout. Because the bridge UI runs first,
            // this setting of the shared update button overrides the VISIBLE set there.
            view.setVisibility(R.id.btn_update_now, View.INVISIBLE);
            view.setVisibility(R.id.lock_fw_update_info, View.GONE);
            return false;
        }
        view.setVisibility(R.id.btn_update_now, View.VISIBLE);

        if (compareFirmwareVersions(mLockFirmware.getVersion(), version) == 0) {
            view.setVisibility(R.id.lock_fw_update_info, View.GONE);
            return false;
        }

        return !MainApp.getSettingsInstance().isFirmwareUpdateIgnoredForNow(senseDeviceId, mLockFirmware.getVersion());
    }

    private boolean lockFirmwareDeviceTypeIsNull() {
        // Needs a non-null firmware, so it is false when no lock firmware was offered.
        return mLockFirmware != null && mLockFirmware.deviceType() == null;
    }

    private void setLockVersion(FirmwareUpdateDialogView view, String version) {
        // Shows the offered version if it is non-empty and not "0.0" (ignoring case), otherwise
        // the installed version under the same test, and otherwise leaves the label untouched. For
        // example, offered "0.0" with installed "1.4" shows 1.4.
        if (!TextUtils.isEmpty(mLockFirmware.getVersion())
                && BooleanUtilBridge.isFalse(Strings.equalsIgnoreCase(mLockFirmware.getVersion(), "0.0"))) {
            view.setText(R.id.lock_version, getStringSafely(R.string.fw_version, VersionTrimCaller.trimVersion(mLockFirmware.getVersion())));
        } else if (!TextUtils.isEmpty(version)
                && BooleanUtilBridge.isFalse(Strings.equalsIgnoreCase(version, "0.0"))) {
            view.setText(R.id.lock_version, getStringSafely(R.string.fw_version, VersionTrimCaller.trimVersion(version)));
        }
    }

    private void setLockName(FirmwareUpdateDialogView view, String lockName) {
        // An empty name falls back to one fixed label for the two named lock families and another
        // fixed label for every other lock.
        if (TextUtils.isEmpty(lockName)) {
            if (DeviceTypeUtilityKt.isDenaliFamilyLock(mLock) || DeviceTypeUtilityKt.isJackalopeFamilyLock(mLock)) {
                view.setText(R.id.lock_name, "ENCODE");
            } else {
                view.setText(R.id.lock_name, "SENSE");
            }
        } else {
            view.setText(R.id.lock_name, lockName);
        }
    }

    private void setLockFirmwareUpdateInfo(FirmwareUpdateDialogView view) {
        // A custom message, when present, fully replaces the firmware description rather than
        // adding to it.
        if (TextUtils.isEmpty(mCustomMessage)) {
            view.setText(R.id.lock_fw_update_info, Strings.replacingWithNewLineCharacter(mLockFirmware.getDescription()));
        } else {
            view.setText(R.id.lock_fw_update_info, Strings.replacingWithNewLineCharacter(mCustomMessage));
        }
    }

    private void setImageResource(FirmwareUpdateDialogView view) {
        view.setImageResource(R.id.lock_img, SenseDeviceUtilityKt.getFirmwareSettingsImage(mLock));
    }

    private boolean updateWebBridgeFirmwareUI(FirmwareUpdateDialogView view) {
        // Returns true when no bridge object is known or when the bridge's installed version
        // differs from the offered one. For example, a bridge without attributes reads "0.0",
        // which differs from an offered "1.2", so the result is true.
        view.setVisibility(R.id.btn_update_now, View.VISIBLE);

        view.setImageResource(R.id.wfa_img, R.drawable.wifi_adapter);
        // The version label is set only for a non-empty, non-"0.0" offered version; otherwise it
        // keeps its layout text.
        if (!TextUtils.isEmpty(mBridgeFirmware.getVersion())
                && !Strings.equalsIgnoreCase(mBridgeFirmware.getVersion(), "0.0")) {
            view.setText(R.id.wfa_version, getStringSafely(R.string.fw_version, VersionTrimCaller.trimVersion(mBridgeFirmware.getVersion())));

        }

        view.setText(R.id.wfa_fw_update_info, Strings.replacingWithNewLineCharacter(mBridgeFirmware.getDescription()));
        if (mWebBridge != null) {
            // A bridge without a name gets the default bridge name, while a missing bridge object
            // gets the separate default device name below.
            String webBridgeName = mWebBridge.name().or(getStringSafely(R.string.default_bridge_name)).get();
            view.setText(R.id.wfa_name, webBridgeName);

            String bridgeVersion = getBridgeFirmwareVersion(mWebBridge);
            if (compareFirmwareVersions(bridgeVersion, mBridgeFirmware.getVersion()) != 0) {
                return true;
            }
            // Versions match, so the update description is hidden and the method falls through to
            // return false.
            view.setVisibility(R.id.wfa_fw_update_info, View.GONE);
        } else {
            view.setText(R.id.wfa_name, getStringSafely(R.string.bridge_device_default_name));
            return true;
        }

        return false;
    }

    private String getDescriptionText(FirmwareUpdateDialogView view) {
        // BLE support replaces the whole text with a warning. Otherwise the estimated time is
        // prefixed by the Bluetooth message for a remote lock, which wins over the
        // mandatory-update description when both flags are set, and the strings are joined with no
        // separator.
        if (isBleFirmwareSupported) {
            return getStringSafely(R.string.warning_message_for_firmware_update);
        } else {
            String timeToUpdate = getStringSafely(R.string.fw_estimated_time_refreshed, SenseDeviceUtilityKt.estimatedFirmwareUpdateTime(mLock));
            if (isMandatoryFirmwareUpdateForRemoteLock) {
                return view.getActivity().getString(R.string.fw_update_over_bluetooth_message) + timeToUpdate;
            } else if (isMandatoryFirmwareUpdate) {
                return view.getActivity().getString(R.string.mandatory_firmware_description) + timeToUpdate;
            }
            return timeToUpdate;
        }
    }

    private void updateBluetoothUpdateVisibility(FirmwareUpdateDialogView view, boolean isUpdateFirmwareOverBluetooth) {
        // Does nothing when BLE update is unavailable, leaving these views in whatever state the
        // layout or earlier code gave them.
        if (isUpdateFirmwareOverBluetooth) {
            if (isMandatoryFirmwareUpdateForRemoteLock) {
                view.setVisibility(R.id.fw_update_over_bluetooth_message, View.GONE);
                view.setVisibility(R.id.update_layout_bluetooth, View.GONE);
            } else {
                view.setVisibility(R.id.fw_update_over_bluetooth_message, View.VISIBLE);
                view.setVisibility(R.id.update_layout_bluetooth, View.VISIBLE);
            }
        }
    }

    private void updateRemoteLockUI(FirmwareUpdateDialogView view) {
        // Only remote locks are touched. With BLE support the update button and Bluetooth views
        // are replaced by the description and factory-reset option; otherwise only the button
        // label changes, to Bluetooth or Wi-Fi wording.
        if (mLock.isRemote()) {
            if (isBleFirmwareSupported) {
                view.setVisibility(R.id.txt_description, View.VISIBLE);
                view.setVisibility(R.id.btn_txt_factory_reset, View.VISIBLE);
                view.setVisibility(R.id.fw_update_over_bluetooth_message, View.GONE);
                view.setVisibility(R.id.update_layout_bluetooth, View.GONE);
                view.setVisibility(R.id.btn_update_now, View.GONE);
            } else if (isMandatoryFirmwareUpdateForRemoteLock) {
                view.setText(R.id.btn_update_now, R.string.fw_begin_update_now_bluetooth);
            } else {
                view.setText(R.id.btn_update_now, R.string.fw_begin_update_now_wifi);
            }
        }

    }

    private void setTitle(@NonNull FirmwareUpdateDialogView view) {
        // Only the mandatory flag decides the title, so `withMandatoryFirmware` must be called
        // before `onViewCreated`.
        if (isMandatoryFirmwareUpdate) {
            view.setTitle(getStringSafely(R.string.mandatory_firmware_update_title_txt));
        } else {
            view.setTitle(getStringSafely(R.string.firmware_settings));
        }
    }

    public void checkNetworkAndStartUpdate(Boolean isUpdateOverBluetooth) {
        view().ifPresent(view -> {
            // Without network the spinner is dismissed and the banner shown, and no update path
            // starts.
            if (!NetworkUtility.isNetworkAvailable(view.getContext())) {
                view.dismissProgress();
                view.showNoInternetBanner();
            } else {
                view.dismissSnackBar();
                view.showProgress(getStringSafely(R.string.prepare_firmware_update_spinner));

                // `mBridgeFirmware` is non-null here only if the bridge needed an update, since
                // `updateUIExtended` nulls it otherwise; in that case the update starts at once,
                // not over Bluetooth.
                if (mBridgeFirmware != null) {
                    startUpdate(view, false);
                } else {
                    // A lock with a device id counts as commissioned and may go through a BLE
                    // status check, while a lock without one starts the update directly.
                    mLock.deviceId().ifPresent(senseDeviceId -> initiatedOnCommissionedLock(view, isUpdateOverBluetooth))
                            .ifNotPresent(() -> initiatedOnNonCommissionedLock(view));
                }
            }
        });
    }

    private void initiatedOnCommissionedLock(FirmwareUpdateDialogView view, Boolean isUpdateOverBluetooth) {
        // For a lock that is neither Sense nor Encode BLE, and with no explicit Bluetooth request,
        // an update starts only if the lock is in Wi-Fi mode. Otherwise this path starts none and
        // drops the spinner.
        if (!DeviceTypeUtilityKt.isSenseLock(mLock) && !DeviceTypeUtilityKt.isEncodeFamilyBleLock(mLock) && !Boolean.TRUE.equals(isUpdateOverBluetooth)) {
            if (mLock.deviceType().isWifiLockInWifiMode()) {
                startUpdate(view, false);
            } else {
                view.dismissProgress();
            }
        } else {
            // If the view reports it has already handled disabled Bluetooth, the spinner is
            // dropped and nothing starts.
            if (view.getDisabledBluetoothHandled()) {
                view.dismissProgress();
            } else {
                view.dismissSnackBar();
                // The status result itself is unused: a successful BLE read of the lock, made with
                // the current account's user id, is what allows a Bluetooth update. On failure the
                // error is logged and shown instead. The subscription is registered with the
                // presenter through `addDisposable`.
                addDisposable(SenseBleDeviceService.with(mLock).getLockStatusRx(view.getContext(), UserIdBridge.readUserId(AccountProvider.getAccount()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            view.dismissProgress();
                            startUpdate(view, true);
                        }, error -> {
                            Logger.e(error);
                            view.dismissProgress();
                            view.showError(R.string.generic_error, R.string.firmware_update_preparation_failed);
                        }));
            }
        }
    }

    private void initiatedOnNonCommissionedLock(FirmwareUpdateDialogView view) {
        // Lock without a device id: no BLE check, the update starts directly and not over
        // Bluetooth.
        startUpdate(view, false);
    }

    private void startUpdate(FirmwareUpdateDialogView view, Boolean isUpdateOverBluetooth) {
        view.dismissProgress();
        // Passes the current firmware fields, one of which may be null after `updateUIExtended`,
        // together with the mandatory flag, so the progress screen only gets the firmware that
        // still needs installing.
        FirmwareUpdateProgressFragment fragment = FirmwareUpdateProgressFragment.newInstance(view.fragmentHandler(), mLock, mLockFirmware, mBridgeFirmware, mWebBridge, isUpdateOverBluetooth, isMandatoryFirmwareUpdate);
        view.pushFragment(fragment, FragmentTransitionFactory.slidingTransition());
    }


}
