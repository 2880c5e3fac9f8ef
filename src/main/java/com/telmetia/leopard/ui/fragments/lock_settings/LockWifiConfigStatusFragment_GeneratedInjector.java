/*
 * Hilt entry interface that injects a LockWifiConfigStatusFragment instance.
 */
package com.telmetia.leopard.ui.fragments.lock_settings;

public interface LockWifiConfigStatusFragment_GeneratedInjector {
  void injectLockWifiConfigStatusFragment(LockWifiConfigStatusFragment lockWifiConfigStatusFragment);
}
