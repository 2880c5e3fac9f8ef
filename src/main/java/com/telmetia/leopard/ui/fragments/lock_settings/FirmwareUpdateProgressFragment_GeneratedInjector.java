package com.telmetia.leopard.ui.fragments.lock_settings;

/**
 * Declares the hook through which the generated component injects fields into
 * FirmwareUpdateProgressFragment.
 */
public interface FirmwareUpdateProgressFragment_GeneratedInjector {
  void injectFirmwareUpdateProgressFragment(
      FirmwareUpdateProgressFragment firmwareUpdateProgressFragment);
}
