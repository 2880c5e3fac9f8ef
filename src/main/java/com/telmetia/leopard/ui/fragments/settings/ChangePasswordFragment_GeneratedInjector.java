package com.telmetia.leopard.ui.fragments.settings;

/**
 * Generated entry point for members injection into
 * com.telmetia.leopard.ui.fragments.settings.ChangePasswordFragment
 */
public interface ChangePasswordFragment_GeneratedInjector {
  void injectChangePasswordFragment(ChangePasswordFragment changePasswordFragment);
}
