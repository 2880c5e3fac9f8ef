/*
 * Declares a single callback that receives a NewLockFindPinFragment for member injection.
 */
package com.telmetia.leopard.ui.fragments.lock_commission;

public interface NewLockFindPinFragment_GeneratedInjector {
  void injectNewLockFindPinFragment(NewLockFindPinFragment newLockFindPinFragment);
}
