/*
 * Declares one method that takes a COHLockKebabMenuFragment so its members can be injected.
 */
package com.telmetia.leopard.ui.fragments.home;

public interface COHLockKebabMenuFragment_GeneratedInjector {
  void injectCOHLockKebabMenuFragment(COHLockKebabMenuFragment cOHLockKebabMenuFragment);
}
