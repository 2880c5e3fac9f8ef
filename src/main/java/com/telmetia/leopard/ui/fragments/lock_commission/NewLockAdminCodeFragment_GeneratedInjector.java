/*
 * Declares a single callback that receives a NewLockAdminCodeFragment for member injection.
 */
package com.telmetia.leopard.ui.fragments.lock_commission;

public interface NewLockAdminCodeFragment_GeneratedInjector {
  void injectNewLockAdminCodeFragment(NewLockAdminCodeFragment newLockAdminCodeFragment);
}
