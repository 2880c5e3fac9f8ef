/*
 * Declares the method through which a HomeManageAccessFragment receives its injected members.
 */
package com.telmetia.leopard.ui.fragments;

public interface HomeManageAccessFragment_GeneratedInjector {
  void injectHomeManageAccessFragment(HomeManageAccessFragment homeManageAccessFragment);
}
