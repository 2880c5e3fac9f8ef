package com.telmetia.leopard.ui.fragments.wfa;

/**
 * Injection entry point for LinkedLocksMainPageFragment instances.
 */
public interface LinkedLocksMainPageFragment_GeneratedInjector {
  void injectLinkedLocksMainPageFragment(LinkedLocksMainPageFragment linkedLocksMainPageFragment);
}
