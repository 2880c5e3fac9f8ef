/*
 * Declares the method through which Hilt injects NewLockScanAndEnterPinFragment.
 */
package com.telmetia.leopard.ui.fragments.lock_commission;

public interface NewLockScanAndEnterPinFragment_GeneratedInjector {
  void injectNewLockScanAndEnterPinFragment(NewLockScanAndEnterPinFragment newLockScanAndEnterPinFragment);
}
