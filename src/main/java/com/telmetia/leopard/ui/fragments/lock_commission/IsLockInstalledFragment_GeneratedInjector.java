/*
 * Declares the single hook through which the component injects an IsLockInstalledFragment.
 */
package com.telmetia.leopard.ui.fragments.lock_commission;

public interface IsLockInstalledFragment_GeneratedInjector {
  void injectIsLockInstalledFragment(IsLockInstalledFragment isLockInstalledFragment);
}
