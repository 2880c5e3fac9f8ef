/*
 * Declares the method through which a HomeSettingsEditHomeAddressFragment receives its injected
 * members.
 */
package com.telmetia.leopard.ui.fragments;

public interface HomeSettingsEditHomeAddressFragment_GeneratedInjector {
  void injectHomeSettingsEditHomeAddressFragment(
      HomeSettingsEditHomeAddressFragment homeSettingsEditHomeAddressFragment);
}
