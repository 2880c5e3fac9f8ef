package com.telmetia.leopard.ui.fragments.settings;

/**
 * Generated entry point for members injection into
 * com.telmetia.leopard.ui.fragments.settings.AccountInfoFragment
 */
public interface AccountInfoFragment_GeneratedInjector {
  void injectAccountInfoFragment(AccountInfoFragment accountInfoFragment);
}
