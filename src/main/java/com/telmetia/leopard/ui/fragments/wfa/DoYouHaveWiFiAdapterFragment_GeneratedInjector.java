/*
 * Interface with one method that takes a DoYouHaveWiFiAdapterFragment to inject into.
 */
package com.telmetia.leopard.ui.fragments.wfa;

public interface DoYouHaveWiFiAdapterFragment_GeneratedInjector {
  void injectDoYouHaveWiFiAdapterFragment(DoYouHaveWiFiAdapterFragment doYouHaveWiFiAdapterFragment);
}
