/*
 * Declares the hook used to inject a LockWifiConfigFragment instance.
 */
package com.telmetia.leopard.ui.fragments.lock_settings;

public interface LockWifiConfigFragment_GeneratedInjector {
  void injectLockWifiConfigFragment(LockWifiConfigFragment lockWifiConfigFragment);
}
