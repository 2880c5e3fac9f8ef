/*
 * Declares the single hook through which a SignUpFragment receives its injected members.
 */
package com.telmetia.leopard.ui.fragments.login_signup;

public interface SignUpFragment_GeneratedInjector {
  void injectSignUpFragment(SignUpFragment signUpFragment);
}
