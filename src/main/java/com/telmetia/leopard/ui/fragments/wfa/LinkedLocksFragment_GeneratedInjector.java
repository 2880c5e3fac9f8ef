package com.telmetia.leopard.ui.fragments.wfa;

/**
 * Injection entry point for LinkedLocksFragment instances.
 */
public interface LinkedLocksFragment_GeneratedInjector {
  void injectLinkedLocksFragment(LinkedLocksFragment linkedLocksFragment);
}
