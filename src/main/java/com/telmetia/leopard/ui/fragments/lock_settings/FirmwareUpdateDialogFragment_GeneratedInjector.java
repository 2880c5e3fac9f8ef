package com.telmetia.leopard.ui.fragments.lock_settings;

/**
 * Declares the hook through which the generated component injects fields into
 * FirmwareUpdateDialogFragment.
 */
public interface FirmwareUpdateDialogFragment_GeneratedInjector {
  void injectFirmwareUpdateDialogFragment(
      FirmwareUpdateDialogFragment firmwareUpdateDialogFragment);
}
