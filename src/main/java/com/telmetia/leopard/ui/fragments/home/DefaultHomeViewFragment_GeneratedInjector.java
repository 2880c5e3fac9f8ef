/*
 * Declares one method that takes a DefaultHomeViewFragment so its members can be injected.
 */
package com.telmetia.leopard.ui.fragments.home;

public interface DefaultHomeViewFragment_GeneratedInjector {
  void injectDefaultHomeViewFragment(DefaultHomeViewFragment defaultHomeViewFragment);
}
