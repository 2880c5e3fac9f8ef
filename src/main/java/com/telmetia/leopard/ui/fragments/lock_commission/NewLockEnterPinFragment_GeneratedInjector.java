/*
 * Declares a single callback that receives a NewLockEnterPinFragment for member injection.
 */
package com.telmetia.leopard.ui.fragments.lock_commission;

public interface NewLockEnterPinFragment_GeneratedInjector {
  void injectNewLockEnterPinFragment(NewLockEnterPinFragment newLockEnterPinFragment);
}
