/*
 * Declares one method that takes an AddHomeSuggestionFragment so its members can be injected.
 */
package com.telmetia.leopard.ui.fragments.home;

public interface AddHomeSuggestionFragment_GeneratedInjector {
  void injectAddHomeSuggestionFragment(AddHomeSuggestionFragment addHomeSuggestionFragment);
}
