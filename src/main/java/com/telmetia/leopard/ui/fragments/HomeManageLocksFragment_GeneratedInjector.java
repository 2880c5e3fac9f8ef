/*
 * Declares the method through which a HomeManageLocksFragment receives its injected members.
 */
package com.telmetia.leopard.ui.fragments;

public interface HomeManageLocksFragment_GeneratedInjector {
  void injectHomeManageLocksFragment(HomeManageLocksFragment homeManageLocksFragment);
}
