/*
 * Declares the method through which a HomeSettingsEditHomeNameFragment receives its injected
 * members.
 */
package com.telmetia.leopard.ui.fragments;

public interface HomeSettingsEditHomeNameFragment_GeneratedInjector {
  void injectHomeSettingsEditHomeNameFragment(
      HomeSettingsEditHomeNameFragment homeSettingsEditHomeNameFragment);
}
