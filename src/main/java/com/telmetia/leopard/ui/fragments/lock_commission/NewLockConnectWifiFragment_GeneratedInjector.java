package com.telmetia.leopard.ui.fragments.lock_commission;

/**
 * Hilt entry point through which the component injects fields into a NewLockConnectWifiFragment.
 */
public interface NewLockConnectWifiFragment_GeneratedInjector {
  void injectNewLockConnectWifiFragment(NewLockConnectWifiFragment newLockConnectWifiFragment);
}
