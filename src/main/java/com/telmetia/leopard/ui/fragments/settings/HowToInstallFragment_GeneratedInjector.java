package com.telmetia.leopard.ui.fragments.settings;

/**
 * Generated entry point for members injection into
 * com.telmetia.leopard.ui.fragments.settings.HowToInstallFragment
 */
public interface HowToInstallFragment_GeneratedInjector {
  void injectHowToInstallFragment(HowToInstallFragment howToInstallFragment);
}
