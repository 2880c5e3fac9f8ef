/*
 * Declares one method that takes a WFASettingsFragment so its injectable members can be filled in.
 */
package com.telmetia.leopard.ui.fragments.wfa;

public interface WFASettingsFragment_GeneratedInjector {
  void injectWFASettingsFragment(WFASettingsFragment wFASettingsFragment);
}
