/*
 * Declares the single method through which a BasePreferenceFragment receives injection.
 */
package com.telmetia.leopard.ui.fragments.generic;

public interface BasePreferenceFragment_GeneratedInjector {
  void injectBasePreferenceFragment(BasePreferenceFragment basePreferenceFragment);
}
