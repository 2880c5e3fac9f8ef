/*
 * Declares the method through which a SortHomesFragment receives its injected members.
 */
package com.telmetia.leopard.ui.fragments;

public interface SortHomesFragment_GeneratedInjector {
  void injectSortHomesFragment(SortHomesFragment sortHomesFragment);
}
