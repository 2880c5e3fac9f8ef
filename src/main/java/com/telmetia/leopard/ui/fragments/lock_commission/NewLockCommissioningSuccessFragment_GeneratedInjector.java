/*
 * Declares a single callback that receives a NewLockCommissioningSuccessFragment for member
 * injection.
 */
package com.telmetia.leopard.ui.fragments.lock_commission;

public interface NewLockCommissioningSuccessFragment_GeneratedInjector {
  void injectNewLockCommissioningSuccessFragment(
      NewLockCommissioningSuccessFragment newLockCommissioningSuccessFragment);
}
