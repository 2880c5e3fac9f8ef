/*
 * Declares the method through which a HomeSettingsFragment receives its injected members.
 */
package com.telmetia.leopard.ui.fragments;

public interface HomeSettingsFragment_GeneratedInjector {
  void injectHomeSettingsFragment(HomeSettingsFragment homeSettingsFragment);
}
