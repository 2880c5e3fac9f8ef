/*
 * Hilt entry interface that injects a PushNotificationsSettingsFragment instance.
 */
package com.telmetia.leopard.ui.fragments.lock_settings;

public interface PushNotificationsSettingsFragment_GeneratedInjector {
  void injectPushNotificationsSettingsFragment(
      PushNotificationsSettingsFragment pushNotificationsSettingsFragment);
}
