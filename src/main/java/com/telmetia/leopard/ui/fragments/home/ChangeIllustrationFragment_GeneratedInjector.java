/*
 * Declares one method that takes a ChangeIllustrationFragment so its members can be injected.
 */
package com.telmetia.leopard.ui.fragments.home;

public interface ChangeIllustrationFragment_GeneratedInjector {
  void injectChangeIllustrationFragment(ChangeIllustrationFragment changeIllustrationFragment);
}
