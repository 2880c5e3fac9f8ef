/*
 * Declares the hook the injection component calls to fill this fragment's fields.
 */
package com.telmetia.leopard.ui.fragments.lock_commission;

public interface NewLockPairingSpinnerFragment_GeneratedInjector {
  void injectNewLockPairingSpinnerFragment(NewLockPairingSpinnerFragment newLockPairingSpinnerFragment);
}
