/*
 * Declares one method that injects dependencies into a LockInformationPreferenceFragment.
 */
package com.telmetia.leopard.ui.fragments.lock_settings;

public interface LockInformationPreferenceFragment_GeneratedInjector {
  void injectLockInformationPreferenceFragment(
      LockInformationPreferenceFragment lockInformationPreferenceFragment);
}
