/*
 * Contract for the lock settings screen, which is both a preference view and a base view: the
 * presenter pushes the alarm mode, the beeper and lock-and-leave flags, the auto-lock time in
 * seconds, the lock name, registration, the auto-lock entries and badge counts for the firmware
 * and Wi-Fi config items.
 */
package com.telmetia.leopard.view_presenters.settings.view;

import com.telmetia.leopard.view_presenters.generic.view.BasePreferenceView;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

public interface LockSettingsView extends BasePreferenceView, BaseView  {

    void setAlarmMode(int mode);

    void setBeeper(boolean enabled);

    void setLockAndLeave(boolean enabled);

    void setAutoLockTime(int seconds);

    void setLockName(String name);

    void showRegistration(int id);

    void setFirmwareSettingsBadgeCount(int badgeCount);
    void setWifiConfigSettingsBadgeCount(int badgeCount);

    void setAutoLockEntries(int titleRes, int optionsRes);
}
