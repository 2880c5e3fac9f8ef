/*
 * Declares one method that takes a HomeKebabMenuFragment so its members can be injected.
 */
package com.telmetia.leopard.ui.fragments.home;

public interface HomeKebabMenuFragment_GeneratedInjector {
  void injectHomeKebabMenuFragment(HomeKebabMenuFragment homeKebabMenuFragment);
}
