/*
 * Declares the hook that injects the dependencies of a SortLocksFragment.
 */
package com.telmetia.leopard.ui.fragments.lock_settings;

public interface SortLocksFragment_GeneratedInjector {
  void injectSortLocksFragment(SortLocksFragment sortLocksFragment);
}
