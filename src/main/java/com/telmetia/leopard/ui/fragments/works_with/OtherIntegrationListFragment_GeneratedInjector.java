/*
 * Declares one method that takes an OtherIntegrationListFragment so its injectable members can be
 * filled in.
 */
package com.telmetia.leopard.ui.fragments.works_with;

public interface OtherIntegrationListFragment_GeneratedInjector {
  void injectOtherIntegrationListFragment(OtherIntegrationListFragment otherIntegrationListFragment);
}
