/*
 * Edits the alarm mode of a SenseDevice through three preferences that act as a single choice
 * (disabled, beep/lock-unlock and forced entry) plus a sensitivity setting. `populateFields` shows
 * the device's stored state, and preference clicks switch between modes in the view only.
 * `handleBackPress` then compares the chosen mode and sensitivity with a copy of the device
 * attributes and either saves through `RxOperationQueue` or just pops the screen. Sensitivity is
 * stored on one scale and shown on the reverse 1–5 scale, and the same map converts in both
 * directions.
 */
package com.telmetia.leopard.view_presenters.settings.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.telmetia.leopard.R;
import com.telmetia.leopard.analytics.settings.DeviceSettingsAnalytics;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes;
import com.telmetia.leopard.model.LockAction;
import com.telmetia.leopard.utilities.RxOperationQueue;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;
import com.telmetia.leopard.view_presenters.settings.view.AlarmModeSettingsView;
import com.android.tools.r8.GeneratedOutlineSupport;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

import timber.log.Timber;

public class AlarmModeSettingsPresenter extends BasePresenter<AlarmModeSettingsView> {

    /**
     * The device being edited; its attributes are re-read each time a mode is shown or a save is
     * decided, and saveState writes it to the bundle.
     */
    public SenseDevice senseDevice;
    /**
     * Created in onCreate; saveAlarmMode binds its methods when it builds the chain, so onCreate
     * must have run before any save.
     */
    public DeviceSettingsAnalytics analytics;

    /**
     * Reads the device from the same key, the SenseDevice simple class name, that saveState
     * writes.
     */
    public static AlarmModeSettingsPresenter from(Bundle bundle) {
        return AlarmModeSettingsPresenter.with((SenseDevice) bundle.getParcelable(SenseDevice.class.getSimpleName()));
    }

    public static AlarmModeSettingsPresenter with(@NonNull SenseDevice device) {
        return new AlarmModeSettingsPresenter(device);
    }

    // Lock sensitivity levels map inversely onto alarm sensitivity levels
    public static Map<Integer, Integer> lockSensitivityMap = new HashMap<>();
    static {
        // Each value is 6 minus its key, so the map is its own inverse: stored 2 shows as 4, and a
        // shown 4 saves back as 2.
        lockSensitivityMap.put(1, 5);
        lockSensitivityMap.put(2, 4);
        lockSensitivityMap.put(3, 3);
        lockSensitivityMap.put(4, 2);
        lockSensitivityMap.put(5, 1);
    }

    /**
     * Any value outside 1–5, such as 0, 6 or the -1 written when the alarm is disabled, maps to
     * the middle level 3.
     */
    public static int alarmSensitivityFor(int lockSensitivity) {
        Integer alarmSensitivity = lockSensitivityMap.get(lockSensitivity);
        if (alarmSensitivity == null ) {
            return 3;
        }
        return alarmSensitivity;
    }

    /**
     * @param senseDevice the device whose alarm mode is edited
     */
    public AlarmModeSettingsPresenter(SenseDevice senseDevice) {
        this.senseDevice = senseDevice;
    }

    /**
     * Checks only the disable preference and hides sensitivity, because a disabled alarm has no
     * level.
     */
    public final void disableAlarmMode() {
        view().ifPresent(view -> view.setPreferenceChecked(R.string.key_disable_alarm_mode, true))
                .ifPresent(view -> view.setPreferenceChecked(R.string.key_beep_mode, false))
                .ifPresent(view -> view.setPreferenceChecked(R.string.key_forced_entry_mode, false))
                .ifPresent(view -> view.hideAlarmSensitivityPreference());
    }

    public final void enableBeepMode() {
        SenseDeviceAttributes deviceAttributes = (SenseDeviceAttributes) GeneratedOutlineSupport.outline20(senseDevice.attributes());
        // A missing stored sensitivity counts as 3; for example, a stored 2 passes the range check
        // and is shown as 4, while a stored -1 fails it and is shown as 3.
        int mappedSensitivityAlpha = deviceAttributes.alarmSensitivity().or(3).get();

        view().ifPresent(view -> view.setPreferenceChecked(R.string.key_disable_alarm_mode, false))
                .ifPresent(view -> view.setPreferenceChecked(R.string.key_beep_mode, true))
                .ifPresent(view -> view.setPreferenceChecked(R.string.key_forced_entry_mode, false))
                .ifPresent(view -> view.showAlarmSensitivityPreference())
                // out-of-range stored values fall back to the middle sensitivity
                .ifPresent(view -> view.setAlarmSensitivity(isValidAlarmSensitivity(mappedSensitivityAlpha) ? alarmSensitivityFor(mappedSensitivityAlpha) : 3));
    }

    /**
     * Same as enableBeepMode except that forced entry is the checked preference.
     */
    public final void enableForcedEntry() {
        SenseDeviceAttributes deviceAttributes = (SenseDeviceAttributes) GeneratedOutlineSupport.outline20(senseDevice.attributes());
        int mappedSensitivityAlpha = deviceAttributes.alarmSensitivity().or(3).get();

        view().ifPresent(view -> view.setPreferenceChecked(R.string.key_disable_alarm_mode, false))
                .ifPresent(view -> view.setPreferenceChecked(R.string.key_beep_mode, false))
                .ifPresent(view -> view.setPreferenceChecked(R.string.key_forced_entry_mode, true))
                .ifPresent(view -> view.showAlarmSensitivityPreference())
                // out-of-range stored values fall back to the middle sensitivity
                .ifPresent(view -> view.setAlarmSensitivity(isValidAlarmSensitivity(mappedSensitivityAlpha) ? alarmSensitivityFor(mappedSensitivityAlpha) : 3));
    }

    /**
     * Saves the selected alarm mode if it differs from the device's current one,
     * otherwise just closes the screen.
     */
    public boolean handleBackPress(boolean disableAlarmModeAttribute, boolean lockUnlockPressed, boolean forcedModePressed, int lockSensitivityAttribute) {

        // The flags are checked in order disable, lock/unlock, forced entry; when none is set,
        // nothing is saved and the screen stays open.
        view().ifPresent(view -> {

            // Check if the user had requested for disabled alarm mode, and that disabled mode WAS NOT applied
            if (disableAlarmModeAttribute) {
                // Edits are made on a copy, so the attributes held by senseDevice stay unchanged
                // until a save succeeds.
                SenseDeviceAttributes currentSenseDeviceAttributes = ((SenseDeviceAttributes) GeneratedOutlineSupport.outline20(senseDevice.attributes())).copy();

                if (!currentSenseDeviceAttributes.alarmState().or(SenseDeviceAttributes.AlarmState.INVALID).get().equals(SenseDeviceAttributes.AlarmState.DISABLED)
                ) {
                    // Only the state is compared for disable; the saved sensitivity is set to -1,
                    // which alarmSensitivityFor later treats as the default 3.
                    SenseDeviceAttributes updatedAttributes = currentSenseDeviceAttributes.alarmState(SenseDeviceAttributes.AlarmState.DISABLED)
                            .alarmSensitivity(-1);

                    saveAlarmMode(updatedAttributes);
                } else {
                    this.view().ifPresent(view1 -> view1.popFragment());
                }
                // Check if the user had requested for Lock/Unlock Alarm mode, and that alarm mode WAS NOT applied.
            } else if (lockUnlockPressed) {
                // Converts the shown level back to the stored scale; a shown 4 becomes a stored 2.
                int userSelectedSensitivity = alarmSensitivityFor(lockSensitivityAttribute);

                // If stored 2 was shown as 4 and the user leaves it at 4, the selected value is 2
                // again, and the screen pops without saving.
                SenseDeviceAttributes currentSenseDeviceAttributes = ((SenseDeviceAttributes) GeneratedOutlineSupport.outline20(senseDevice.attributes())).copy();

                // Nothing to save if the alarm state is already LOCK_UNLOCK with the selected sensitivity
                if (currentSenseDeviceAttributes.alarmState()
                        .or(SenseDeviceAttributes.AlarmState.INVALID).get()
                        .equals(SenseDeviceAttributes.AlarmState.LOCK_UNLOCK)

                        &&

                        currentSenseDeviceAttributes.alarmSensitivity()
                                .or(-1).get()
                                .equals(userSelectedSensitivity)
                ) {

                    this.view().ifPresent(view1 -> view1.popFragment());

                } else {
                    // A different state, or the same state with a different sensitivity, triggers
                    // a save; a stored value absent here reads as -1 and so never matches a valid
                    // level.
                    saveAlarmMode(
                            currentSenseDeviceAttributes
                                    .alarmState(SenseDeviceAttributes.AlarmState.LOCK_UNLOCK)
                                    .alarmSensitivity(
                                            userSelectedSensitivity));
                }
                // Check if the user had requested for Forced Entry Mode
            } else if (forcedModePressed) {
                // Same conversion as in the lock/unlock branch; an out-of-range shown value saves
                // as 3.
                int userSelectedSensitivity = alarmSensitivityFor(lockSensitivityAttribute);

                SenseDeviceAttributes currentSenseDeviceAttributes = ((SenseDeviceAttributes) GeneratedOutlineSupport.outline20(senseDevice
                        .attributes()))
                        .copy();
                // Nothing to save if forced entry is already applied with the selected sensitivity
                if (currentSenseDeviceAttributes.alarmState().or(SenseDeviceAttributes.AlarmState.INVALID).get().equals(SenseDeviceAttributes.AlarmState.FORCED_ENTRY)
                        &&
                        currentSenseDeviceAttributes.alarmSensitivity().or(-1).get().equals(userSelectedSensitivity)
                        ) {

                    this.view().ifPresent(view1 -> view1.popFragment());

                } else {
                    saveAlarmMode(currentSenseDeviceAttributes
                            .alarmState(SenseDeviceAttributes.AlarmState.FORCED_ENTRY)
                            .alarmSensitivity(
                                    userSelectedSensitivity));
                }
            }
        });

        // Always reports the back press as handled, whether the screen saved, popped or stayed.
        return true;
    }

    /**
     * Keys are compared case-insensitively with the resource strings; an unknown key changes
     * nothing, and the method still returns true.
     */
    public boolean handlePreferenceClicked(@Nonnull String preferenceKey) {
        this.view().ifPresent(view -> {
            if(Strings.equalsIgnoreCase(preferenceKey, getStringSafely(R.string.key_beep_mode))) {
                this.enableBeepMode();
            } else if (Strings.equalsIgnoreCase(preferenceKey, getStringSafely(R.string.key_forced_entry_mode))) {
                this.enableForcedEntry();
            } else if (Strings.equalsIgnoreCase(preferenceKey, getStringSafely(R.string.key_disable_alarm_mode))) {
                this.disableAlarmMode();
            }

        });

        return true;
    }

    @Override
    public void onViewCreated() {
        // The base class runs first, then the title is set, then the stored mode is shown.
        super.onViewCreated();

        this.view().ifPresent(view -> view.setTitle(getStringSafely(R.string.alarm_settings)));
        populateFields();

    }

    public void populateFields() {

        this.view().ifPresent(view -> {
            // The switch uses the enum ordinal, so reordering the AlarmState constants would
            // change which mode is selected; a missing state falls back to INVALID.
            int currentAlarmPreferenceKey = ((SenseDeviceAttributes) GeneratedOutlineSupport.outline20(senseDevice.attributes()))
                    .alarmState()
                    .or(SenseDeviceAttributes.AlarmState.INVALID).get()
                    .ordinal();

            switch (currentAlarmPreferenceKey) {
                // Ordinal 1 selects beep mode, ordinal 3 forced entry, anything else disables the alarm
                case 1:
                    this.enableBeepMode();
                    break;

                case 3:
                    this.enableForcedEntry();
                    break;

                default:
                    this.disableAlarmMode();
            }

            // The beep preference is removed for these two device types only after the stored mode
            // has been applied to the view.
            if (senseDevice.deviceType().is(SenseDevice.DeviceType.DENALI, SenseDevice.DeviceType.JACKALOPE)) {
                view.removeAlarmMode(R.string.key_beep_mode);
            }

        });
    }

    /**
     * Runs the attribute change as an ALARM_MODE command on the io scheduler and delivers results
     * on the main thread, keeping only the first element of the returned pair. A progress
     * indicator is shown on subscribe. On success the title is reset, the save is tracked and the
     * screen pops. On failure the error is logged, a dialog whose button pops the screen is shown,
     * and the error is tracked, with the doOnError steps running before the subscriber's error
     * handler.
     */
    public final void saveAlarmMode(SenseDeviceAttributes attributes) {
        this.view().flatMapSingle(view -> {
            return RxOperationQueue.execute(
                    view.getContext(),
                    senseDevice.attributes(attributes),
                    LockAction.Command.ALARM_MODE)
                    .map(pair -> pair.first);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> view().ifPresent(BaseView::showProgress))
                .doOnSuccess( senseDeviceAttributes -> {
                        // Sets the title again after a successful save; the progress indicator
                        // shown on subscribe is not cleared in this chain.
                        view().ifPresent(view -> view.setTitle(
                                getStringSafely(
                                                R.string.alarm_settings))
                                                );
                })
                .doOnSuccess(analytics::trackSaveAlarmModeSuccess)
                .doOnError(exception -> Timber.e(exception))
                .doOnError(throwable -> {
                    // The screen only closes when the user dismisses the error dialog, not as soon
                    // as the error arrives.
                    this.view().ifPresent(view -> {
                        view.showError(R.string.generic_error, R.string.update_lock_setting_failed,
                                (dialog, which) -> {
                                    view.popFragment();
                                });
                    });
                })
                .subscribe(senseDeviceAttributes -> {
                            this.view().ifPresent(view -> {
                                view.popFragment();
                            });
                        },
                        throwable ->
                                analytics.trackSaveAlarmModeError(senseDevice, throwable)
                );

    }

    @Override
    public void saveState(Bundle stateBundle) {
        // Only the device is saved; the view's current, unsaved selections are not part of this
        // bundle.
        stateBundle.putParcelable(SenseDevice.class.getSimpleName(), senseDevice);
    }

    @Override
    public void onCreate(Bundle savedState, AlarmModeSettingsView alarmModeSettingsView) {
        super.onCreate(savedState, alarmModeSettingsView);

        // Analytics is bound to this view, and the alarm preference layout is loaded here.
        analytics = new DeviceSettingsAnalytics(alarmModeSettingsView);
        alarmModeSettingsView.addPreferencesFromResource(R.xml.alarm_settings_preferences);
    }

    /**
     * Inclusive range 1–5, the same keys as lockSensitivityMap.
     */
    public boolean isValidAlarmSensitivity(int sensitivityLevel) {
        return sensitivityLevel >=
                1 && sensitivityLevel <= 5;
    }
}
