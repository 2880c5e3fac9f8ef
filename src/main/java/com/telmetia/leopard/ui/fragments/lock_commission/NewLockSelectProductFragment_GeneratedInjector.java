/*
 * Declares the method through which Hilt injects NewLockSelectProductFragment.
 */
package com.telmetia.leopard.ui.fragments.lock_commission;

public interface NewLockSelectProductFragment_GeneratedInjector {
  void injectNewLockSelectProductFragment(NewLockSelectProductFragment newLockSelectProductFragment);
}
