/*
 * Declares one method that takes a SelectIntegrationLockListFragment so its injectable members can
 * be filled in.
 */
package com.telmetia.leopard.ui.fragments.works_with;

public interface SelectIntegrationLockListFragment_GeneratedInjector {
  void injectSelectIntegrationLockListFragment(
      SelectIntegrationLockListFragment selectIntegrationLockListFragment);
}
