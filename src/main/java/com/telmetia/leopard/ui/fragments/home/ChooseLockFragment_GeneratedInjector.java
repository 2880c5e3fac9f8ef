/*
 * Declares one method that takes a ChooseLockFragment so its members can be injected.
 */
package com.telmetia.leopard.ui.fragments.home;

public interface ChooseLockFragment_GeneratedInjector {
  void injectChooseLockFragment(ChooseLockFragment chooseLockFragment);
}
