/*
 * Declares the single hook through which the component injects an AddLockFlowLockNameFragment.
 */
package com.telmetia.leopard.ui.fragments.lock_commission;

public interface AddLockFlowLockNameFragment_GeneratedInjector {
  void injectAddLockFlowLockNameFragment(AddLockFlowLockNameFragment addLockFlowLockNameFragment);
}
