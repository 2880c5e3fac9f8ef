/*
 * Declares the single hook through which a WelcomeFragment receives its injected members.
 */
package com.telmetia.leopard.ui.fragments.login_signup;

public interface WelcomeFragment_GeneratedInjector {
  void injectWelcomeFragment(WelcomeFragment welcomeFragment);
}
