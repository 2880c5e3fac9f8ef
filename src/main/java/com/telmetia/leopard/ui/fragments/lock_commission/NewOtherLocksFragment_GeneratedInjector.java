/*
 * Declares the method through which Hilt injects NewOtherLocksFragment.
 */
package com.telmetia.leopard.ui.fragments.lock_commission;

public interface NewOtherLocksFragment_GeneratedInjector {
  void injectNewOtherLocksFragment(NewOtherLocksFragment newOtherLocksFragment);
}
