/*
 * Declares one method that takes a HomesGridFragment so its members can be injected.
 */
package com.telmetia.leopard.ui.fragments.home;

public interface HomesGridFragment_GeneratedInjector {
  void injectHomesGridFragment(HomesGridFragment homesGridFragment);
}
