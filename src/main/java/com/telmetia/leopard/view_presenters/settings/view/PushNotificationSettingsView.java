/*
 * Contract for the push notification settings screen, a preference view: the presenter shows or
 * hides the deadlock, battery, battery-life and DPS notification groups, sets the battery-life
 * subtype and supplies the list of DPS notifications. The DPS visibility call also receives
 * whether the lock is a Wi-Fi lock, and the subtype setter declares NoSuchMethodException.
 */
package com.telmetia.leopard.view_presenters.settings.view;

import com.telmetia.leopard.model.notification.NotificationPreference;
import com.telmetia.leopard.view_presenters.generic.view.BasePreferenceView;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

import java.util.List;

public interface PushNotificationSettingsView extends BasePreferenceView, BaseView  {

    void setDeadLockVisibility(boolean isVisible);

    void setBatteryNotificationsVisibility(boolean isVisible);

    void setBatteryLifeSubtype(NotificationPreference.SubType subtype) throws NoSuchMethodException;

    void setBatteryLifeNotificationPreferenceVisibility(boolean isVisible);

    void setDpsNotificationList(List<NotificationPreference> dpsNotifications);

    void setDPSNotificationsVisibility(boolean isVisible, boolean isWifiLock);
}
