/*
 * Hilt entry interface that injects a SelectLockWifiNetworkFragment instance.
 */
package com.telmetia.leopard.ui.fragments.lock_settings;

public interface SelectLockWifiNetworkFragment_GeneratedInjector {
  void injectSelectLockWifiNetworkFragment(
      SelectLockWifiNetworkFragment selectLockWifiNetworkFragment);
}
