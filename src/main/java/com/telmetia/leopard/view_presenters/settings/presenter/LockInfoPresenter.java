/*
 * Fills a lock information settings screen and handles taps on it. When the view is created it
 * shows the device details, but first refetches the lock from the cloud when no positive battery
 * level is known. For non-guest SENSE locks with related devices it also looks up the connected
 * bridge. updateView writes the device, phone and app summaries and dismisses any progress shown.
 * A long click on firmware info lists the available firmwares, and choosing one opens an update
 * dialog; a click on time info offers to sync the lock clock.
 */
package com.telmetia.leopard.view_presenters.settings.presenter;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import app.reflect.DeviceMakeAndModelReader;

import com.telmetia.leopard.BuildConfig;
import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.api.bridge.cloud.service.CloudApiService;
import com.telmetia.leopard.api.generic.error.HttpError;
import com.telmetia.leopard.model.firmware.Firmware;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes;
import com.telmetia.leopard.api.lock.service.DeviceApiService;
import com.telmetia.leopard.ui.fragments.lock_settings.FirmwareUpdateDialogFragment;
import com.telmetia.leopard.ui.fragments.manager.FragmentTransition;
import com.telmetia.leopard.model.LockAction;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.utilities.cache_manager.FirmwareCacheManager;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.ProgressUtility;
import com.telmetia.leopard.utilities.RxOperationQueue;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.SystemUtility;
import com.telmetia.leopard.utilities.TimeUtility;
import com.telmetia.leopard.utilities.VersionUtility;
import com.telmetia.leopard.utilities.cache_manager.SenseFirmwareUpdateManager;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;
import com.telmetia.leopard.view_presenters.settings.view.LockInformationView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class LockInfoPresenter extends BasePresenter<LockInformationView> {

    /**
     * Replaced by the cloud copy when onViewCreated refetches the lock; written to the bundle by
     * saveState.
     */
    public SenseDevice senseDevice;

    public LockInfoPresenter(SenseDevice senseDevice) {
        this.senseDevice = senseDevice;
    }

    /**
     * Reads the device that saveState stores under the same simple-class-name key, so the two keys
     * must stay equal.
     */
    public static LockInfoPresenter from(Bundle savedInstanceState) {
        return with(savedInstanceState.getParcelable(SenseDevice.class.getSimpleName()));
    }

    public static LockInfoPresenter with(SenseDevice senseDevice) {
        return new LockInfoPresenter(senseDevice);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, LockInformationView view) {
        super.onCreate(savedInstanceState, view);
        // The base onCreate runs first; updateView and removePreference then address these
        // preferences by their key strings.
        view.addPreferencesFromResource(R.xml.lock_information_preferences);
    }

    @Override
    public void saveState(Bundle bundle) {
        bundle.putParcelable(SenseDevice.class.getSimpleName(), senseDevice);
    }

    public SenseFirmwareUpdateManager getFirmwareUpdatePresenter() {
        return SenseFirmwareUpdateManager.firmwareUpdateManager();
    }

    /**
     * Returns false while a progress dialog is shown, leaving the long click unconsumed. Otherwise
     * it returns true, even when the firmware-list toggle is off (nothing happens) or the device
     * is offline (only a snackbar). Fetch errors are only logged, and doFinally hides the progress
     * on success, error or disposal.
     */
    public boolean onFirmwareInfoLongClick() {
        if (ProgressUtility.isProgressShown()) {
            return false;
        }
        view()
                .ifPresent(BaseView::dismissSnackBar)
                .ifPresent(view -> {
                    if (!BuildConfig.CONFIG.getApplication().getFeatureToggles().getFirmwareList()) {
                        return;
                    }
                    if (!NetworkUtility.isNetworkAvailable(view.getContext())) {
                        view.showSnackBar(R.string.offline_snackbar_message, -1);
                    } else {
                        getFirmwareUpdatePresenter().allAvailableFirmwares(senseDevice)
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe(disposable -> view.showProgress())
                                .doFinally(view::dismissProgress)
                                .subscribe(
                                        view::showFirmwareList,
                                        Timber::e
                                );
                    }
                });
        return true;
    }

    /**
     * Pushes the update dialog for the chosen firmware and this presenter's current device with a
     * sliding transition.
     */
    public void onFirmwareSelected(Firmware selectedFw) {
        view().ifPresent(view -> view.pushFragment(
                FirmwareUpdateDialogFragment.newInstance(view.fragmentHandler(), senseDevice, selectedFw),
                FragmentTransition.sliding()));
    }

    /**
     * Returns false and does nothing for a Wi-Fi lock in Wi-Fi mode or while progress is shown.
     * Otherwise it shows a confirm dialog with no cancel button. Confirming syncs time on
     * whichever view is attached at that moment.
     */
    public boolean onTimeInfoClick() {
        if (senseDevice.deviceType().isWifiLockInWifiMode()) {
            return false;
        }
        if (ProgressUtility.isProgressShown()) {
            return false;
        }
        view()
                .ifPresent(view -> view.showActionRequired(
                        getStringSafely(R.string.sync_lock_time_title),
                        getStringSafely(R.string.sync_lock_time_message),
                        getStringSafely(R.string.sync_lock_time_button),
                        (dialog, which) -> view().ifPresent(innerView -> syncTime(innerView)),
                        null,
                        null));
        return true;
    }

    /**
     * Checks Wi-Fi mode again, so a direct call is also a no-op for such locks. It runs the time
     * update command on the io scheduler and redraws the screen either way. Success redraws with
     * the device returned by the command, and an error redraws with the stored device.
     */
    public final void syncTime(LockInformationView view) {
        if (senseDevice.deviceType().isWifiLockInWifiMode()) {
            return;
        }
        RxOperationQueue
                .execute(view.getContext(), senseDevice, LockAction.Command.UPDATE_TIME)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> view.showProgress())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(success -> view.dismissProgress())
                .doOnError(e -> view.dismissProgress())
                .doOnError(Timber::e)
                .subscribe(
                        device -> view().ifPresent(innerView -> updateView(innerView, device.first)),
                        error -> view().ifPresent(innerView -> updateView(innerView, senseDevice))
                );
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // Local copy taken before the asynchronous refetch below may replace the field.
        SenseDevice senseDevice = this.senseDevice;
        view().ifPresent(view -> {
            // No battery level known yet: fetch the lock from the cloud first
            if (senseDevice.attributes().get().batteryLevel().or(0).get() <= 0) {
                // An absent battery level counts as 0, so it also triggers this fetch. On success
                // the field is replaced and the view redrawn; on failure the error is logged and
                // the stored device is drawn. updateView hides the progress started here.
                DeviceApiService.getLockRx(this.senseDevice.deviceId().or("").get())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> view.showProgress(
                                getStringSafely(R.string.getting_lock_info_dialog)))
                        .doOnSuccess(device -> this.senseDevice = device)
                        .subscribe(device -> view().ifPresent(innerView -> updateView(view,
                                device)), e -> {
                            Timber.e(e);
                            view().ifPresent(innerView -> updateView(view, this.senseDevice));
                        });
            } else {
                // A positive battery level is already known, so the stored device is shown without
                // a network call.
                updateView(view, senseDevice);
            }
            // Only non-guest SENSE locks with related devices look up a bridge, using the first
            // related device id. The bridge name, or the default name, is inserted at position 0.
            if (senseDevice.deviceType().is(SenseDevice.DeviceType.SENSE) &&
                    senseDevice.hasRelatedDevices() && !senseDevice.isGuest()) {
                if (this.senseDevice.hasRelatedDevices()) {
                    CloudApiService.getBridgeByDeviceIdSingle(
                            this.senseDevice.relatedDeviceIds().get(0))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(s -> view().ifPresent(BaseView::showProgress))
                            .doFinally(() -> view.dismissProgress())
                            .subscribe(webBridge ->
                                            view().ifPresent(v ->
                                                    v.addConnectedBridgePreference(
                                                            0,
                                                            webBridge.name().or(
                                                                    getStringSafely(R.string.default_bridge_name)).get())),
                                    e -> view().ifPresent(innerView -> {
                                        // A 404 or any non-HTTP error shows the lock as remotely
                                        // accessible at position 0. Other HTTP codes show an error
                                        // dialog only when the network is available, so offline
                                        // failures stay silent.
                                        if (e instanceof HttpError) {
                                            HttpError httpError = (HttpError) e;
                                            if (httpError.getCode() == 404) {
                                                innerView.addConnectedBridgePreference(
                                                        0,
                                                        getStringSafely(R.string.remote_accessible));
                                            } else {
                                                if (NetworkUtility.isNetworkAvailable(innerView.getContext())) {
                                                    innerView.showError(R.string.generic_error,
                                                            R.string.error_from_cloud_for_bridge);
                                                }
                                            }
                                        } else {
                                            innerView.addConnectedBridgePreference(
                                                    0,
                                                    getStringSafely(R.string.remote_accessible));
                                        }
                                    })
                            );
                }
            }
        });
    }

    /**
     * Dismisses any progress first, which ends the dialog shown by the refetch in onViewCreated.
     * Missing attributes fall back to defaults: an empty string for model and serial, 0 for code
     * length, and a localized default for the manufacturer.
     */
    public final void updateView(LockInformationView view, SenseDevice senseDevice) {
        view.dismissProgress();

        SenseDeviceAttributes attributes = senseDevice.attributes().get();
        view.setPreferenceSummary(R.string.key_mobile_device_name,
                DeviceMakeAndModelReader.getDeviceMakeAndModel());
        view.setPreferenceSummary(R.string.key_mobile_device_os_version,
                getStringSafely(
                        R.string.mobile_device_os_info,
                        SystemUtility.getOsVersion(),
                        SystemUtility.getOsName()));
        view.setPreferenceSummary(R.string.key_manufacturer_name,
                attributes.manufacturerName().or(getStringSafely(R.string.default_manufacture_name)).get());
        view.setPreferenceSummary(R.string.key_model_number, attributes.modelName().or("").get());
        view.setPreferenceSummary(R.string.key_serial_number,
                attributes.serialNumber().or("").get().toUpperCase());

        // Stays empty if the package manager cannot find this app's own package.
        String appVersion = "";
        try {
            appVersion = MainApp.getInstance()
                    .getPackageManager()
                    .getPackageInfo(MainApp.getInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e);
        }
        view.setPreferenceSummary(R.string.key_application_version, appVersion);

        view.setPreferenceSummary(R.string.key_code_length,
                String.valueOf(attributes.accessCodeLength().or(0).get()));

        // A negative battery level shows an empty summary
        if (attributes.batteryLevel().or(0).get() >= 0) {
            // An absent level counts as 0 and so shows "0%"; a level of 85 shows "85%".
            view.setPreferenceSummary(R.string.key_battery_level,
                    String.valueOf(attributes.batteryLevel().or(0).get()) + "%");
        } else {
            view.setPreferenceSummary(R.string.key_battery_level, "");
        }
        //Keypad Firmware Version
        if (senseDevice.deviceType()
                .is(SenseDevice.DeviceType.DENALI, SenseDevice.DeviceType.JACKALOPE,
                        SenseDevice.DeviceType.ENCODE_LEVER)) {
            // Only these three device types show keypad, BLE and Wi-Fi firmware rows; a missing
            // version falls back to the localized unknown text.
            view.setPreferenceSummary(R.string.key_keypad_firmware_version,
                    attributes.keypadFirmwareVersion()
                            .or(getStringSafely(R.string.unknown_error))
                            .mapIfPresent(VersionUtility::trim).get());
            //BLE Firmware Version
            view.setPreferenceSummary(R.string.key_ble_firmware_version,
                    attributes.bleFirmwareVersion()
                            .or(getStringSafely(R.string.unknown_error))
                            .mapIfPresent(VersionUtility::trim).get());
            //Wi-Fi Firmware Version
            view.setPreferenceSummary(R.string.key_wifi_firmware_version,
                    attributes.wifiFirmwareVersion()
                            .or(getStringSafely(R.string.unknown_error))
                            .mapIfPresent(VersionUtility::trim).get());
        } else {
            // Other device types drop all three firmware rows from the screen.
            view.removePreference(R.string.key_keypad_firmware_version,
                    R.string.key_ble_firmware_version,
                    R.string.key_wifi_firmware_version);
        }
        senseDevice.attributes().ifPresent(a -> {
            // A missing timezone defaults to NO_TIMEZONE, and a missing time defaults to the
            // current time in epoch seconds (milliseconds divided by 1000).
            final Integer timezone =
                    a.timezone().or(TimeUtility.NO_TIMEZONE).get();
            final Long epochTime =
                    a.time().or(System.currentTimeMillis() / 1000).get();
            // Without a timezone the epoch time is formatted as is. Otherwise it is converted with
            // the timezone, and a NumberFormatException from that conversion leaves the summary
            // empty.
            if (timezone.equals(TimeUtility.NO_TIMEZONE)) {
                Timber.w("Found [NO_TIMEZONE] value; skipping timezone");
                view.setPreferenceSummary(R.string.key_lock_time,
                        TimeUtility.formatTimeUS(epochTime));
            } else {
                try {
                    String lockTime = TimeUtility.getUSlockTime(epochTime, timezone);
                    view.setPreferenceSummary(R.string.key_lock_time, lockTime);
                } catch (NumberFormatException e) {
                    Timber.e(e);
                    view.setPreferenceSummary(R.string.key_lock_time, "");
                }
            }
        });

        // A missing current version is passed as "0.0" when asking the cache for the latest
        // available firmware.
        String currentFirmwareVersion =
                senseDevice.attributes().get().mainFirmwareVersion().or("0.0").get();
        // An empty result becomes an empty version string, so the title stays plain; a found
        // version adds the available-version text to the title. Either way the summary shows the
        // trimmed current version, or the unknown text if trimming leaves it empty. The error path
        // sets the plain title and the same summary.
        FirmwareCacheManager.firmwareCacheManager().latestAvailableFirmware(senseDevice.deviceType(),
                currentFirmwareVersion)
                .map(Firmware::getVersion)
                .switchIfEmpty(RxOptional.maybe(""))
                .subscribe(latestFirmwareVersion ->
                                view().ifPresent(v -> {
                                    if (TextUtils.isEmpty(latestFirmwareVersion)) {
                                        v.setPreferenceTitle(R.string.key_main_firmware_version,
                                                getStringSafely(R.string.firmware_version));
                                    } else {
                                        v.setPreferenceTitle(R.string.key_main_firmware_version,
                                                getStringSafely(R.string.firmware_version) +
                                                        getStringSafely(R.string.firmware_version_avail,
                                                                VersionUtility.trim(latestFirmwareVersion)));
                                    }
                                    v.setPreferenceSummary(R.string.key_main_firmware_version,
                                            Strings.defaultIfEmpty(VersionUtility.trim(currentFirmwareVersion),
                                                    getStringSafely(R.string.unknown_error)));
                                }),
                        error -> view().ifPresent(v -> {
                            if (TextUtils.isEmpty("")) {
                                v.setPreferenceTitle(R.string.key_main_firmware_version,
                                        getStringSafely(R.string.firmware_version));
                            } else {
                                v.setPreferenceTitle(R.string.key_main_firmware_version,
                                        getStringSafely(R.string.firmware_version) +
                                                getStringSafely(R.string.firmware_version_avail,
                                                        VersionUtility.trim("")));
                            }
                            v.setPreferenceSummary(R.string.key_main_firmware_version,
                                    Strings.defaultIfEmpty(VersionUtility.trim(currentFirmwareVersion),
                                            getStringSafely(R.string.unknown_error)));
                        })
                );
    }
}
