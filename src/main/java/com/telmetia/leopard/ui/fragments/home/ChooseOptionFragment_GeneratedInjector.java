/*
 * Declares one method that takes a ChooseOptionFragment so its members can be injected.
 */
package com.telmetia.leopard.ui.fragments.home;

public interface ChooseOptionFragment_GeneratedInjector {
  void injectChooseOptionFragment(ChooseOptionFragment chooseOptionFragment);
}
