/*
 * Declares the injection entry point that fills NewLockLegacyFirmwareFragment's dependencies.
 */
package com.telmetia.leopard.ui.fragments.lock_commission;

public interface NewLockLegacyFirmwareFragment_GeneratedInjector {
  void injectNewLockLegacyFirmwareFragment(NewLockLegacyFirmwareFragment newLockLegacyFirmwareFragment);
}
