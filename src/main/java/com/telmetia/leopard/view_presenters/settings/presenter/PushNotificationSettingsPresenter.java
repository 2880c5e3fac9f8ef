/*
 * Loads one lock's push notification preferences from NotificationApiService, shows them in the
 * settings view, and writes toggle changes back to the backend. onCreate builds the analytics
 * helper and inflates the preference screen, and onViewCreated sets which sections are visible
 * before calling populateLayout. populateLayout fetches the list and hands it to updateView, which
 * narrows it to this device and sets each control. It can also create a missing battery-life
 * preference. Each public save method checks the network and then starts a request chain. Failed
 * saves offer a dialog whose action reloads through populateLayout.
 */
package com.telmetia.leopard.view_presenters.settings.presenter;

import android.os.Bundle;

import app.reflect.ApplicationProvider;
import app.reflect.FeatureTogglesProvider;
import app.reflect.FeatureToggleReader;
import app.reflect.BundleParcelableReader;
import app.reflect.UpdateNotificationFactory;

import com.telmetia.leopard.BuildConfig;
import com.telmetia.leopard.R;
import com.telmetia.leopard.analytics.settings.DeviceSettingsAnalytics;
import com.telmetia.leopard.api.notification.service.NotificationApiService;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes;
import com.telmetia.leopard.model.notification.BatteryLifeNotificationRequest;
import com.telmetia.leopard.model.notification.NotificationPreference;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceTypeUtilityKt;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;
import com.telmetia.leopard.view_presenters.settings.view.PushNotificationSettingsView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.stream.Collectors;

import app.logging.core.Logger;

/**
 * This presenter reads and updates the user's push notification settings from the backend
 */
public class PushNotificationSettingsPresenter extends BasePresenter<PushNotificationSettingsView> {

    /**
     * Bundle key shared by saveState, which writes the device, and from, which reads it back, so
     * the two must stay identical.
     */
    private static final String KEY_SENSE_DEVICE = "SenseDevice";
    /**
     * The lock whose preferences are shown; its device id is sent in every request and used to
     * filter the returned list.
     */
    private SenseDevice senseDevice;
    /**
     * Assigned only in onCreate, but dereferenced in the success and error callbacks of every
     * request chain, so no request may start before onCreate has run.
     */
    private DeviceSettingsAnalytics analytics;

    /**
     * Leaves analytics unset; the presenter is usable only after onCreate supplies the view.
     */
    public PushNotificationSettingsPresenter(SenseDevice senseDevice) {
        this.senseDevice = senseDevice;
    }

    /**
     * Creates the battery-life warning preference on the backend at the MODERATE subtype. Success
     * is tracked with isAdd set to true. The view is then refreshed from the server's response
     * rather than from isSelected.
     */
    private void addBatteryLifeNotification(boolean isSelected) {
        // The two doOnError hooks sit before subscribeOn and observeOn, so logging and analytics
        // run off the main thread. Progress handling sits after observeOn so view calls run on the
        // main thread. doOnSubscribe is downstream of subscribeOn, so the progress indicator is
        // shown on the subscribing thread before the request starts.
        addDisposable(
                view()
                        .flatMapSingle(view -> NotificationApiService.addLockBatteryLifeNotificationPreference(
                                senseDevice.deviceId().or("").get(),
                                new BatteryLifeNotificationRequest(
                                        NotificationPreference.Notification.ON_BATTERY_LIFE_WARNING.value(),
                                        isSelected,
                                        NotificationPreference.SubType.MODERATE)))
                        .doOnSuccess(addBatteryLifeNotificationRequest -> trackUpdateBatteryNotificationSuccess(isSelected, true, addBatteryLifeNotificationRequest.getSubtype()))
                        .doOnError(err -> Logger.e(err))
                        .doOnError(err -> analytics.trackUpdateNotificationError(senseDevice, err))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess(respone -> view().ifPresent(BaseView::dismissProgress))
                        .doOnError(error -> view().ifPresent(BaseView::dismissProgress))
                        .doOnSubscribe(unused -> view().ifPresent(BaseView::showProgress))
                        .subscribe(preferenceResponse -> {
                            // The switch state comes from getActive() in the response, so the view
                            // shows what the server stored even if it differs from the request.
                            updateBatteryLifeNotificationView(preferenceResponse.getActive(), preferenceResponse.getSubtype());
                        }, throwable -> view().ifPresent(baseView -> baseView.showError(R.string.update_preference_failed,
                                R.string.update_preference_failed_message,
                                (dialog, which) -> populateLayout())))
        );
    }

    /**
     * Rebuilds a presenter from a Bundle produced by saveState, reading the device under
     * KEY_SENSE_DEVICE.
     */
    public static PushNotificationSettingsPresenter from(Bundle bundle) {
        SenseDevice senseDevice = BundleParcelableReader.readParcelable(bundle, KEY_SENSE_DEVICE, SenseDevice.class);
        return PushNotificationSettingsPresenter.with(senseDevice);
    }

    /**
     * Saves a notification setting for a Lock
     *
     * @param preference The notification type to save
     * @param isSelected True if notifications should be enabled, otherwise false
     */
    private void saveNotification(final NotificationPreference.Notification preference,
                                  final boolean isSelected) {
        // The server update needs the preference id, so the full list is fetched first and
        // filtered to the requested type. Each match is then updated by its id. singleOrError
        // requires exactly one update result, so no match or more than one match ends in the error
        // dialog. The success analytics sit before singleOrError and fire once per update that
        // succeeds.
        addDisposable(view()
                .flatMapSingle(view -> NotificationApiService.getLockNotificationPreferences(
                        senseDevice.deviceId().or("").get()))
                .flatMapObservable(Observable::fromIterable)
                .filter(notificationPreferenceResponse -> notificationPreferenceResponse.type() == preference)
                .flatMapSingle(notificationPreferenceResponse -> NotificationApiService.updateLockNotificationPreference(
                        notificationPreferenceResponse.id(),
                        UpdateNotificationFactory.newUpdateNotification(isSelected)))
                .doOnNext(success -> analytics.trackUpdateNotificationSuccess(senseDevice, preference, isSelected))
                .doOnError(err -> Logger.e(err))
                .doOnError(err -> analytics.trackUpdateNotificationError(senseDevice, err))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> view().ifPresent(BaseView::dismissProgress))
                .doOnError(err -> view().ifPresent(BaseView::dismissProgress))
                .doOnSubscribe(unused -> view().ifPresent(view -> view.showProgress(R.string.progress_message_saving)))
                .singleOrError()
                .subscribe(this::updateNotificationView,
                        throwable -> view().ifPresent(baseView ->
                                baseView.showError(R.string.update_preference_failed,
                                        R.string.update_preference_failed_message,
                                        (dialog, which) -> populateLayout()))));
    }

    /**
     * Picks the analytics event for a battery-life change. Enabled with isAdd true records an add
     * success of true. Enabled with isAdd false records an update with the subtype, so (true,
     * false, MODERATE) calls trackUpdateBatteryNotificationSuccess with MODERATE. Disabled always
     * records an add success of false, whatever isAdd is.
     */
    private void trackUpdateBatteryNotificationSuccess(boolean isSelected, boolean isAdd, NotificationPreference.SubType batteryLifeSubType) {
        if (isSelected) {
            if (isAdd) {
                analytics.trackAddBatteryNotificationSuccess(senseDevice, true);
            } else {
                analytics.trackUpdateBatteryNotificationSuccess(senseDevice, batteryLifeSubType);
            }
        } else {
            analytics.trackAddBatteryNotificationSuccess(senseDevice, false);
        }
    }

    /**
     * Changes an existing battery-life preference. It refetches the list and keeps the
     * ON_BATTERY_LIFE_WARNING entries. Each one is sent to
     * updateLockBatteryLifeNotificationPreference with its id, its device id and a request
     * carrying isSelected and the chosen subtype. There is no singleOrError here, so every
     * matching entry is updated and each result refreshes the view.
     */
    private void updateBatteryLifeNotification(boolean isSelected, boolean isAdd, NotificationPreference.SubType batteryLifeSubType) {
        addDisposable(
                view()
                        .flatMapSingle(view -> NotificationApiService.getLockNotificationPreferences(
                                senseDevice.deviceId().or("").get()))
                        .flatMapObservable(Observable::fromIterable)
                        .filter(notificationPreferenceResponse -> notificationPreferenceResponse.type() == NotificationPreference.Notification.ON_BATTERY_LIFE_WARNING)
                        .flatMapSingle((notificationPreferenceResponse) -> NotificationApiService.updateLockBatteryLifeNotificationPreference(
                                notificationPreferenceResponse.id(),
                                notificationPreferenceResponse.deviceId(),
                                new BatteryLifeNotificationRequest(
                                        NotificationPreference.Notification.ON_BATTERY_LIFE_WARNING.value(),
                                        isSelected,
                                        batteryLifeSubType)))
                        .doOnNext(success -> {
                            // isAdd has no effect on the request; it only steers which analytics
                            // event is recorded.
                            trackUpdateBatteryNotificationSuccess(isSelected, isAdd, batteryLifeSubType);
                        })
                        .doOnError(err -> Logger.e(err))
                        .doOnError(err -> analytics.trackUpdateNotificationError(senseDevice, err))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(response -> view().ifPresent(BaseView::dismissProgress))
                        .doOnError(err -> view().ifPresent(BaseView::dismissProgress))
                        .doOnSubscribe(unused -> view().ifPresent(view -> view.showProgress(R.string.progress_message_saving)))
                        .subscribe(updateNotificationRequest -> {
                            // Unlike the add path, the checked state uses the requested isSelected
                            // while the subtype comes from the server response.
                            updateBatteryLifeNotificationView(isSelected, updateNotificationRequest.getSubtype());
                        }, throwable -> {
                            // Retrying through populateLayout reloads the server's state, so the
                            // switches fall back to what is actually stored.
                            view().ifPresent(baseView -> baseView.showError(R.string.update_preference_failed,
                                    R.string.update_preference_failed_message,
                                    (dialog, which) -> populateLayout()));
                        }));
    }

    /**
     * One flag drives both the switch and the visibility of the subtype control, so disabling
     * battery warnings also hides the subtype choice.
     */
    private void updateBatteryLifeNotificationView(boolean isSelected, NotificationPreference.SubType batteryLifeSubType) {
        view().ifPresent((view) -> {
            view.setPreferenceChecked(R.string.key_battery_life_notifications, isSelected);
            view.setBatteryLifeNotificationPreferenceVisibility(isSelected);
            // A null subtype leaves the subtype control on whatever it showed before instead of
            // clearing it.
            if (batteryLifeSubType != null) {
                view.setBatteryLifeSubtype(batteryLifeSubType);
            }
        });
    }

    /**
     * Maps a preference type to the switch it controls. Types without a case here fall through the
     * switch unchanged, such as the door-state types that updateView passes to
     * setDpsNotificationList.
     */
    private void updateNotificationView(NotificationPreference notificationPreference) {
        view().ifPresent(baseView -> {
            switch (notificationPreference.type()) {
                case ON_LOCKED:
                    baseView.setPreferenceChecked(R.string.key_notification_lock,
                            notificationPreference.isActive());
                    break;
                case ON_UNLOCKED:
                    baseView.setPreferenceChecked(
                            R.string.key_notification_unlock, notificationPreference.isActive());
                    break;
                case ON_DEADLOCKED:
                    baseView.setPreferenceChecked(
                            R.string.key_notification_deadlock, notificationPreference.isActive());
                    break;
                case ON_ACTIVITY_ALARM_STATE:
                    baseView.setPreferenceChecked(R.string.key_door_movement_detected,
                            notificationPreference.isActive());
                    break;
                // Battery-life warnings carry a subtype as well as an on/off flag, so they go
                // through the helper that updates both.
                case ON_BATTERY_LIFE_WARNING:
                    updateBatteryLifeNotificationView(notificationPreference.isActive(), notificationPreference.subtype());
                    break;
            }
        });
    }

    /**
     * Keeps only preferences whose device id matches this lock, compared without case, and
     * collects them into one list. That list then drives the switches, the door-state list and the
     * check for a missing battery preference. Failures here are only logged, with no dialog.
     */
    private void updateView(List<NotificationPreference> notificationPreferences) {
        addDisposable(Observable.fromIterable(notificationPreferences)
                .filter(notificationPreferenceResponse -> Strings.equalsIgnoreCase(
                        notificationPreferenceResponse.deviceId(), senseDevice.deviceId().or("").get()))
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(preferences -> {
                    // Every preference for this device is applied to the view, including types
                    // updateNotificationView ignores.
                    preferences.forEach(this::updateNotificationView);
                    // Only the two door-state notification types go to the door-state section,
                    // handed over as one list.
                    List<NotificationPreference> filteredList = preferences.stream()
                            .filter(preference -> preference.type() == NotificationPreference.Notification.ON_DOOR_CLOSED_LOCK_UNLOCKED
                                    || preference.type() == NotificationPreference.Notification.ON_DOOR_OPENED_LOCK_LOCKED)
                            .collect(Collectors.toList());
                    view().ifPresent(pushNotificationSettingsView -> pushNotificationSettingsView.setDpsNotificationList(filteredList));
                    // Checks whether the server already has a battery-life preference for this
                    // lock before any is created.
                    boolean isBatteryLifePresent = preferences.stream()
                            .anyMatch(element ->
                                    element.type() == NotificationPreference.Notification.ON_BATTERY_LIFE_WARNING);

                    // If this lock supports battery-life warnings but none exists, one is created
                    // switched on. Because every populateLayout call runs this check, a creation
                    // that fails is attempted again on the next load.
                    if (DeviceTypeUtilityKt.isBatteryLifeNotificationSupportedLock(senseDevice)
                            && (!isBatteryLifePresent)) {
                        checkAndAddBatteryLifeNotification(true);
                    }
                }, Logger::e));
    }

    public static PushNotificationSettingsPresenter with(SenseDevice senseDevice) {
        return new PushNotificationSettingsPresenter(senseDevice);
    }

    /**
     * Public entry for creating the battery-life preference. It clears any snackbar and, when a
     * network is available, sends the add request. Otherwise it shows the no-internet banner and
     * sends nothing.
     */
    public void checkAndAddBatteryLifeNotification(boolean isSelected) {
        // The save methods below share this chain: the first ifPresent clears the snackbar and the
        // second runs the network check on the same view.
        view().ifPresent(BaseView::dismissSnackBar)
                .ifPresent(baseView -> {
                    if (NetworkUtility.isNetworkAvailable(baseView.getContext())) {
                        addBatteryLifeNotification(isSelected);
                    } else {
                        baseView.showNoInternetBanner();
                    }
                });
    }

    /**
     * The base class call comes first, then analytics is built from the view, which must happen
     * before any request, then the preference screen is inflated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PushNotificationSettingsView view) {
        super.onCreate(savedInstanceState, view);
        analytics = new DeviceSettingsAnalytics(view);
        view.addPreferencesFromResource(R.xml.push_notifications_settings_preferences_refreshed);
    }

    /**
     * Sets the title and section visibility from the device and feature toggles, then loads data.
     * Boolean.TRUE.equals treats a null toggle as off, so the deadlock and door-state sections
     * appear only when the toggle is true and the lock is a Selene lock.
     */
    @Override
    public void onViewCreated() {
        super.onViewCreated();
        view().ifPresent(baseView -> baseView.setTitle(R.string.notification_settings));
        view().ifPresent(baseView -> baseView.setDeadLockVisibility(
                Boolean.TRUE.equals(FeatureToggleReader.seleneLockEnabled(
                        FeatureTogglesProvider.getFeatureToggles(
                                ApplicationProvider.getApplication(BuildConfig.CONFIG)
                        )
                )) && DeviceTypeUtilityKt.isSeleneLock(senseDevice.deviceType())
                )
        );
        // True only when a door state is present and equals UNKNOWN. attributes().get() has no
        // presence check, so the device must carry attributes here.
        boolean doorStateUnknown = senseDevice.attributes().get().doorState().isPresent() && senseDevice.attributes().get().doorState().get() == SenseDeviceAttributes.DoorState.UNKNOWN;
        view().ifPresent(baseView -> baseView.setDPSNotificationsVisibility(
                Boolean.TRUE.equals(FeatureToggleReader.seleneLockEnabled(
                        FeatureTogglesProvider.getFeatureToggles(
                                ApplicationProvider.getApplication(BuildConfig.CONFIG))
                ))
                        && DeviceTypeUtilityKt.isSeleneLock(senseDevice.deviceType()), doorStateUnknown));

        // The battery section is shown by the same support check that updateView uses before
        // creating a missing battery preference.
        view().ifPresent(baseView -> baseView.setBatteryNotificationsVisibility(
                        DeviceTypeUtilityKt.isBatteryLifeNotificationSupportedLock(senseDevice)
                )
        );

        // Runs last so the sections are configured before the fetched preferences fill them.
        populateLayout();
    }

    /**
     * Gets the user's Lock notification preferences from the backend and updates the view
     */
    public void populateLayout() {
        addDisposable(view()
                .flatMapSingle(view -> NotificationApiService.getLockNotificationPreferences(
                        senseDevice.deviceId().or("").get()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(unused -> view().ifPresent(view -> view.showProgress(R.string.reading_notifications)))
                .doOnSuccess(response -> view().ifPresent(BaseView::dismissProgress))
                .doOnError(err -> view().ifPresent(BaseView::dismissProgress))
                .subscribe(this::updateView, throwable -> view().ifPresent(baseView ->
                        baseView.showActionRequired(
                                R.string.failed_to_get_notifications,
                                R.string.get_notifications_error_message,
                                (dialog, which) -> baseView.popFragment()))));
    }

    /**
     * Saves the activity-alarm switch, or shows the no-internet banner and skips the request when
     * offline.
     */
    public void saveActivityAlarmNotification(boolean isEnabled) {
        view()
                .ifPresent(BaseView::dismissSnackBar)
                .ifPresent(baseView -> {
                    if (NetworkUtility.isNetworkAvailable(baseView.getContext())) {
                        saveNotification(NotificationPreference.Notification.ON_ACTIVITY_ALARM_STATE, isEnabled);
                    } else {
                        baseView.showNoInternetBanner();
                    }
                });

    }

    /**
     * Saves the deadlock switch under the same network check as the other save methods.
     */
    public void saveDeadLockNotification(boolean isEnabled) {
        view()
                .ifPresent(BaseView::dismissSnackBar)
                .ifPresent(baseView -> {
                    if (NetworkUtility.isNetworkAvailable(baseView.getContext())) {
                        saveNotification(NotificationPreference.Notification.ON_DEADLOCKED, isEnabled);
                    } else {
                        baseView.showNoInternetBanner();
                    }
                });

    }

    /**
     * Saves the locked-event switch, or shows the no-internet banner when no network is available.
     */
    public void saveLockNotification(boolean isEnabled) {
        view()
                .ifPresent(BaseView::dismissSnackBar)
                .ifPresent(baseView -> {
                    if (NetworkUtility.isNetworkAvailable(baseView.getContext())) {
                        saveNotification(NotificationPreference.Notification.ON_LOCKED, isEnabled);
                    } else {
                        baseView.showNoInternetBanner();
                    }
                });
    }

    /**
     * Stores the device so that from can rebuild this presenter; the key must match the one from
     * reads.
     */
    @Override
    public void saveState(Bundle bundle) {
        super.saveState(bundle);
        bundle.putParcelable(KEY_SENSE_DEVICE, senseDevice);
    }

    /**
     * Saves the unlocked-event switch through saveNotification after the network check.
     */
    public void saveUnLockNotification(boolean isEnabled) {
        view()
                .ifPresent(BaseView::dismissSnackBar)
                .ifPresent(baseView -> {
                    if (NetworkUtility.isNetworkAvailable(baseView.getContext())) {
                        saveNotification(NotificationPreference.Notification.ON_UNLOCKED, isEnabled);
                    } else {
                        baseView.showNoInternetBanner();
                    }
                });
    }

    /**
     * Public entry for changing an existing battery-life preference's state or subtype. isAdd is
     * forwarded only for analytics, and nothing is sent while offline.
     */
    public void updateBatteryLifeNotificationSelection(boolean isSelected, boolean isAdd, NotificationPreference.SubType batteryLifeSubType) {
        view()
                .ifPresent(BaseView::dismissSnackBar)
                .ifPresent(baseView -> {
                    if (NetworkUtility.isNetworkAvailable(baseView.getContext())) {
                        updateBatteryLifeNotification(isSelected, isAdd, batteryLifeSubType);
                    } else {
                        baseView.showNoInternetBanner();
                    }
                });
    }
}
