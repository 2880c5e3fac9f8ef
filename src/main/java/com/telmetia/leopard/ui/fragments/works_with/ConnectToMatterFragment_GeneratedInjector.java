/*
 * Declares one method that takes a ConnectToMatterFragment so its injectable members can be filled
 * in.
 */
package com.telmetia.leopard.ui.fragments.works_with;

public interface ConnectToMatterFragment_GeneratedInjector {
  void injectConnectToMatterFragment(ConnectToMatterFragment connectToMatterFragment);
}
