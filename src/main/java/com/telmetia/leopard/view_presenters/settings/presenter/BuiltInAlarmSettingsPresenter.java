/*
 * Presenter for a device's built-in alarm settings screen. It reads alarm state, sensitivity and
 * buzzer value from the held SenseDevice and sets the view's switches, radios and seekbar to one
 * of three modes: disabled, forced entry or door movement. On back press it compares the chosen
 * settings with the device's attributes and saves only what differs. saveAlarmMode sends the
 * ALARM_MODE command, replaces the held device with the result, updates the home repository, then
 * saves the notification preference or closes the screen. Expected call order is with/from, the
 * two setters, onCreate (which creates analytics, needed by every save), then onViewCreated.
 */
package com.telmetia.leopard.view_presenters.settings.presenter;

import static com.telmetia.leopard.utilities.sense_device_utilities.DeviceAttributesUtilityKt.getActAlarmBuzzer;
import static com.telmetia.leopard.utilities.sense_device_utilities.DeviceAttributesUtilityKt.getAlarmSensitivity;
import static com.telmetia.leopard.utilities.sense_device_utilities.DeviceAttributesUtilityKt.getAlarmState;
import static com.telmetia.leopard.utilities.sense_device_utilities.DeviceAttributesUtilityKt.getLockAttributes;
import static com.telmetia.leopard.utilities.sense_device_utilities.DeviceTypeUtilityKt.isSenseLock;

import android.os.Build;
import android.os.Bundle;

import app.reflect.ActivityAlarmReflector;
import app.reflect.BundleParcelableReader;
import app.reflect.PermissionCheckBridge;
import app.reflect.PermissionManagerInvoker;
import app.reflect.SystemVersionCheck;
import app.reflect.UpdateNotificationFactory;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.analytics.settings.DeviceSettingsAnalytics;
import com.telmetia.leopard.api.notification.service.NotificationApiService;
import com.telmetia.leopard.data_store.repository.home.IHomeRepository;
import com.telmetia.leopard.model.LockAction;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes;
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes.AlarmState;
import com.telmetia.leopard.model.notification.NotificationPreference;
import com.telmetia.leopard.model.notification.NotificationPreference.Notification;
import com.telmetia.leopard.utilities.RxOperationQueue;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.permission.NotificationPermissionManager;
import com.telmetia.leopard.utilities.permission.PermissionManager;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;
import com.telmetia.leopard.view_presenters.settings.view.BuiltInAlarmSettingsView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.logging.core.Logger;

public class BuiltInAlarmSettingsPresenter extends BasePresenter<BuiltInAlarmSettingsView> {

    /**
     * Opacity values for the sensitivity row: fully opaque when a mode is active, half when the
     * alarm is off.
     */
    private static final float NO_ALPHA = 1f;
    private static final float MEDIUM_ALPHA = 0.5f;
    /**
     * Device-side buzzer flags; getActAlarmBuzzer results are compared against these, and negative
     * values hide the beep option.
     */
    private static final int BUZZER_ENABLED_VALUE = 1;
    private static final int BUZZER_DISABLED_VALUE = 0;
    /**
     * Device sensitivity levels run from 1 to 5; isValidAlarmSensitivity accepts exactly this
     * range.
     */
    private static final int HIGH_SENSITIVITY = 1;
    private static final int LOW_SENSITIVITY = 5;
    private static final int MID_HIGH_SENSITIVITY = 2;
    private static final int MID_LOW_SENSITIVITY = 4;
    private static final int MID_SENSITIVITY = 3;

    /**
     * Converts between device sensitivity and seekbar position in both directions, because the
     * mapping is its own inverse.
     */
    private static Map<Integer, Integer> lockSensitivityMap = new HashMap<>();

    private IHomeRepository homeRepository;
    private PermissionManager notificationPermissionManager;

    private SenseDevice senseDevice;
    private DeviceSettingsAnalytics analytics;
    /**
     * Set in setDetectDoorMovement by comparing the notify switch with oldNotificationState, and
     * read after the alarm save to decide whether a notification update is needed; cleared after a
     * successful notification update.
     */
    private boolean isNotificationToggleStateChanged;
    /**
     * Notify state last loaded from the server, used as the baseline for detecting a change of the
     * notify switch.
     */
    private boolean oldNotificationState;

    static {
        // Each level n maps to 6 - n, so 1↔5, 2↔4 and 3 stays 3; applying it twice gives back the
        // original, e.g. device 2 shows as seekbar 4 and seekbar 4 saves as device 2.
        lockSensitivityMap.put(HIGH_SENSITIVITY, LOW_SENSITIVITY);
        lockSensitivityMap.put(MID_HIGH_SENSITIVITY, MID_LOW_SENSITIVITY);
        lockSensitivityMap.put(MID_SENSITIVITY, MID_SENSITIVITY);
        lockSensitivityMap.put(MID_LOW_SENSITIVITY, MID_HIGH_SENSITIVITY);
        lockSensitivityMap.put(LOW_SENSITIVITY, HIGH_SENSITIVITY);
    }

    private BuiltInAlarmSettingsPresenter(SenseDevice senseDevice) {
        this.senseDevice = senseDevice;
    }

    /**
     * Keys outside 1..5, such as the -1 written when the alarm is disabled, find no entry and fall
     * back to the middle level 3.
     */
    public static int alarmSensitivityFor(int sensitivity) {
        return midSensitivityOnNull(lockSensitivityMap.get(sensitivity));
    }

    /**
     * Reads the device under the same "SenseDevice" key that saveState writes.
     */
    public static BuiltInAlarmSettingsPresenter from(Bundle savedInstanceState) {
        return with(BundleParcelableReader.readParcelableFromBundle(savedInstanceState, "SenseDevice", SenseDevice.class));
    }

    private static boolean getSettingsIntentTriggeredFlag(PermissionManager notificationPermissionManager) {
        return PermissionManagerInvoker.getSettingsActivityIntentTriggeredFlag(notificationPermissionManager).get();
    }

    private static int midSensitivityOnNull(Integer sensitivity) {
        return sensitivity == null ? MID_SENSITIVITY : sensitivity;
    }

    /**
     * The request is built with the current view's context, and the first element of the returned
     * pair is the updated device. doOnSuccess(updateDevice) runs before the subscriber, so
     * this.senseDevice there is already the saved device. A failure is logged, shows an error
     * dialog whose button closes the screen, and is also reported through trackSaveAlarmModeError.
     */
    private void saveAlarmMode(SenseDeviceAttributes attributesToUpdate) {
        view().flatMapSingle(view -> RxOperationQueue.execute(view.getContext(), senseDevice.attributes(attributesToUpdate), LockAction.Command.ALARM_MODE)
            .map(pair -> pair.first))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(disposable -> view().ifPresent(BaseView::showProgress))
            .doOnSuccess(this::updateDevice)
            .doOnSuccess(analytics::trackSaveAlarmModeSuccess)
            .doOnError(Logger::error)
            .doOnError(throwable -> view().ifPresent(view -> view.showError(R.string.generic_error,
                R.string.update_lock_setting_failed, (dialog, which) -> view.popFragment())))
            .subscribe(senseDevice -> view().ifPresent(view -> {
                // Without a repository the saved device is not pushed to the locks list; only an
                // error is logged and the flow continues.
                if (homeRepository != null) {
                    homeRepository.updateLock(senseDevice, true);
                } else {
                    Logger.error("HomeRepository is not set, unable to update locks list");
                }
                // Reads the notify switch now, after the save, so the value sent is what the user
                // left on screen.
                boolean isNotifyChecked = view.getViewState(R.id.switch_notify_when_detected);
                // A notification update follows only for devices that are neither Sense locks nor
                // BLE and whose notify switch differs from the loaded state; in every other case
                // the screen closes here.
                if (!isSenseLock(this.senseDevice) && isNotificationToggleStateChanged && !this.senseDevice.isBle()) {
                    saveDetectDoorMovementNotification(isNotifyChecked);
                } else {
                    view().ifPresent(BaseView::popFragment);
                }
            }), throwable -> analytics.trackSaveAlarmModeError(this.senseDevice, throwable));
    }

    /**
     * Fetches all notification preferences for the device id, with an empty string when the id is
     * absent, and keeps only ON_ACTIVITY_ALARM_STATE entries. Each match is updated with the
     * toggle value. singleOrError succeeds only when exactly one update comes through; zero or
     * several matches go to the error dialog, which also closes the screen.
     */
    private void saveDetectDoorMovementNotification(boolean isToggleChecked) {
        view().flatMapSingle(view -> NotificationApiService.getLockNotificationPreferences(this.senseDevice.deviceId().or("").get()))
            .flatMapObservable(Observable::fromIterable)
            .filter(notificationPreference ->
                notificationPreference.type() == Notification.ON_ACTIVITY_ALARM_STATE)
            .flatMapSingle(notificationPreference ->
                NotificationApiService.updateLockNotificationPreference(notificationPreference.id(),
                    UpdateNotificationFactory.newUpdateNotification(isToggleChecked)))
            .doOnNext(notification -> analytics.trackUpdateNotificationSuccess(this.senseDevice, Notification.ON_ACTIVITY_ALARM_STATE, isToggleChecked))
            .doOnError(Logger::error)
            .doOnError(throwable -> analytics.trackUpdateNotificationError(this.senseDevice, throwable))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(notification -> isNotificationToggleStateChanged = false)
            .singleOrError()
            .subscribe
                (notification -> view().ifPresent(BaseView::popFragment), throwable ->
                    view().ifPresent(view -> view.showError(R.string.generic_error,
                        R.string.update_lock_setting_failed, (dialog, which) -> view.popFragment())));

    }

    /**
     * Works on a copy of the device attributes. If the state is already DISABLED, no request is
     * sent and the screen just closes. Otherwise the state becomes DISABLED and sensitivity is set
     * to -1; only devices that are not Sense locks also get their buzzer set to 0.
     */
    private void setAlarmDisabled() {
        SenseDeviceAttributes builder = getLockAttributes(senseDevice).copy();
        if (!getAlarmState(senseDevice).equals(SenseDeviceAttributes.AlarmState.DISABLED)) {
            SenseDeviceAttributes updatedBuilder = builder
                .alarmState(SenseDeviceAttributes.AlarmState.DISABLED)
                .alarmSensitivity(-1);
            if (isSenseLock(senseDevice)) {
                saveAlarmMode(updatedBuilder);
            } else {
                saveAlarmMode(updatedBuilder.actAlarmBuzzerEnabled(0));
            }
        } else {
            view().ifPresent(BaseView::popFragment);
        }
    }

    /**
     * A save is sent if any of three things differs from the device: state is not LOCK_UNLOCK,
     * stored sensitivity differs (a missing value reads as -1 and never matches 1..5), or the
     * buzzer flag differs from the switch. Example: device LOCK_UNLOCK, sensitivity 2, buzzer 1,
     * with seekbar 4 and beep on, gives alarmSensitivityFor(4) = 2 and no save, so only the
     * notification branch runs.
     */
    private void setDetectDoorMovement(int alarmSensitivity, boolean isBuzzerChecked) {
        view().ifPresent(view -> {
            SenseDeviceAttributes builder = getLockAttributes(senseDevice).copy();
            boolean checked = view.getViewState(R.id.switch_notify_when_detected);
            // Computed before either branch so the saveAlarmMode subscriber can read it after the
            // command finishes.
            isNotificationToggleStateChanged = oldNotificationState != checked;
            if (!getAlarmState(this.senseDevice).equals(SenseDeviceAttributes.AlarmState.LOCK_UNLOCK) ||
                !builder.alarmSensitivity().or(-1).get().equals(alarmSensitivity) ||
                getActAlarmBuzzer(senseDevice) != (isBuzzerChecked ? BUZZER_ENABLED_VALUE : BUZZER_DISABLED_VALUE)
                ) {
                SenseDeviceAttributes updatedBuilder = builder
                    .alarmState(SenseDeviceAttributes.AlarmState.LOCK_UNLOCK)
                    .alarmSensitivity(alarmSensitivity);
                if (isSenseLock(senseDevice)) {
                    saveAlarmMode(updatedBuilder);
                } else {
                    // Only devices that are not Sense locks have the buzzer flag written from the
                    // beep switch.
                    saveAlarmMode(updatedBuilder.actAlarmBuzzerEnabled(isBuzzerChecked ? BUZZER_ENABLED_VALUE : BUZZER_DISABLED_VALUE));
                }
            } else {
                // With no alarm change, a changed notify switch on a non-BLE device still triggers
                // the preference update, which closes the screen on success; otherwise the screen
                // closes directly.
                if (isNotificationToggleStateChanged && !senseDevice.isBle()) {
                    view.showProgress();
                    if (!senseDevice.isBle()) {
                        saveDetectDoorMovementNotification(view.getViewState(R.id.switch_notify_when_detected));
                    }
                } else {
                    view().ifPresent(BaseView::popFragment);
                }
            }
        });
    }

    /**
     * Only state and sensitivity are compared here, not the buzzer. On devices that are not Sense
     * locks, a save always writes buzzer 0.
     */
    private void setForcedEntry(int alarmSensitivity) {
        SenseDeviceAttributes builder = getLockAttributes(senseDevice).copy();
        if (!getAlarmState(this.senseDevice).equals(SenseDeviceAttributes.AlarmState.FORCED_ENTRY) ||
            !builder.alarmSensitivity().or(-1).get().equals(alarmSensitivity)) {
            SenseDeviceAttributes updatedBuilder = builder
                .alarmState(SenseDeviceAttributes.AlarmState.FORCED_ENTRY)
                .alarmSensitivity(alarmSensitivity);
            if (isSenseLock(senseDevice)) {
                saveAlarmMode(updatedBuilder);
            } else {
                saveAlarmMode(updatedBuilder.actAlarmBuzzerEnabled(BUZZER_DISABLED_VALUE));
            }
        } else {
            view().ifPresent(BaseView::popFragment);
        }
    }

    /**
     * Sense locks always get the door-movement option. Other devices get it only when
     * ActivityAlarmReflector reports the activity alarm as enabled, and only then are the beep and
     * notify options considered.
     */
    private void shouldShowDetectDoorMovement() {
        view().ifPresent(view -> {
            if (isSenseLock(senseDevice)) {
                view.showDetectDoorMovement();
            } else {
                if (ActivityAlarmReflector.isActivityAlarmEnabled(senseDevice)) {
                    view.showDetectDoorMovement();
                    shouldShowLockBeepWhenDetected();
                }
            }
        });
    }

    /**
     * BLE devices get neither the beep nor the notify row. For others, the notify state is loaded
     * from the server when the current mode is LOCK_UNLOCK.
     */
    private void shouldShowLockBeepAndNotificationOptions(SenseDevice senseDevice) {
        if (!senseDevice.isBle()) {
            view().ifPresent(BuiltInAlarmSettingsView::showLockBeepWhenDetected);
            view().ifPresent(BuiltInAlarmSettingsView::showNotificationWhenDetected);
            if (getAlarmState(senseDevice) == AlarmState.LOCK_UNLOCK && !senseDevice.isBle()) {
                getDetectDoorMovementNotification();
            }
        }
    }

    /**
     * A negative buzzer value from getActAlarmBuzzer means the device has no buzzer setting, so
     * the beep and notify rows stay hidden.
     */
    private void shouldShowLockBeepWhenDetected() {
        if (getActAlarmBuzzer(senseDevice) >= 0) {
            shouldShowLockBeepAndNotificationOptions(senseDevice);
            if (getAlarmState(senseDevice) == AlarmState.LOCK_UNLOCK && !senseDevice.isBle()) {
                getDetectDoorMovementNotification();
            }
        }
    }

    /**
     * Replaces the held device with the one the save returned; the return value is ignored when
     * used as a doOnSuccess consumer.
     */
    private BuiltInAlarmSettingsPresenter updateDevice(SenseDevice senseDevice) {
        this.senseDevice = senseDevice;
        return this;
    }

    /**
     * Stores the server state as the baseline for setDetectDoorMovement's change check before
     * showing it on the switch.
     */
    private void updateNotificationView(NotificationPreference preference) {
        oldNotificationState = preference.isActive();
        view().ifPresent(view -> view.setChecked(R.id.switch_notify_when_detected, oldNotificationState));
    }

    /**
     * Matches preferences by device id, ignoring case, and by the ON_ACTIVITY_ALARM_STATE type; if
     * several match, each updates the switch in turn and the last one sets the baseline.
     */
    private void updateView(List<NotificationPreference> lockNotificationPreferenceList) {
        Observable.fromIterable(lockNotificationPreferenceList)
            .filter(notificationPreference -> Strings.equalsIgnoreCase(notificationPreference.deviceId(), senseDevice.deviceId().or("").get()) &&
                notificationPreference.type() == Notification.ON_ACTIVITY_ALARM_STATE)
            .subscribe(this::updateNotificationView, Logger::error);
    }

    public static BuiltInAlarmSettingsPresenter with(SenseDevice senseDevice) {
        return new BuiltInAlarmSettingsPresenter(senseDevice);
    }

    /**
     * Unchecks and disables every alarm control, dims the sensitivity row to half opacity and puts
     * the seekbar back to level 3.
     */
    public void disableAlarmMode() {
        view().ifPresent(view -> view.setChecked(R.id.switch_build_in_alarm, false))
            .ifPresent(view -> view.setChecked(R.id.radio_detect_forced_entry, false))
            .ifPresent(view -> view.setChecked(R.id.radio_detect_door_movement, false))
            .ifPresent(view -> view.setChecked(R.id.switch_lock_beep_when_detected, false))
            .ifPresent(view -> view.setChecked(R.id.switch_notify_when_detected, false))
            .ifPresent(view -> view.setShouldEnabled(R.id.radio_detect_forced_entry, false))
            .ifPresent(view -> view.setShouldEnabled(R.id.radio_detect_door_movement, false))
            .ifPresent(view -> view.setShouldEnabled(R.id.switch_lock_beep_when_detected, false))
            .ifPresent(view -> view.setShouldEnabled(R.id.switch_notify_when_detected, false))
            .ifPresent(view -> view.setShouldEnabled(R.id.txt_detect_forced_entry, false))
            .ifPresent(view -> view.setShouldEnabled(R.id.txt_detect_forced_entry_summary, false))
            .ifPresent(view -> view.setShouldEnabled(R.id.txt_detect_door_movement, false))
            .ifPresent(view -> view.setShouldEnabled(R.id.txt_lock_beep_when_detected, false))
            .ifPresent(view -> view.setShouldEnabled(R.id.txt_notify_when_detected, false))
            .ifPresent(view -> view.setShouldEnabled(R.id.seekbar, true))
            .ifPresent(view -> view.setAlpha(R.id.ll_sensitivity, MEDIUM_ALPHA))
            .ifPresent(view -> view.setAlarmSensitivity(MID_SENSITIVITY));
    }

    /**
     * The beep switch shows whether the device buzzer equals 1. The seekbar shows the mirrored
     * device level, e.g. device 1 shows as 5, or 3 when the stored level is outside 1..5.
     */
    public void enableDetectDoorMovement() {
        view().ifPresent(view -> view.setChecked(R.id.switch_build_in_alarm, true))
            .ifPresent(view -> view.setChecked(R.id.radio_detect_forced_entry, false))
            .ifPresent(view -> view.setChecked(R.id.radio_detect_door_movement, true))
            .ifPresent(view -> view.setChecked(R.id.switch_lock_beep_when_detected,
                getActAlarmBuzzer(senseDevice) == BUZZER_ENABLED_VALUE))
            .ifPresent(view -> view.setShouldEnabled(R.id.radio_detect_forced_entry, true))
            .ifPresent(view -> view.setShouldEnabled(R.id.radio_detect_door_movement, true))
            .ifPresent(view -> view.setShouldEnabled(R.id.switch_lock_beep_when_detected, true))
            .ifPresent(view -> view.setShouldEnabled(R.id.switch_notify_when_detected, true))
            .ifPresent(view -> view.setShouldEnabled(R.id.txt_detect_forced_entry, true))
            .ifPresent(view -> view.setShouldEnabled(R.id.txt_detect_forced_entry_summary, true))
            .ifPresent(view -> view.setShouldEnabled(R.id.txt_detect_door_movement, true))
            .ifPresent(view -> view.setShouldEnabled(R.id.txt_lock_beep_when_detected, true))
            .ifPresent(view -> view.setShouldEnabled(R.id.txt_notify_when_detected, true))
            .ifPresent(view -> view.setShouldEnabled(R.id.seekbar, false))
            .ifPresent(view -> view.setAlpha(R.id.ll_sensitivity, NO_ALPHA))
            .ifPresent(view -> view.setAlarmSensitivity(isValidAlarmSensitivity(getAlarmSensitivity(senseDevice)) ? alarmSensitivityFor(getAlarmSensitivity(senseDevice)) : MID_SENSITIVITY));

    }

    /**
     * Unchecks and disables the beep and notify controls.
     */
    public void enableForcedEntry() {
        view().ifPresent(view -> view.setChecked(R.id.switch_build_in_alarm, true))
            .ifPresent(view -> view.setChecked(R.id.radio_detect_forced_entry, true))
            .ifPresent(view -> view.setChecked(R.id.radio_detect_door_movement, false))
            .ifPresent(view -> view.setChecked(R.id.switch_lock_beep_when_detected, false))
            .ifPresent(view -> view.setChecked(R.id.switch_notify_when_detected, false))
            .ifPresent(view -> view.setShouldEnabled(R.id.radio_detect_forced_entry, true))
            .ifPresent(view -> view.setShouldEnabled(R.id.radio_detect_door_movement, true))
            .ifPresent(view -> view.setShouldEnabled(R.id.switch_lock_beep_when_detected, false))
            .ifPresent(view -> view.setShouldEnabled(R.id.switch_notify_when_detected, false))
            .ifPresent(view -> view.setShouldEnabled(R.id.txt_detect_forced_entry, true))
            .ifPresent(view -> view.setShouldEnabled(R.id.txt_detect_forced_entry_summary, true))
            .ifPresent(view -> view.setShouldEnabled(R.id.txt_detect_door_movement, true))
            .ifPresent(view -> view.setShouldEnabled(R.id.txt_lock_beep_when_detected, false))
            .ifPresent(view -> view.setShouldEnabled(R.id.txt_notify_when_detected, false))
            .ifPresent(view -> view.setShouldEnabled(R.id.seekbar, false))
            .ifPresent(view -> view.setAlpha(R.id.ll_sensitivity, NO_ALPHA))
            .ifPresent(view -> view.setAlarmSensitivity(isValidAlarmSensitivity(getAlarmSensitivity(senseDevice)) ? alarmSensitivityFor(getAlarmSensitivity(senseDevice)) : MID_SENSITIVITY));
    }

    /**
     * Shows progress while the device's preferences load and dismisses it on both success and
     * failure. A failure shows an action-required dialog whose button closes the screen.
     */
    protected void getDetectDoorMovementNotification() {
        view().flatMapSingle(view -> NotificationApiService.getLockNotificationPreferences(this.senseDevice.deviceId().or("").get()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(disposable -> view().ifPresent(BaseView::showProgress))
            .doOnSuccess(list -> view().ifPresent(BaseView::dismissProgress))
            .doOnError(throwable -> view().ifPresent(BaseView::dismissProgress))
            .subscribe(this::updateView, throwable ->
                view()
                    .ifPresent(view -> view.showActionRequired(R.string.failed_to_get_notifications,
                        R.string.get_notifications_error_message, (dialog, which) -> view.popFragment())));
    }

    /**
     * Checks both the beep and notify switches and enables them no matter what the device
     * currently stores. Unlike enableDetectDoorMovement, it leaves the main switch and the enable
     * state of the radios untouched.
     */
    public void handleDetectDoorMovementClick() {
        view().ifPresent(view -> view.setChecked(R.id.radio_detect_forced_entry, false))
            .ifPresent(view -> view.setChecked(R.id.radio_detect_door_movement, true))
            .ifPresent(view -> view.setChecked(R.id.switch_lock_beep_when_detected, true))
            .ifPresent(view -> view.setChecked(R.id.switch_notify_when_detected, true))
            .ifPresent(view -> view.setShouldEnabled(R.id.switch_lock_beep_when_detected, true))
            .ifPresent(view -> view.setShouldEnabled(R.id.switch_notify_when_detected, true))
            .ifPresent(view -> view.setShouldEnabled(R.id.txt_lock_beep_when_detected, true))
            .ifPresent(view -> view.setShouldEnabled(R.id.txt_notify_when_detected, true))
            .ifPresent(view -> view.setShouldEnabled(R.id.seekbar, false))
            .ifPresent(view -> view.setAlpha(R.id.ll_sensitivity, NO_ALPHA))
            .ifPresent(view -> view.setAlarmSensitivity(isValidAlarmSensitivity(getAlarmSensitivity(senseDevice)) ? alarmSensitivityFor(getAlarmSensitivity(senseDevice)) : MID_SENSITIVITY));
    }

    /**
     * Inclusive range 1..5; the -1 written for a disabled alarm is rejected.
     */
    public boolean isValidAlarmSensitivity(int alarmSensitivity) {
        return alarmSensitivity >= HIGH_SENSITIVITY && alarmSensitivity <= LOW_SENSITIVITY;
    }

    /**
     * The seekbar level is mirrored back to a device level before saving. If the alarm is on but
     * neither radio is selected, nothing is saved and the screen is not closed here. Always
     * returns true, so the back press is consumed and the screen closes later through popFragment.
     */
    public boolean onBackPressed(boolean isLockAlarmModeEnabled,
                                 boolean isRadioForcedEntryEnabled,
                                 boolean isRadioDoorMovementEnabled,
                                 int alarmSensitivityLevel) {
        view().ifPresent(view -> {
                if (!isLockAlarmModeEnabled) {
                    setAlarmDisabled();
                } else {
                    if (isRadioDoorMovementEnabled) {
                        setDetectDoorMovement(alarmSensitivityFor(alarmSensitivityLevel),
                            view.getViewState(R.id.switch_lock_beep_when_detected));
                    } else if (isRadioForcedEntryEnabled) {
                        setForcedEntry(alarmSensitivityFor(alarmSensitivityLevel));
                    }
                }
            }
        );
        return true;
    }

    /**
     * Only the main alarm switch is handled; switching it on selects forced entry as the starting
     * mode.
     */
    public void onCheckedChanged(int viewId, boolean isChecked) {
        if (viewId == R.id.switch_build_in_alarm) {
            if (isChecked) {
                enableForcedEntry();
            } else {
                disableAlarmMode();
            }
        }
    }

    /**
     * Tapping the main switch puts the seekbar back to level 3; clicks on other ids are ignored.
     */
    public void onClickListener(int viewId) {
        if (viewId == R.id.radio_detect_door_movement) {
            handleDetectDoorMovementClick();
        } else if (viewId == R.id.radio_detect_forced_entry) {
            enableForcedEntry();
        } else if (viewId == R.id.switch_build_in_alarm) {
            view().ifPresent(view -> view.setAlarmSensitivity(MID_SENSITIVITY));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, BuiltInAlarmSettingsView builtInAlarmSettingsView) {
        super.onCreate(savedInstanceState, builtInAlarmSettingsView);
        // Created here because saveAlarmMode binds method references on analytics, and binding one
        // on a null field throws NullPointerException.
        analytics = new DeviceSettingsAnalytics(builtInAlarmSettingsView);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // Runs before populateFields, so the door-movement option and its rows are shown before
        // the mode controls are set from the device state.
        view().ifPresent(view -> view.setTitle(getStringSafely(R.string.built_in_alarm_settings_refreshed)));
        shouldShowDetectDoorMovement();
        populateFields();
        // Notification permission is requested only on Android 13 and above, and only when the
        // settings report remote locks.
        if (SystemVersionCheck.isAboveOsVersion(Build.VERSION_CODES.TIRAMISU)
                && MainApp.getSettingsInstance().hasRemoteLocks()) {
                PermissionCheckBridge.checkAndRequestPermission(notificationPermissionManager);
            }
    }

    @Override
    public void onViewResumed() {
        super.onViewResumed();
        // Clears the flag marking that the settings screen was opened by the permission manager,
        // once the user returns to this screen.
        if (notificationPermissionManager != null && getSettingsIntentTriggeredFlag(notificationPermissionManager)) {
            PermissionManagerInvoker.getSettingsActivityIntentTriggeredFlag(notificationPermissionManager).set(false);
        }
    }

    public void populateFields() {
        view().ifPresent(view -> {
            // States other than LOCK_UNLOCK and FORCED_ENTRY are shown as disabled.
            switch (getAlarmState(senseDevice)) {
                case LOCK_UNLOCK:
                    enableDetectDoorMovement();
                    break;
                case FORCED_ENTRY:
                    enableForcedEntry();
                    break;
                case DISABLED:
                default:
                    disableAlarmMode();
            }
        });
    }

    @Override
    public void saveState(Bundle outState) {
        // Uses the key that from() reads, so a recreated presenter restores the latest saved
        // device.
        outState.putParcelable("SenseDevice", senseDevice);
    }

    /**
     * Optional; without a repository, a save only logs an error instead of updating the locks
     * list.
     */
    public void setHomeRepository(IHomeRepository homeRepository) {
        this.homeRepository = homeRepository;
    }

    /**
     * Must be set before onViewCreated for the permission request; onViewResumed skips its step
     * while this is null.
     */
    public void setPermissionManager(NotificationPermissionManager notificationPermissionManager) {
        this.notificationPermissionManager = notificationPermissionManager;
    }
}
