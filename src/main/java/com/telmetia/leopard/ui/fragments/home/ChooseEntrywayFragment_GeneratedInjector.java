/*
 * Declares the hook that Hilt_ChooseEntrywayFragment.inject calls after casting its generated
 * component to this type.
 */
package com.telmetia.leopard.ui.fragments.home;

public interface ChooseEntrywayFragment_GeneratedInjector {
  void injectChooseEntrywayFragment(ChooseEntrywayFragment chooseEntrywayFragment);
}
