/*
 * Preference screen where a user chooses which push notifications a lock sends: lock, unlock,
 * deadlock, DPS and battery life. onCreatePreferences hands the presenter this view, then
 * onViewCreated looks up the preferences by key, creates a NotificationPermissionManager,
 * registers one change handler and one click handler for several keys, and tells the presenter the
 * view is ready. The presenter then shapes the screen through the set* callbacks, removing or
 * disabling entries and checking one battery-life option. User edits flow back through
 * onPreferenceChange and onPreferenceClickListener, which match the preference key and call the
 * matching presenter save method. On Android versions passing the TIRAMISU check, and with network
 * available, notification permission is requested once the listeners are in place.
 */
package com.telmetia.leopard.ui.fragments.lock_settings;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import app.reflect.SystemVersionCheck;
import app.reflect.FragmentTransitionFactory;
import app.reflect.PermissionCheckBridge;
import app.reflect.PermissionManagerInvoker;

import com.telmetia.leopard.R;
import com.telmetia.leopard.model.generic.ShowActionRequiredParams;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.notification.NotificationPreference;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.custom_preferences.RadioButtonPreference;
import com.telmetia.leopard.utilities.permission.NotificationPermissionManager;
import com.telmetia.leopard.utilities.permission.PermissionHandler;
import com.telmetia.leopard.view_presenters.settings.presenter.PushNotificationSettingsPresenter;
import com.telmetia.leopard.view_presenters.settings.view.PushNotificationSettingsView;

import java.util.Collections;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class PushNotificationsSettingsFragment
        extends Hilt_PushNotificationsSettingsFragment<PushNotificationSettingsPresenter>
        implements PushNotificationSettingsView, PermissionHandler {

    /**
     * Kept so a tap on the DPS entry can open the DPS screen for the same device.
     */
    private SenseDevice senseDevice;

    /**
     * Parent of the notification entries; the visibility callbacks remove entries through it, and
     * while it is null, before onViewCreated or when its key is missing, the removal methods do
     * nothing.
     */
    PreferenceCategory category;

    /**
     * Found by key in onViewCreated and null before then; setBatteryNotificationsVisibility and
     * the click handler use these fields directly.
     */
    Preference batteryLifePreferenceSwitch;

    Preference batteryLifePreferenceDescription;

    /**
     * The three battery-life levels act as a radio group: setBatteryLifeSubtype checks one of them
     * and clears the other two.
     */
    RadioButtonPreference batteryLifePreferenceEarly;

    RadioButtonPreference batteryLifePreferenceModerate;

    RadioButtonPreference batteryLifePreferenceLimited;

    /**
     * Starts as an empty list so opening the DPS screen before the presenter supplies data passes
     * an empty list rather than null.
     */
    private List<NotificationPreference> dpsNotificationList = Collections.emptyList();

    /**
     * Unlike the other two screens, the presenter is only created here, and withFragmentHandler's
     * inherited result is cast back to this class.
     */
    public static PushNotificationsSettingsFragment newInstance(FragmentHandler fragmentHandler,
                                                                SenseDevice currentSenseDevice) {
        return (PushNotificationsSettingsFragment) new PushNotificationsSettingsFragment()
                .withSenseDevice(currentSenseDevice)
                .withFragmentHandler(fragmentHandler);
    }

    /**
     * The device goes both into the presenter and into the field used when pushing the DPS screen.
     */
    private PushNotificationsSettingsFragment withSenseDevice(SenseDevice senseDevice) {
        setPresenter(PushNotificationSettingsPresenter.with(senseDevice));
        this.senseDevice = senseDevice;
        return this;
    }

    @Override
    public PushNotificationSettingsPresenter presenterFrom(Bundle bundle) {
        return PushNotificationSettingsPresenter.from(bundle);
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        // onCreatePreferences runs before onViewCreated, so the presenter has its view before any
        // preference field is looked up.
        presenter().onCreate(bundle, this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lookups come after super.onViewCreated, when the preference hierarchy exists; a missing
        // key leaves the field null.
        category = findPreference(getString(R.string.key_notify_me_when));
        batteryLifePreferenceSwitch = findPreference(getString(R.string.key_battery_life_notifications));
        batteryLifePreferenceDescription = findPreference(getString(R.string.key_battery_life_notifications_description));
        batteryLifePreferenceEarly = findPreference(getString(R.string.key_battery_life_notification_early));
        batteryLifePreferenceModerate = findPreference(getString(R.string.key_battery_life_notification_moderate));
        batteryLifePreferenceLimited = findPreference(getString(R.string.key_battery_life_notification_limited));

        // Stored in the inherited mPermissionManager field that onResume inspects; a new manager
        // is made each time the view is created.
        mPermissionManager = new NotificationPermissionManager(this, requireActivity(), null);

        // One handler serves all four keys; it tells them apart by comparing each preference's
        // key.
        setOnPreferenceChangeListener(
                this::onPreferenceChange,
                R.string.key_notification_lock,
                R.string.key_notification_unlock,
                R.string.key_notification_deadlock,
                R.string.key_battery_life_notifications
        );

        // Clicks on the DPS entry and on the three battery-life levels all go to one handler that
        // dispatches by key.
        setOnPreferenceClickListener(
                this::onPreferenceClickListener,
                R.string.key_dps_notifications,
                R.string.key_battery_life_notification_early,
                R.string.key_battery_life_notification_moderate,
                R.string.key_battery_life_notification_limited
        );

        // Called only after every preference field is assigned, because the presenter's callbacks
        // read those fields.
        presenter().onViewCreated();

        // Check for permissions after all the listeners have been set
        if (SystemVersionCheck.isAboveOsVersion(Build.VERSION_CODES.TIRAMISU) && NetworkUtility.isNetworkAvailable(view.getContext())) {
            // With either check failing, no permission prompt is shown from this screen.
            PermissionCheckBridge.checkAndRequestPermission(mPermissionManager);
        }
    }

    @Override
    public void setDeadLockVisibility(boolean visible) {
        Preference preference = findPreference(getString(R.string.key_notification_deadlock));
        if (category != null && preference != null && !visible) {
            category.removePreference(preference);
        }
    }

    @Override
    public void setDPSNotificationsVisibility(boolean visible, boolean isRawDpsStatusUnknown) {
        Preference preference = findPreference(getString(R.string.key_dps_notifications));
        if (category != null && preference != null) {
            if (visible) {
                preference.setEnabled(!isRawDpsStatusUnknown);
            } else {
                category.removePreference(preference);
            }
        }
    }

    @Override
    public void setBatteryNotificationsVisibility(boolean visible) {
        if (category != null && !visible) {
            category.removePreference(batteryLifePreferenceSwitch);
            category.removePreference(batteryLifePreferenceDescription);
            category.removePreference(batteryLifePreferenceEarly);
            category.removePreference(batteryLifePreferenceModerate);
            category.removePreference(batteryLifePreferenceLimited);
        }
    }

    @Override
    public void setDpsNotificationList(List<NotificationPreference> notificationPreferenceList) {
        this.dpsNotificationList = notificationPreferenceList;
    }

    /**
     * Reads the manager's flag recording whether the system settings screen was opened for the
     * permission.
     */
    private static boolean getSettingsIntentTriggeredFlag(NotificationPermissionManager notificationPermissionManager) {
        return notificationPermissionManager.getSettingsActivityIntentTriggered().get();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clear the flag that was set when the settings screen was opened
        if (mPermissionManager instanceof NotificationPermissionManager && getSettingsIntentTriggeredFlag((NotificationPermissionManager) mPermissionManager)) {
            // The instanceof check guards the cast above; the flag is read through the typed
            // getter but cleared through PermissionManagerInvoker.
            PermissionManagerInvoker.getSettingsActivityIntentTriggeredFlag(mPermissionManager).set(false);
        }
    }

    /**
     * Keys are compared case-insensitively with the resource strings, and the new value is read
     * through toString, so anything other than "true" in any case counts as false. The handler
     * always returns true, so the preference keeps the new value.
     */
    private boolean onPreferenceChange(@NonNull Preference preference, Object newValue) {
        if (Strings.equalsIgnoreCase(preference.getKey(), getStringSafely(R.string.key_notification_lock))) {
            presenter().saveLockNotification(Boolean.parseBoolean(newValue.toString()));
        } else if (Strings.equalsIgnoreCase(preference.getKey(), getStringSafely(R.string.key_notification_unlock))) {
            presenter().saveUnLockNotification(Boolean.parseBoolean(newValue.toString()));
        } else if (Strings.equalsIgnoreCase(preference.getKey(), getStringSafely(R.string.key_notification_deadlock))) {
            presenter().saveDeadLockNotification(Boolean.parseBoolean(newValue.toString()));
        } else if (Strings.equalsIgnoreCase(preference.getKey(), getStringSafely(R.string.key_battery_life_notifications))) {
            // Turning the switch on shows the description and three levels, then the presenter
            // gets (true, true, MODERATE); turning it off hides them and sends (false, true,
            // MODERATE).
            setBatteryLifeNotificationPreferenceVisibility(Boolean.parseBoolean(newValue.toString()));
            presenter().updateBatteryLifeNotificationSelection(Boolean.parseBoolean(newValue.toString()),
                    true, NotificationPreference.SubType.MODERATE);
        }

        return true;
    }

    /**
     * A DPS tap pushes the DPS settings screen with a sliding transition. A level tap reaches the
     * presenter only when that level's isChecked is false, with true, false and the tapped
     * subtype. Every path returns true.
     */
    private boolean onPreferenceClickListener(@NonNull Preference preference) {
        if (Strings.equalsIgnoreCase(preference.getKey(), getStringSafely(R.string.key_dps_notifications))) {
            fragmentHandler().push(
                    requireActivity(),
                    DPSNotificationSettingsFragment.Companion.newInstance(fragmentHandler(), senseDevice, dpsNotificationList),
                    FragmentTransitionFactory.slidingTransition()
            );
            return true;
        } else if (Strings.equalsIgnoreCase(preference.getKey(), getStringSafely(R.string.key_battery_life_notification_early))) {
            if (!batteryLifePreferenceEarly.isChecked()) {
                presenter().updateBatteryLifeNotificationSelection(true,
                        false, NotificationPreference.SubType.EARLY);
            }
        } else if (Strings.equalsIgnoreCase(preference.getKey(), getStringSafely(R.string.key_battery_life_notification_moderate))) {
            if (!batteryLifePreferenceModerate.isChecked()) {
                presenter().updateBatteryLifeNotificationSelection(true,
                        false, NotificationPreference.SubType.MODERATE);
            }
        } else if (Strings.equalsIgnoreCase(preference.getKey(), getStringSafely(R.string.key_battery_life_notification_limited))) {
            if (!batteryLifePreferenceLimited.isChecked()) {
                presenter().updateBatteryLifeNotificationSelection(true,
                        false, NotificationPreference.SubType.LIMITED);
            }
        }
        return true;
    }

    @Override
    public void setBatteryLifeNotificationPreferenceVisibility(boolean isVisible) {
        if (category != null && batteryLifePreferenceDescription != null && batteryLifePreferenceEarly != null &&
                batteryLifePreferenceModerate != null && batteryLifePreferenceLimited != null) {
            batteryLifePreferenceDescription.setVisible(isVisible);
            batteryLifePreferenceEarly.setVisible(isVisible);
            batteryLifePreferenceModerate.setVisible(isVisible);
            batteryLifePreferenceLimited.setVisible(isVisible);
        }
    }

    @Override
    public void setBatteryLifeSubtype(@Nullable NotificationPreference.SubType subtype) throws NoSuchMethodException {
        if (batteryLifePreferenceEarly != null && batteryLifePreferenceModerate != null && batteryLifePreferenceLimited != null && subtype != null) {
            switch (subtype) {
                case EARLY:
                    batteryLifePreferenceEarly.setChecked(true);
                    batteryLifePreferenceModerate.setChecked(false);
                    batteryLifePreferenceLimited.setChecked(false);
                    return;
                case MODERATE:
                    batteryLifePreferenceEarly.setChecked(false);
                    batteryLifePreferenceModerate.setChecked(true);
                    batteryLifePreferenceLimited.setChecked(false);
                    return;
                case LIMITED:
                    batteryLifePreferenceEarly.setChecked(false);
                    batteryLifePreferenceModerate.setChecked(false);
                    batteryLifePreferenceLimited.setChecked(true);
                    return;
                default:

            }
        }
    }

    @Override
    public void showSnackBar(@StringRes int messageId, @StringRes int actionStringID) {
        PushNotificationSettingsView.super.showSnackBar(messageId, actionStringID);
    }

    @Override
    public void showActionRequired(ShowActionRequiredParams actionRequiredParams) {
        PushNotificationSettingsView.super.showActionRequired(actionRequiredParams);
    }
}
