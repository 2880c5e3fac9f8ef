/*
 * Interface with one method that takes a LocateBridgeFragment to inject into.
 */
package com.telmetia.leopard.ui.fragments.wfa;

public interface LocateBridgeFragment_GeneratedInjector {
  void injectLocateBridgeFragment(LocateBridgeFragment locateBridgeFragment);
}
