/*
 * Declares the hook used to inject a LockSettingsFragment instance.
 */
package com.telmetia.leopard.ui.fragments.lock_settings;

public interface LockSettingsFragment_GeneratedInjector {
  void injectLockSettingsFragment(LockSettingsFragment lockSettingsFragment);
}
