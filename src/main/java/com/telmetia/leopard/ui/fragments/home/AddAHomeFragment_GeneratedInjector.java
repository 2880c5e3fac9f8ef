/*
 * Declares one method that takes an AddAHomeFragment so its members can be injected.
 */
package com.telmetia.leopard.ui.fragments.home;

public interface AddAHomeFragment_GeneratedInjector {
  void injectAddAHomeFragment(AddAHomeFragment addAHomeFragment);
}
