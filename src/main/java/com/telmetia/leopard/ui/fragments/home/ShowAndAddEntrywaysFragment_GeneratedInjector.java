/*
 * Declares one method that takes a ShowAndAddEntrywaysFragment so its members can be injected.
 */
package com.telmetia.leopard.ui.fragments.home;

public interface ShowAndAddEntrywaysFragment_GeneratedInjector {
  void injectShowAndAddEntrywaysFragment(
      ShowAndAddEntrywaysFragment showAndAddEntrywaysFragment);
}
