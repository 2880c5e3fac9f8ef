/*
 * Records the outcomes of lock settings changes: keypress beep, one-touch locking, auto lock,
 * alarm mode, name, push notification preferences, deletion and registration. Most methods read
 * the current value from the device's attributes, fall back to a default when it is absent, and
 * turn it into a string. They then route it through a shared pair of helpers that add it to a
 * success or failure event under the settings-management category. Every event needs the Context
 * of a weakly held view, so nothing is tracked once the view is gone. Deletion success and
 * registration call the analytics instance directly and so skip the base class's device keys.
 */
package com.telmetia.leopard.analytics.settings;

import android.os.Bundle;
import android.text.TextUtils;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.analytics.generic.BaseAnalytics;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes;
import com.telmetia.leopard.model.notification.NotificationPreference;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.sense_device_utilities.SenseDeviceUtilityKt;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

import java.lang.ref.WeakReference;

import retrofit2.HttpException;

public class DeviceSettingsAnalytics extends BaseAnalytics {

    /**
     * Source label given to the error properties for the beep, one-touch, alarm mode, auto lock
     * and notification failures; name changes use their own label.
     */
    private static final String ACTION_TRACK_SETTINGS_EVENT = "trackSettingsEvent";

    private final WeakReference<BaseView> baseViewWeakReference;

    public DeviceSettingsAnalytics(BaseView baseView) {
        baseViewWeakReference = new WeakReference<>(baseView);
    }

    public void trackAddBatteryNotificationSuccess(SenseDevice device, boolean enabled) {
        view().ifPresent(view -> {
            trackSuccessEvent(view.getContext(),
                    device,
                    R.string.category_lock_settings_management,
                    R.string.action_push_notification_settings,
                    bundle -> {
                        // Stored as a boolean, while the door notification toggles below are
                        // stored as the strings true or false.
                        bundle.putBoolean(view.getContext().getString(R.string.analytics_key_battery_life_notification_toggle), enabled);
                        return bundle;
                    });
        });
    }

    public void trackDeleteDeviceError(SenseDevice device, Throwable error) {
        view().ifPresent(view -> {
            // HTTP failures report their status code (e.g. a 404 response gives 404); any other
            // error reports 0.
            int statusCode = 0;
            if (error instanceof HttpException) {
                statusCode = ((HttpException) error).code();
            }
            final int finalStatusCode = statusCode;
            // Sent as an app error straight to the analytics instance, so no device description,
            // firmware or model keys are added here.
            MainApp.getAnalyticsInstance().trackAppError(view.getContext().getString(R.string.category_lock_settings_management),
                    view.getContext().getString(R.string.action_delete_lock),
                    0L,
                    bundle -> {
                        return MainApp.getAnalyticsInstance().getErrorProperties(bundle, "onDeleteLock", error, finalStatusCode, null);
                    },
                    device);
        });
    }

    public void trackDeleteDeviceSuccess(SenseDevice device) {
        view().ifPresent(view -> {
            // Uses the success label as the event label and bypasses the base class, so this class
            // adds no device keys.
            MainApp.getAnalyticsInstance().trackEvent(view.getContext().getString(R.string.category_lock_settings_management),
                    view.getContext().getString(R.string.action_delete_lock),
                    view.getContext().getString(R.string.label_success),
                    1L,
                    null,
                    device);
        });
    }

    public void trackKeyPressBeepError(SenseDevice device, Throwable error) {
        // The device must be non-null because it is read before any check. Missing attributes are
        // replaced by a new SenseDeviceAttributes and a missing beeper value by 0; a value of 1,
        // for example, is recorded as the string 1.
        int keypadBeep = device.attributes().or(new SenseDeviceAttributes()).get().beeperEnabled().or(0).get();
        trackSettingsChangeError(ACTION_TRACK_SETTINGS_EVENT, R.string.analytics_key_keypress_beep, String.valueOf(keypadBeep), device, error);
    }

    public void trackKeyPressBeepSuccess(SenseDevice device) {
        int keypadBeep = device.attributes().or(new SenseDeviceAttributes()).get().beeperEnabled().or(0).get();
        trackSettingsChangeSuccess(device, R.string.analytics_key_keypress_beep, String.valueOf(keypadBeep));
    }

    public void trackNameChangeError(SenseDevice device, String newLockName, Throwable error) {
        // The attempted name is passed, not the device's current one; an empty or null name adds
        // no name key.
        trackSettingsChangeError("updateLockName", R.string.analytics_key_lock_name, newLockName, device, error);
    }

    public void trackNameChangeSuccess(SenseDevice device) {
        // Reads the name now stored on the device, defaulting to an empty string, which the
        // success helper still records.
        String lockName = SenseDeviceUtilityKt.getLockName(device, "");
        trackSettingsChangeSuccess(device, R.string.analytics_key_lock_name, lockName);
    }

    public void trackOneTouchLockingError(SenseDevice device, Throwable error) {
        // Same fallback chain as the beep value, but read from the lock-leave setting.
        int autoLockEnabled = device.attributes().or(new SenseDeviceAttributes()).get().lockLeaveEnabled().or(0).get();
        trackSettingsChangeError(ACTION_TRACK_SETTINGS_EVENT, R.string.analytics_key_one_touch_locking, String.valueOf(autoLockEnabled), device, error);
    }

    public void trackOneTouchLockingSuccess(SenseDevice device) {
        int autoLockEnabled = device.attributes().or(new SenseDeviceAttributes()).get().lockLeaveEnabled().or(0).get();
        trackSettingsChangeSuccess(device, R.string.analytics_key_one_touch_locking, String.valueOf(autoLockEnabled));
    }

    public void trackRegistration(SenseDevice device) {
        // Passes a null label and no bundle function, and bypasses the base class device keys.
        view().ifPresent(view -> {
            MainApp.getAnalyticsInstance().trackEvent(view.getContext().getString(R.string.category_registration),
                    view.getContext().getString(R.string.action_registration_clicked),
                    null,
                    1L,
                    null,
                    device);
        });
    }

    public void trackSaveAlarmModeError(SenseDevice device, Throwable error) {
        // A missing alarm state falls back to AlarmState.INVALID, which is recorded by its string
        // form.
        SenseDeviceAttributes.AlarmState alarmState = device.attributes().or(new SenseDeviceAttributes()).get().alarmState().or(SenseDeviceAttributes.AlarmState.INVALID).get();
        trackSettingsChangeError(ACTION_TRACK_SETTINGS_EVENT, R.string.analytics_key_alarm_mode, String.valueOf(alarmState), device, error);
    }

    public void trackSaveAlarmModeSuccess(SenseDevice device) {
        SenseDeviceAttributes.AlarmState alarmState = device.attributes().or(new SenseDeviceAttributes()).get().alarmState().or(SenseDeviceAttributes.AlarmState.INVALID).get();
        trackSettingsChangeSuccess(device, R.string.analytics_key_alarm_mode, String.valueOf(alarmState));
    }

    public void trackSaveAutoLockError(SenseDevice device, Throwable error) {
        // Auto lock time defaults to 0 when absent, so 30 is recorded as 30 and an absent value as
        // 0.
        int autoLockTime = device.attributes().or(new SenseDeviceAttributes()).get().autoLockTime().or(0).get();
        trackSettingsChangeError(ACTION_TRACK_SETTINGS_EVENT, R.string.analytics_key_auto_lock, String.valueOf(autoLockTime), device, error);
    }

    public void trackSaveAutoLockSuccess(SenseDevice device) {
        int autoLockTime = device.attributes().or(new SenseDeviceAttributes()).get().autoLockTime().or(0).get();
        trackSettingsChangeSuccess(device, R.string.analytics_key_auto_lock, String.valueOf(autoLockTime));
    }

    /**
     * Internal method to track settings change error with no special handling.
     *
     * @param fromMethodName the fromMethodName to track (indicate where the settings change happened)
     * @param attributeKeyId the resource id of the key
     * @param attributeValue the value that is being saved for the settings attribute
     * @param device         the Sense device
     * @param error          the error that caused the failure
     */
    private void trackSettingsChangeError(String fromMethodName, int attributeKeyId, String attributeValue, SenseDevice device, Throwable error) {
        // Nothing is tracked if the view has been collected; the base class also drops the call
        // for a null Context or device.
        view().ifPresent(view -> {
            trackFailureEvent(view.getContext(),
                    device,
                    R.string.category_lock_settings_management,
                    R.string.action_change_lock_settings,
                    bundle -> {
                        int statusCode = 0;
                        if (error instanceof HttpException) {
                            statusCode = ((HttpException) error).code();
                        }
                        // The error properties bundle is the one returned, so the setting value is
                        // written into it rather than into the input.
                        Bundle bundle1 = MainApp.getAnalyticsInstance().getErrorProperties(bundle, fromMethodName, error, statusCode, null);
                        String key = view.getContext().getString(attributeKeyId);
                        // The setting is added only when both its value and its resolved key are
                        // non-empty; an empty new lock name, for example, leaves just the error
                        // properties.
                        if (!TextUtils.isEmpty(attributeValue) && !TextUtils.isEmpty(key)) {
                            bundle1.putString(key, attributeValue);
                        }
                        return bundle1;
                    });
        });
    }

    /**
     * Internal method to track settings change success with no special handling.
     *
     * @param device         the Sense device
     * @param attributeKeyId the resource id of the key
     * @param attributeValue the value that is being saved for the settings attribute
     */
    private void trackSettingsChangeSuccess(SenseDevice device, int attributeKeyId, String attributeValue) {
        view().ifPresent(view -> {
            trackSuccessEvent(view.getContext(),
                    device,
                    R.string.category_lock_settings_management,
                    R.string.action_change_lock_settings,
                    bundle -> {
                        // Unlike the failure helper, this always writes the key, with the value
                        // passed through Strings.emptyIfNull.
                        bundle.putString(view.getContext().getString(attributeKeyId), Strings.emptyIfNull(attributeValue));
                        return bundle;
                    });
        });
    }

    public void trackUpdateBatteryNotificationSuccess(SenseDevice device, NotificationPreference.SubType subType) {
        view().ifPresent(view -> {
            trackSuccessEvent(view.getContext(),
                    device,
                    R.string.category_lock_settings_management,
                    R.string.action_push_notification_settings,
                    bundle -> {
                        // String.valueOf turns a null subtype into the text null rather than
                        // throwing.
                        bundle.putString(view.getContext().getString(R.string.analytics_key_battery_life_notification_selection), String.valueOf(subType));
                        return bundle;
                    });
        });
    }

    public void trackUpdateNotificationError(SenseDevice device, Throwable error) {
        view().ifPresent(view -> {
            trackFailureEvent(view.getContext(),
                    device,
                    R.string.category_lock_settings_management,
                    R.string.action_push_notification_settings,
                    bundle -> {
                        // The status code is fixed at 0 here, even for HTTP failures.
                        return MainApp.getAnalyticsInstance().getErrorProperties(bundle, ACTION_TRACK_SETTINGS_EVENT, error, 0, null);
                    });
        });
    }

    private int getNotificationAnalyticsStringId(NotificationPreference.Notification notification) {
        // Locked, unlocked and deadlocked each map to their own key resource; any other constant
        // leaves 0.
        int key = 0;
        switch (notification) {
            case ON_LOCKED:
                key = R.string.analytics_key_door_locked_notification;
                break;
            case ON_UNLOCKED:
                key = R.string.analytics_key_door_unlocked_notification;
                break;
            case ON_DEADLOCKED:
                key = R.string.analytics_key_door_dead_locked_notification;
                break;
        }
        return key;
    }

    public void trackUpdateNotificationSuccess(SenseDevice device, NotificationPreference.Notification notification, boolean enabled) {
        view().ifPresent(view -> {
            trackSuccessEvent(view.getContext(),
                    device,
                    R.string.category_lock_settings_management,
                    R.string.action_push_notification_settings,
                    bundle -> {
                        // For example, ON_UNLOCKED with enabled true records the door-unlocked key
                        // with the string true.
                        int resId = getNotificationAnalyticsStringId(notification);
                        bundle.putString(view.getContext().getString(resId), String.valueOf(enabled));
                        return bundle;
                    });
        });
    }

    public RxOptional<BaseView> view() {
        // Handles a null reference field; empty when the view has been collected.
        return RxOptional.maybe(baseViewWeakReference != null ? baseViewWeakReference.get() : null);
    }

}
