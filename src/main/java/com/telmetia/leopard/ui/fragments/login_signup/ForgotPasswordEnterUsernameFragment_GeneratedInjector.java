/*
 * Declares one method that takes the username fragment for injection.
 */
package com.telmetia.leopard.ui.fragments.login_signup;

public interface ForgotPasswordEnterUsernameFragment_GeneratedInjector {
  void injectForgotPasswordEnterUsernameFragment(
      ForgotPasswordEnterUsernameFragment forgotPasswordEnterUsernameFragment);
}
