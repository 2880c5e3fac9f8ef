/*
 * Declares the single hook through which the component injects a LearnMoreAboutYourLockFragment.
 */
package com.telmetia.leopard.ui.fragments.lock_commission;

public interface LearnMoreAboutYourLockFragment_GeneratedInjector {
  void injectLearnMoreAboutYourLockFragment(LearnMoreAboutYourLockFragment learnMoreAboutYourLockFragment);
}
