/*
 * Declares the hook that injects the dependencies of an EulaFragment.
 */
package com.telmetia.leopard.ui.fragments.login_signup;

public interface EulaFragment_GeneratedInjector {
  void injectEulaFragment(EulaFragment eulaFragment);
}
