/*
 * Drives a lock's settings screen: it chooses which preferences to show from the caller's role and
 * the lock's connection mode, fills them from the device attributes, and sends changes back to the
 * lock or the cloud. onCreate sets up analytics and loads the preference XML. onViewCreated draws
 * the cached device and then calls refreshDevice, which fetches fresh lock info and redraws it.
 * Each setting change sends a command with edited attributes through RxOperationQueue and ends in
 * lockSettingSaved or lockSettingSaveError. The senseDevice field is shared state that update()
 * replaces, and device deletion and its lifecycle calls are passed on to DeleteDevicePresenter.
 */
package com.telmetia.leopard.view_presenters.settings.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.telmetia.leopard.BuildConfig;
import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.analytics.settings.DeviceSettingsAnalytics;
import com.telmetia.leopard.api.bridge.cloud.service.CloudApiService;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.api.lock.model.SenseDeviceAttributes;
import com.telmetia.leopard.api.lock.service.DeviceApiService;
import com.telmetia.leopard.fragments.AlarmModeSettingFragment;
import com.telmetia.leopard.fragments.DeviceRegistrationFragment;
import com.telmetia.leopard.fragments.FirmwareUpdateDialogFragment;
import com.telmetia.leopard.fragments.LockInformationFragment;
import com.telmetia.leopard.fragments.LockWifiConfigFragment;
import com.telmetia.leopard.fragments.PushNotificationsSettingsFragment;
import com.telmetia.leopard.fragments.SelectLockWifiNetworkFragment;
import com.telmetia.leopard.fragments.manager.FragmentTransition;
import com.telmetia.leopard.model.LockAction;
import com.telmetia.leopard.remote.SenseDeviceMqttConnectionManager;
import com.telmetia.leopard.rx.RxSchedulers;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.RxOperationQueue;
import com.telmetia.leopard.utilities.SyncManager;
import com.telmetia.leopard.utilities.ValidationUtil;
import com.telmetia.leopard.utilities.eventbus.EventBus;
import com.telmetia.leopard.utilities.eventbus.events.SenseDeviceReportedEvent;
import com.telmetia.leopard.utilities.registration.DeviceRegistrationManager;
import com.telmetia.leopard.view_presenters.firmware.presenter.SenseFirmwareUpdateManager;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;
import com.telmetia.leopard.view_presenters.settings.view.LockSettingsView;
import com.google.common.base.Strings;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.threeten.bp.Duration;

import timber.log.Timber;

public class LockSettingsPresenter extends BasePresenter<LockSettingsView> {

    /**
     * The device being shown. update() replaces it after a successful refresh, save or rename, and
     * the per-role present methods read this field rather than their parameter.
     */
    public SenseDevice senseDevice;
    /**
     * Event bus subscription that redraws the screen when a Wi-Fi-mode lock reports its state;
     * null until onViewCreated subscribes for such a lock.
     */
    public Disposable reportedSubscription;
    /**
     * Handles device deletion for the same device; this presenter forwards its create,
     * view-created, resumed and destroyed calls to it.
     */
    public DeleteDevicePresenter deleteDevicePresenter;
    /**
     * Set only in onCreate; the update, register and rename methods dereference it while building
     * their subscriptions, so onCreate must run first.
     */
    public DeviceSettingsAnalytics analytics;

    public LockSettingsPresenter(SenseDevice senseDevice) {
        this.senseDevice = senseDevice;
        this.deleteDevicePresenter = DeleteDevicePresenter.with(senseDevice);
    }

    /**
     * Reads the device back under the same key that saveState writes, the simple class name of
     * SenseDevice.
     */
    public static LockSettingsPresenter from(Bundle savedInstanceState) {
        final SenseDevice savedModel = savedInstanceState.getParcelable(SenseDevice.class.getSimpleName());
        return new LockSettingsPresenter(savedModel);
    }

    public static LockSettingsPresenter with(SenseDevice senseDevice) {
        return new LockSettingsPresenter(senseDevice);
    }

    public DeviceSettingsAnalytics analytics() {
        return analytics;
    }

    /**
     * Picks the display-label array for the auto-lock list. It uses the same test as
     * autoLockValuesForLockType, so the labels and values always come from the matching pair of
     * arrays. Example: with the encode-lever toggle on and an ENCODE_LEVER device it returns the
     * non-deadbolt keys; with the toggle off, the same device gets the standard keys.
     */
    public int autoLockKeysForLockType(SenseDevice senseDevice) {
        final int autoLockKeysResId;
        if (BuildConfig.CONFIG.getApplication().getFeatureToggles().getEncodeLever() &&
                senseDevice.deviceType().is(SenseDevice.DeviceType.ENCODE_LEVER)) {
            autoLockKeysResId = R.array.auto_lock_non_deadbolt_keys;
        } else {
            autoLockKeysResId = R.array.auto_lock_keys;
        }

        return autoLockKeysResId;
    }

    /**
     * Value-array counterpart of autoLockKeysForLockType; changing the condition in only one of
     * the two methods would pair labels with the wrong values.
     */
    public int autoLockValuesForLockType(SenseDevice senseDevice) {
        final int autoLockValuesResId;
        if (BuildConfig.CONFIG.getApplication().getFeatureToggles().getEncodeLever() &&
                senseDevice.deviceType().is(SenseDevice.DeviceType.ENCODE_LEVER)) {
            autoLockValuesResId = R.array.auto_lock_non_deadbolt_values;
        } else {
            autoLockValuesResId = R.array.auto_lock_values;
        }

        return autoLockValuesResId;
    }

    /**
     * Copies the shared toggles onto the view. Absent attributes default to 0, so their switches
     * show off. A negative auto-lock time is shown as 0, for example -5 becomes 0. An alarm state
     * of INVALID, or any state without a case below, leaves the alarm-mode summary as it was.
     */
    public final void commonSettings(final SenseDeviceAttributes attributes) {

        view().ifPresent(view -> {
            int lockLeaveEnabled = attributes.lockLeaveEnabled().or(0).get();
            int beepEnabled = attributes.beeperEnabled().or(0).get();
            int autoLockTime = attributes.autoLockTime().or(0).get();
            SenseDeviceAttributes.AlarmState alarmState = attributes.alarmState().or(SenseDeviceAttributes.AlarmState.INVALID).get();

            view.setLockAndLeave(lockLeaveEnabled != 0);
            view.setBeeper(beepEnabled != 0);
            view.setAutoLockTime(autoLockTime >= 0 ? autoLockTime : 0);

            switch (alarmState) {
                case DISABLED:
                    view.setAlarmMode(R.string.disable_alarm);
                    break;
                case BEEP:
                    view.setAlarmMode(R.string.beep_mode);
                    break;
                case FORCED_ENTRY:
                    view.setAlarmMode(R.string.forced_entry_mode);
                    break;
            }
        });
    }

    public void deleteDevice() {
        deleteDevicePresenter().deleteDevice();
    }

    public DeleteDevicePresenter deleteDevicePresenter() {
        return deleteDevicePresenter;
    }

    public SenseFirmwareUpdateManager firmwareUpdateManager() {
        return SenseFirmwareUpdateManager.firmwareUpdateManager();
    }

    /**
     * On a failed save, this shows a dialog whose button re-reads the lock. It then redraws from
     * the senseDevice field, which update() has not replaced on this path, so the view goes back
     * to the last stored values.
     */
    public final void lockSettingSaveError(Throwable throwable) {
        view().ifPresent(view -> view.showActionRequired(R.string.generic_error, R.string.update_lock_setting_failed,
                        (dialogInterface, i) -> refreshDevice()))
                .ifPresent(view -> presentLockSettings(senseDevice));
    }

    /**
     * The field is updated first because presentOwnerSettings and presentAdminSettings read the
     * field, not this parameter, when they redraw the toggles.
     */
    public final void lockSettingSaved(SenseDevice senseDevice) {
        update(senseDevice);

        view().ifPresent(LockSettingsView::dismissProgress)
                .ifPresent(view -> presentLockSettings(senseDevice));
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();

        deleteDevicePresenter().onViewCreated();

        // The title is set before the guest check, so a guest still sees the lock name behind the
        // error dialog.
        view().ifPresent(view -> view.setTitle(getStringSafely(R.string.lock_settings_title, senseDevice.name().or("").get())));

        // Guests get an error whose button closes the screen, and nothing is loaded or subscribed
        // for them.
        if (senseDevice().isGuest()) {
            view().ifPresent(view -> view.showError(R.string.generic_error, R.string.guest_cannot_access_lock_settings,
                    (dialogInterface, i) -> view.popFragment()));
            return;
        }

        // The cached device is drawn at once, and refreshDevice then replaces it with the lock's
        // current info.
        presentLockSettings(senseDevice);
        refreshDevice();

        // Keep the settings in sync with the state reported by the lock while it is in Wi-Fi mode
        if (senseDevice.deviceType().isWifiLockInWifiMode()) {
            // Captured so the filter compares reported devices with the device as it was at
            // subscription time, even after update() replaces the field.
            SenseDevice currentDevice = senseDevice;
            // Drops any earlier subscription so that repeated view creation does not leave two
            // listeners redrawing the screen.
            stopListeningForReportedEvent();

            reportedSubscription = EventBus.getInstance().getStream()
                    .filter(event -> event instanceof SenseDeviceReportedEvent)
                    .cast(SenseDeviceReportedEvent.class)
                    .map(SenseDeviceReportedEvent::getSenseDevice)
                    .filter(reportedDevice -> reportedDevice.equals(currentDevice))
                    .compose(RxSchedulers.asyncFlowable())
                    .subscribe(this::presentLockSettings, Timber::e);
        }

    }

    @Override
    public void onViewDestroyed() {
        super.onViewDestroyed();

        deleteDevicePresenter().onViewDestroyed();

        if (reportedSubscription != null) {
            reportedSubscription.dispose();
        }
    }

    @Override
    public void onViewResumed() {
        super.onViewResumed();

        deleteDevicePresenter().onViewResumed();
    }

    /**
     * Admin layout: admins never get the delete option or the registration preference. Wi-Fi mode
     * keeps push notifications and Wi-Fi config with a badge of 0. BLE mode drops push
     * notifications and badges Wi-Fi config with 1. A lock with related devices drops Wi-Fi
     * config. Any other lock drops both. Every branch ends in commonSettings, which assumes the
     * attributes are present.
     */
    public final void presentAdminSettings(LockSettingsView view) {
        if (senseDevice.deviceType().isWifiLockInWifiMode()) {
            view()
                    .ifPresent(view1 -> {
                        view1.removePreference(R.string.key_registration_settings);
                        view1.hideDeleteOption();
                        view1.setWifiConfigSettingsBadgeCount(0);
                    })
                    .ifPresent(view1 -> commonSettings(senseDevice.attributes().get()));
        } else if (senseDevice.deviceType().isWifiLockInBLEMode()) {
            view()
                    .ifPresent(view1 -> {
                        view1.removePreference(R.string.key_push_notifications);
                        view1.removePreference(R.string.key_registration_settings);
                        view1.hideDeleteOption();
                        view1.setWifiConfigSettingsBadgeCount(1);
                    })
                    .ifPresent(view1 -> commonSettings(senseDevice.attributes().get()));
        } else if (senseDevice.hasRelatedDevices()) {
            view()
                    .ifPresent(view1 -> {
                        view1.removePreference(R.string.key_wifi_config);
                        view1.removePreference(R.string.key_registration_settings);
                        view1.hideDeleteOption();
                    })
                    .ifPresent(view1 -> commonSettings(senseDevice.attributes().get()));

        } else {
            view()
                    .ifPresent(view1 -> {
                        view1.removePreference(R.string.key_push_notifications);
                        view1.removePreference(R.string.key_wifi_config);
                        view1.removePreference(R.string.key_registration_settings);
                        view1.hideDeleteOption();
                    })
                    .ifPresent(view1 -> commonSettings(senseDevice.attributes().get()));
        }
    }

    /**
     * Redraws the whole screen in a fixed order: title, name, auto-lock entry arrays, the
     * role-specific layout (which sets the current auto-lock time after the arrays are in place),
     * then it dismisses progress. Last, it asks the firmware manager for the latest firmware and
     * uses the list size as the firmware badge, so two available updates show a badge of 2. A
     * firmware lookup error dismisses progress and is logged, and the settings already drawn stay
     * in place.
     */
    public final void presentLockSettings(SenseDevice senseDevice) {
        view()
                .ifPresent(view -> view.setTitle(getStringSafely(R.string.lock_settings_title, senseDevice.name().or("").get())))
                .ifPresent(view -> view.setLockName(senseDevice.name().or("").get()))
                .ifPresent(view -> view.setAutoLockEntries(autoLockValuesForLockType(senseDevice), autoLockKeysForLockType(senseDevice)))
                .ifPresent(senseDevice.isOwner() ? this::presentOwnerSettings : this::presentAdminSettings)
                .ifPresent(BaseView::dismissProgress)
                .flatMapSingle(view -> firmwareUpdateManager().latestFirmwareFor(senseDevice, true, false)
                        .map(List::size)
                        .doOnError(__ -> view().ifPresent(BaseView::dismissProgress))
                        .doOnSuccess(firmwareCount -> view().ifPresent(view1 -> view1.setFirmwareSettingsBadgeCount(firmwareCount))))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(firmwareSize -> Timber.d("Lock Settings Presented"), Timber::e);
    }

    /**
     * Owner layout: every branch shows the delete option labelled delete_lock and checks whether
     * registration is due. Push notifications are kept only in Wi-Fi mode or when the lock has
     * related devices. Wi-Fi config is kept only in Wi-Fi or BLE mode, with a badge of 0 in Wi-Fi
     * mode and 1 in BLE mode.
     */
    public final void presentOwnerSettings(LockSettingsView view) {

        if (senseDevice.deviceType().isWifiLockInBLEMode()) {
            view()
                    .ifPresent(view1 -> {
                        view1.removePreference(R.string.key_push_notifications);
                        view1.showDeleteOption(R.string.delete_lock);
                        view1.setWifiConfigSettingsBadgeCount(1);
                    })
                    .ifPresent(view1 -> registerYourDeviceSettings(senseDevice))
                    .ifPresent(view1 -> commonSettings(senseDevice.attributes().get()));
        } else if (senseDevice.deviceType().isWifiLockInWifiMode()) {
            view()
                    .ifPresent(view1 -> {
                        view1.showDeleteOption(R.string.delete_lock);
                        view1.setWifiConfigSettingsBadgeCount(0);
                    })
                    .ifPresent(view1 -> registerYourDeviceSettings(senseDevice))
                    .ifPresent(view1 -> commonSettings(senseDevice.attributes().get()));
        } else if (senseDevice.hasRelatedDevices()) {
            view()
                    .ifPresent(view1 -> {
                        view1.removePreference(R.string.key_wifi_config);
                        view1.showDeleteOption(R.string.delete_lock);
                    })
                    .ifPresent(view1 -> registerYourDeviceSettings(senseDevice))
                    .ifPresent(view1 -> commonSettings(senseDevice.attributes().get()));

        } else {
            view()
                    .ifPresent(view1 -> {
                        view1.removePreference(R.string.key_push_notifications);
                        view1.removePreference(R.string.key_wifi_config);
                        view1.showDeleteOption(R.string.delete_lock);
                    })
                    .ifPresent(view1 -> registerYourDeviceSettings(senseDevice))
                    .ifPresent(view1 -> commonSettings(senseDevice.attributes().get()));
        }
    }

    /**
     * Sends GET_LOCK_INFO through the operation queue using the view's context and casts the
     * result to SenseDevice. Progress is shown on subscribe. On success the field is updated in
     * doOnSuccess before the subscriber redraws, so the per-role methods see the fresh device. On
     * failure progress is dismissed and an error dialog closes the screen.
     */
    public final void refreshDevice() {
        view()
                .flatMapSingle(view -> RxOperationQueue
                        .execute(view.getContext(), senseDevice, LockAction.Command.GET_LOCK_INFO)
                        .map(result -> (SenseDevice) result))
                .compose(RxSchedulers.asyncSingle())
                .doOnSubscribe(disposable -> view().ifPresent(BaseView::showProgress))
                .doOnSuccess(this::update)
                .doOnError(throwable -> view().ifPresent(BaseView::dismissProgress))
                .subscribe(this::presentLockSettings,
                        throwable -> view().ifPresent(view -> view.showError(R.string.generic_error,
                                R.string.error_reading_lock_info,
                                (dialogInterface, i) -> view.popFragment())));

    }

    /**
     * Logs the registration analytics event and opens the registration screen; it returns true
     * whether or not a view is present.
     */
    public boolean registerDevice() {
        view().ifPresent(view -> analytics().trackRegistration(senseDevice))
                .ifPresent(view -> view.pushFragment(DeviceRegistrationFragment.newInstance(view.fragmentHandler(), senseDevice), FragmentTransition.sliding()));
        return true;
    }

    /**
     * Asks the registration manager whether registration is needed, passing a one-day duration and
     * true. A positive count, for example 3, is shown on the registration preference. A count of 0
     * or any error removes that preference.
     */
    public final void registerYourDeviceSettings(SenseDevice senseDevice) {
        view()
                .flatMapSingle(view -> DeviceRegistrationManager.deviceRegistrationManager().registrationNeeded(senseDevice, Duration.ofDays(1), true))
                .subscribe(badgeCount -> {

                    if (badgeCount > 0) {
                        view().ifPresent(view -> view.showRegistration(badgeCount));
                    } else {
                        view().ifPresent(view -> view.removePreference(R.string.key_registration_settings));
                    }

                }, throwable -> {
                    view().ifPresent(view -> view.removePreference(R.string.key_registration_settings));
                });

    }

    /**
     * Stores the current device under the key that from(Bundle) reads back.
     */
    @Override
    public void saveState(Bundle savedInstanceState) {
        savedInstanceState.putParcelable(SenseDevice.class.getSimpleName(), senseDevice);
    }

    public SenseDevice senseDevice() {
        return senseDevice;
    }

    /**
     * Opens the alarm-mode screen for the current device; always returns true.
     */
    public boolean showAlarmModeSetting() {
        view().ifPresent(view -> view.pushFragment(AlarmModeSettingFragment.newInstance(view.fragmentHandler(), senseDevice), FragmentTransition.sliding()));
        return true;
    }

    /**
     * Opens the lock information screen for the current device; always returns true.
     */
    public boolean showDeviceInformation() {
        view().ifPresent(view -> view.pushFragment(LockInformationFragment.newInstance(view.fragmentHandler(), senseDevice), FragmentTransition.sliding()));
        return true;
    }

    /**
     * A lock in Wi-Fi mode opens its Wi-Fi config screen. Any other lock, including one in BLE
     * mode, opens the network selection screen.
     */
    public boolean showDeviceWifiConfiguration() {
        view().ifPresent(view -> {
            if (senseDevice.deviceType().isWifiLockInWifiMode()) {
                view.pushFragment(LockWifiConfigFragment.newInstance(view.fragmentHandler(), senseDevice), FragmentTransition.sliding());
            } else {
                view.pushFragment(SelectLockWifiNetworkFragment.newInstance(view.fragmentHandler(), senseDevice), FragmentTransition.sliding());
            }
        });
        return true;
    }

    /**
     * Returns false and does nothing when the lock reports no firmware version. Otherwise it
     * builds the dialog for the latest or current firmware, then tries to attach the firmware of
     * the associated device and the bridge found from the first related device id. Any error in
     * that step is logged and the plain dialog is used instead. An error before the dialog exists
     * dismisses progress, and nothing is pushed.
     */
    public boolean showFirmwareUpdate() {

        if (Strings.isNullOrEmpty(senseDevice().attributes().get().version().or("").get())) {
            return false;
        }

        view()
                .flatMapSingle(view ->
                        firmwareUpdateManager().latestOrCurrentFirmwareFor(senseDevice, true)
                                .map(firmware -> FirmwareUpdateDialogFragment.newInstance(view.fragmentHandler(), senseDevice, firmware))
                                .flatMapSingle(firmwareUpdateDialogFragment -> firmwareUpdateManager().latestOrCurrentFirmwareForAssociatedDeviceOf(senseDevice)
                                        .flatMapSingle(wifiFirmware -> CloudApiService.getBridgeByDeviceIdSingle(senseDevice.relatedDeviceIds().get(0))
                                                .map(wifiBridge -> firmwareUpdateDialogFragment.withBridgeFirmware(wifiFirmware, wifiBridge))
                                        )
                                        .doOnError(Timber::e)
                                        .onErrorReturnItem(firmwareUpdateDialogFragment)))
                .compose(RxSchedulers.asyncSingle())
                .doOnSubscribe(disposable -> view().ifPresent(BaseView::showProgress))
                .doOnSuccess(firmwareUpdateDialogFragment -> view().ifPresent(BaseView::dismissProgress))
                .doOnError(throwable -> view().ifPresent(BaseView::dismissProgress))
                .doOnError(Timber::e)
                .subscribe(firmwareUpdateDialogFragment -> {
                    view().ifPresent(view -> view.pushFragment(firmwareUpdateDialogFragment, FragmentTransition.sliding()));
                }, Timber::e);

        return true;
    }

    public boolean showNotificationSettings() {
        view().ifPresent(view -> view.pushFragment(PushNotificationsSettingsFragment.newInstance(view.fragmentHandler(), senseDevice), FragmentTransition.sliding()));
        return true;
    }

    /**
     * Takes an Object so it can serve as the doOnSubscribe callback, which passes a Disposable
     * that is ignored here.
     */
    public final void showSavingProgress(Object ignored) {
        view().ifPresent(BaseView::showProgress);
    }

    /**
     * Disposes without clearing the field, so onViewDestroyed may later dispose the same
     * subscription again.
     */
    public final void stopListeningForReportedEvent() {
        if (reportedSubscription != null) {
            reportedSubscription.dispose();
        }
    }

    /**
     * Only swaps the stored device; callers redraw through presentLockSettings when needed.
     */
    public void update(SenseDevice senseDevice) {
        this.senseDevice = senseDevice;
    }

    /**
     * Sends an AUTO_LOCK command with the device's attributes set to the new auto-lock value.
     * Success runs lockSettingSaved, which stores and redraws, then records analytics. Failure
     * shows the retry dialog, redraws the stored values, logs the error and records it in
     * analytics.
     */
    public boolean updateAutoLock(final int value) {
        view()
                .flatMapSingle(view -> RxOperationQueue
                        .execute(view.getContext(), senseDevice.attributes(senseDevice.attributes().get().autoLockTime(value)), LockAction.Command.AUTO_LOCK)
                        .map(result -> (SenseDevice) result))
                .compose(RxSchedulers.asyncSingle())
                .doOnSubscribe(this::showSavingProgress)
                .doOnSuccess(this::lockSettingSaved)
                .doOnError(this::lockSettingSaveError)
                .doOnError(Timber::e)
                .subscribe(analytics()::trackSaveAutoLockSuccess, saveAutoLockError -> analytics().trackSaveAutoLockError(senseDevice, saveAutoLockError));

        return true;
    }

    /**
     * Checks the name in this order, each failure showing its own error: empty or whitespace-only
     * (for example "   " has a trimmed length of 0); trimmed length above the configured maximum;
     * no match for the alphanumeric pattern; or the same name, ignoring case, as another cached
     * lock. A rejected name redraws the stored name. Offline, a snackbar is shown and nothing is
     * saved. The method returns false in every case, so the name shown comes from
     * presentLockSettings, not from the typed value.
     */
    public boolean updateDeviceName(String newName) {
        view().ifPresent(BaseView::dismissSnackBar).ifPresent(view -> {
            boolean nameUpdateAllowed = true;

            if (TextUtils.isEmpty(newName) || TextUtils.getTrimmedLength(newName) == 0) {
                nameUpdateAllowed = false;
                view.showError(R.string.generic_error, R.string.lock_name_blank);
            } else if (TextUtils.getTrimmedLength(newName) > getIntegerSafely(R.integer.max_lock_name_length)) {
                nameUpdateAllowed = false;
                view.showError(R.string.generic_error, getStringSafely(R.string.lock_name_over_25_characters, getIntegerSafely(R.integer.max_lock_name_length)));
            } else if (!ValidationUtil.doesMatchRegExPattern(newName, getStringSafely(R.string.alphanumeric_regex))) {
                nameUpdateAllowed = false;
                view.showError(R.string.generic_error, R.string.lock_name_no_special_characters);
            } else {
                // The current device is removed from this list so that renaming a lock to a case
                // variant of its own name, such as "Front" to "front", is not reported as a
                // duplicate.
                List<SenseDevice> locks = MainApp.getSettingsInstance().getLocks();

                if (locks.contains(senseDevice)) {
                    locks.remove(senseDevice);
                }

                for (SenseDevice lock : locks) {
                    if (com.telmetia.leopard.utilities.Strings.equalsIgnoreCase(newName, lock.name().or("").get())) {
                        nameUpdateAllowed = false;
                        view.showError(R.string.generic_error, R.string.lock_name_not_unique);
                        break;
                    }
                }
            }

            if (!nameUpdateAllowed) {
                presentLockSettings(senseDevice);
            } else if (!NetworkUtility.isNetworkAvailable(view.getContext())) {
                view.showSnackBar(R.string.offline_snackbar_message, -1);
            } else {
                // The cloud patch is addressed by bolt id. After it, the device is renamed locally
                // and cached, then the MQTT connection is disconnected, the field is updated and
                // success is recorded, in that order.
                DeviceApiService.patchLock(senseDevice.boltId().or("").get(),
                                DeviceApiService.withPatchDevice(patchDevice -> patchDevice.name(newName)))

                        .map(aBoolean -> senseDevice.name(newName))
                        .doOnSuccess(renamedDevice -> Timber.d("Lock name updated"))
                        .flatMap(SyncManager::cacheLock)
                        .compose(RxSchedulers.asyncSingle())
                        .doOnSubscribe(disposable -> view().ifPresent(BaseView::showProgress))
                        .doOnSuccess(foo -> SenseDeviceMqttConnectionManager.mqttConnectionManager().disconnect())
                        .doOnSuccess(this::update)
                        .doOnSuccess(analytics()::trackNameChangeSuccess)
                        .doOnError(error -> analytics().trackNameChangeError(senseDevice, newName, error))
                        .subscribe(updatedDevice -> {
                            // Redraws from the field, which the update step above has already set
                            // to the renamed device.
                            presentLockSettings(senseDevice);
                        }, ex -> {
                            // On failure progress is dismissed and an error is shown; the field
                            // keeps the old name.
                            view().ifPresent(BaseView::dismissProgress)
                                    .ifPresent(view1 -> view1.showError(R.string.generic_error,
                                    R.string.update_lock_name_failed));
                        });
            }
        });

        return false;
    }

    /**
     * Sends a KEY_PRESS_BEEP command with beeperEnabled set to the value. Its success and failure
     * paths match updateAutoLock, including the redraw that puts back the stored value on error.
     */
    public boolean updateKeyPressBeep(final int value) {

        view()
                .flatMapSingle(view -> RxOperationQueue
                        .execute(view.getContext(), senseDevice.attributes(senseDevice.attributes().get().beeperEnabled(value)), LockAction.Command.KEY_PRESS_BEEP)
                        .map(result -> (SenseDevice) result))
                .doOnSubscribe(this::showSavingProgress)
                .doOnSuccess(this::lockSettingSaved)
                .doOnError(this::lockSettingSaveError)
                .doOnError(Timber::e)
                .subscribe(analytics()::trackKeyPressBeepSuccess, keyPressBeepError -> analytics().trackKeyPressBeepError(senseDevice, keyPressBeepError));

        return true;
    }

    /**
     * Sends a ONE_TOUCH_LOCKING command with lockLeaveEnabled set to the value. Its save, revert
     * and analytics paths match the other toggle updates.
     */
    public boolean updateOneTouchLocking(final int value) {
        view()
                .flatMapSingle(view -> RxOperationQueue
                        .execute(view.getContext(), senseDevice.attributes(senseDevice.attributes().get().lockLeaveEnabled(value)), LockAction.Command.ONE_TOUCH_LOCKING)
                        .map(result -> (SenseDevice) result))
                .doOnSubscribe(this::showSavingProgress)
                .doOnSuccess(this::lockSettingSaved)
                .doOnError(this::lockSettingSaveError)
                .doOnError(Timber::e)
                .subscribe(analytics()::trackOneTouchLockingSuccess, oneTouchLockingError -> analytics().trackOneTouchLockingError(senseDevice, oneTouchLockingError));

        return true;
    }

    /**
     * Creates the analytics object and loads the preference XML. The present methods later remove
     * entries from that XML by key, so it must be loaded before onViewCreated draws anything.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, LockSettingsView view) {
        super.onCreate(savedInstanceState, view);

        deleteDevicePresenter().onCreate(savedInstanceState, view);
        analytics = new DeviceSettingsAnalytics(view);
        view.addPreferencesFromResource(R.xml.lock_settings_preferences);
    }
}
