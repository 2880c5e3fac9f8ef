/*
 * Declares the hook that Hilt_ChooseHomeFragment.inject calls after casting its generated
 * component to this type.
 */
package com.telmetia.leopard.ui.fragments.home;

public interface ChooseHomeFragment_GeneratedInjector {
  void injectChooseHomeFragment(ChooseHomeFragment chooseHomeFragment);
}
