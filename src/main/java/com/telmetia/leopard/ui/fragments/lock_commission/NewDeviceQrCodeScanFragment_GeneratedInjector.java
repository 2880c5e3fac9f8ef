/*
 * Declares a single callback that receives a NewDeviceQrCodeScanFragment for member injection.
 */
package com.telmetia.leopard.ui.fragments.lock_commission;

public interface NewDeviceQrCodeScanFragment_GeneratedInjector {
  void injectNewDeviceQrCodeScanFragment(NewDeviceQrCodeScanFragment newDeviceQrCodeScanFragment);
}
